package net.minecraft;

/** Stand-in for Minecraft's Formatting (class_124): the colours the mod uses, with their codes. */
public enum class_124 {
    /** GREEN */
    field_1060('a');

    final char code;

    class_124(char code) {
        this.code = code;
    }
}
