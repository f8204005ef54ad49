package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Fabric API's ServerPlayConnectionEvents. */
public final class ServerPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>();
    public static final Event<BiConsumer<class_3244, MinecraftServer>> DISCONNECT = new Event<>();

    public interface Join {
        /** The sender is not used by the stand-in game, which passes null. */
        void onPlayReady(class_3244 handler, Object sender, MinecraftServer server);
    }
}
