package net.fabricmc.fabric.api.client.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import standin.Game;

/** Stand-in for Fabric API's ClientPlayNetworking: registering the client's payload receivers, and sending to the server. */
public final class ClientPlayNetworking {
    public record Context(class_310 client) {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, BiConsumer<T, Context> handler) {
        return PayloadTypeRegistry.playS2C().receiver(id, handler);
    }

    /** The server gets the payload as decoded from its bytes. */
    public static void send(class_8710 payload) {
        // The payload is handled before this call returns; a real connection delivers it later.
        Game.sendToServer(PayloadTypeRegistry.playC2S().transfer(payload));
    }
}
