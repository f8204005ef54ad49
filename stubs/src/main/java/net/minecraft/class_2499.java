package net.minecraft;

import java.util.ArrayList;

/** Stand-in for Minecraft's NbtList (class_2499), of strings. */
public class class_2499 extends ArrayList<class_2519> {
    /** getString */
    public String method_10608(int index) {
        // An index out of range throws here; Minecraft's NbtList gives an empty string.
        return get(index).value;
    }
}
