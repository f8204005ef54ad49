package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;
import standin.Game;

/**
 * Stand-in for Minecraft's ServerPlayerEntity (class_3222): a player of the stand-in game, with an offline-mode
 * UUID made from the name, a position and a look that the game moves, and the command source it types with.
 */
public class class_3222 {
    private final class_2561 name;
    private final UUID uuid;
    public final class_2168 source;
    public class_243 pos = new class_243(0, 64, 0);
    public float yaw;
    public float pitch;
    /** Set by the game's walk and idle lines. */
    public boolean walking;

    public class_3222(MinecraftServer server, String name, int permissionLevel) {
        this.name = class_2561.method_43470(name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.source = new class_2168(server, this, name, permissionLevel);
    }

    /** getUuid */
    public UUID method_5667() {
        return uuid;
    }

    /** getName */
    public class_2561 method_5477() {
        return name;
    }

    /** getPos */
    public class_243 method_19538() {
        return pos;
    }

    /** getYaw */
    public float method_36454() {
        return yaw;
    }

    /** getPitch */
    public float method_36455() {
        return pitch;
    }

    /** sendMessage: to the chat, or above the hotbar */
    public void method_7353(class_2561 message, boolean overlay) {
        Game.print(name.getString(), (overlay ? "action bar: " : "chat: ") + message);
    }
}
