package net.minecraft;

/** Stand-in for Minecraft's WorldSavePath (class_5218): a place inside the world's folder. */
public class class_5218 {
    /** ROOT: the world's folder itself */
    public static final class_5218 field_24188 = new class_5218(".");

    public final String relativePath;

    private class_5218(String relativePath) {
        this.relativePath = relativePath;
    }
}
