package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import net.minecraft.class_2540;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Stand-in for Fabric API's PayloadTypeRegistry: the codec and the receiver of each payload type, for one direction. */
public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry();
    private static final PayloadTypeRegistry S2C = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<class_2540, ?>> codecs = new HashMap<>();
    private final Map<class_8710.class_9154<?>, BiConsumer<?, ?>> receivers = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public <T extends class_8710> class_8710.class_9154<T> register(class_8710.class_9154<T> id, class_9139<class_2540, T> codec) {
        codecs.put(id, codec);
        return id;
    }

    /** The payload as the other side gets it: written with the codec registered for its type, and read back. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_9139<class_2540, T> codec = (class_9139<class_2540, T>) codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for this direction");
        }
        class_2540 buf = new class_2540(Unpooled.buffer());
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    /** Sets the receiver of a payload type that arrives in this direction; false if it has one already. */
    public <T extends class_8710, C> boolean receiver(class_8710.class_9154<T> id, BiConsumer<T, C> handler) {
        return receivers.putIfAbsent(id, handler) == null;
    }

    /** Hands a payload that arrived in this direction to the receiver of its type. */
    @SuppressWarnings("unchecked")
    public <C> void receive(class_8710 payload, C context) {
        BiConsumer<class_8710, C> handler = (BiConsumer<class_8710, C>) receivers.get(payload.method_56479());
        if (handler == null) throw new IllegalArgumentException("No receiver for " + payload.method_56479().id());
        handler.accept(payload, context);
    }

    /** Forgets every payload type and receiver, for a new game in the same process. */
    public static void clearAll() {
        for (PayloadTypeRegistry registry : new PayloadTypeRegistry[] {C2S, S2C}) {
            registry.codecs.clear();
            registry.receivers.clear();
        }
    }
}
