package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.Game;

/** Stand-in for Fabric API's ServerPlayNetworking: registering the server's payload receivers, and sending to a player. */
public final class ServerPlayNetworking {
    public record Context(MinecraftServer server, class_3222 player) {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, BiConsumer<T, Context> handler) {
        return PayloadTypeRegistry.playC2S().receiver(id, handler);
    }

    /** The player gets the payload as decoded from its bytes. */
    public static void send(class_3222 player, class_8710 payload) {
        // The payload is handled before this call returns; a real connection delivers it later.
        Game.deliver(player, PayloadTypeRegistry.playS2C().transfer(payload));
    }
}
