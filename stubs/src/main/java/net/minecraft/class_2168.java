package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import standin.Game;

/** Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, and where its answers go. */
public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    final String name;
    private final int permissionLevel;

    public class_2168(MinecraftServer server, class_3222 player, String name, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    /** hasPermissionLevel */
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** sendFeedback */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        Game.print(name, feedback.get().toString());
    }

    /** sendError */
    public void method_9213(class_2561 message) {
        Game.print(name, "error: " + message);
    }

    /** getPlayer: null for the console */
    public class_3222 method_44023() {
        return player;
    }

    /** getServer */
    public MinecraftServer method_9211() {
        return server;
    }
}
