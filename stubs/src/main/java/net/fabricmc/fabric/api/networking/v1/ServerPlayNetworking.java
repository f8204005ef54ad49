package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;
import standin.Game;

/** Stand-in for Fabric API's ServerPlayNetworking: the server's payload receivers, and sending to a player. */
public final class ServerPlayNetworking {
    public static final Map<class_8710.class_9154<?>, BiConsumer<?, Context>> RECEIVERS = new HashMap<>();

    public record Context(MinecraftServer server, class_3222 player) {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, BiConsumer<T, Context> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** The player gets the payload as decoded from its bytes. */
    public static void send(class_3222 player, class_8710 payload) {
        Game.deliver(player, PayloadTypeRegistry.playS2C().transfer(payload));
    }

    /** Hands a payload that came from a player to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public static void receive(Context context, class_8710 payload) {
        BiConsumer<class_8710, Context> handler = (BiConsumer<class_8710, Context>) RECEIVERS.get(payload.method_56479());
        if (handler == null) throw new IllegalArgumentException("No server receiver for " + payload.method_56479().id());
        handler.accept(payload, context);
    }
}
