package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader's FabricLoader: the game's config folder. The stand-in game makes the one instance. */
public final class FabricLoader {
    private static FabricLoader instance;
    private final Path configDir;

    public FabricLoader(Path configDir) {
        this.configDir = configDir;
        instance = this;
    }

    public static FabricLoader getInstance() {
        // This is null before the game makes one; Fabric's never is.
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }
}
