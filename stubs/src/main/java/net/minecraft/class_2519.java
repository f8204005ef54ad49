package net.minecraft;

/** Stand-in for Minecraft's NbtString (class_2519). */
public class class_2519 {
    final String value;

    private class_2519(String value) {
        this.value = value;
    }

    /** of */
    public static class_2519 method_23256(String value) {
        return new class_2519(value);
    }
}
