package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import standin.Game;

/** Stand-in for Fabric API's ClientPlayNetworking: the client's payload receivers, and sending to the server. */
public final class ClientPlayNetworking {
    public static final Map<class_8710.class_9154<?>, BiConsumer<?, Context>> RECEIVERS = new HashMap<>();

    public record Context(class_310 client) {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, BiConsumer<T, Context> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /** The server gets the payload as decoded from its bytes. */
    public static void send(class_8710 payload) {
        Game.sendToServer(PayloadTypeRegistry.playC2S().transfer(payload));
    }

    /** Hands a payload that came from the server to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public static void receive(Context context, class_8710 payload) {
        BiConsumer<class_8710, Context> handler = (BiConsumer<class_8710, Context>) RECEIVERS.get(payload.method_56479());
        if (handler == null) throw new IllegalArgumentException("No client receiver for " + payload.method_56479().id());
        handler.accept(payload, context);
    }
}
