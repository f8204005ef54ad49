package net.minecraft.server;

import java.nio.file.Path;
import java.util.concurrent.Executor;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3324;
import net.minecraft.class_5218;

/** Stand-in for Minecraft's server: its players, world folder, commands and console. */
public class MinecraftServer implements Executor {
    private final Path worldDir;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private final class_2168 console = new class_2168(this, null, "console", 4);

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    /** getPlayerManager */
    public class_3324 method_3760() {
        return playerManager;
    }

    /** getSavePath */
    public Path method_27050(class_5218 path) {
        return worldDir.resolve(path.relativePath).normalize();
    }

    /** getCommandManager */
    public class_2170 method_3734() {
        return commandManager;
    }

    /** getCommandSource: the server console's own */
    public class_2168 method_3739() {
        return console;
    }

    /** The stand-in game has one thread, the server's: a task runs at once. */
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
