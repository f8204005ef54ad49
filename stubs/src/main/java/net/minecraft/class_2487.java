package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Minecraft's NbtCompound (class_2487): named strings, doubles and lists. */
public class class_2487 {
    final Map<String, Object> entries = new LinkedHashMap<>();

    /** putString */
    public void method_10582(String key, String value) {
        entries.put(key, value);
    }

    /** putDouble */
    public void method_10549(String key, double value) {
        entries.put(key, value);
    }

    /** put */
    public void method_10566(String key, class_2499 list) {
        entries.put(key, list);
    }

    /** getString: "" when missing */
    public String method_10558(String key) {
        return entries.get(key) instanceof String s ? s : "";
    }

    /** getDouble: 0 when missing */
    public double method_10574(String key) {
        return entries.get(key) instanceof Double d ? d : 0;
    }

    /** getList of the given element type (8: strings): empty when missing */
    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 list && type == 8 ? list : new class_2499();
    }
}
