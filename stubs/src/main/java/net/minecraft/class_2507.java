/*
 * Unlike Minecraft's NbtIo, which handles every NBT tag type, this stub keeps only doubles,
 * strings and lists of strings, in a layout that the real game's files do not share.
 */
package net.minecraft;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/**
 * Stand-in for Minecraft's NbtIo (class_2507), in a plain format of its own: the count of entries, then each as
 * its name, its type (6 double, 8 string, 9 list of strings) and its value.
 */
public class class_2507 {
    /** write */
    public static void method_10630(class_2487 nbt, Path path) throws IOException {
        try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(path))) {
            out.writeInt(nbt.entries.size());
            for (Map.Entry<String, Object> entry : nbt.entries.entrySet()) {
                out.writeUTF(entry.getKey());
                if (entry.getValue() instanceof Double d) {
                    out.writeByte(6);
                    out.writeDouble(d);
                } else if (entry.getValue() instanceof class_2499 list) {
                    out.writeByte(9);
                    out.writeInt(list.size());
                    for (class_2519 element : list) out.writeUTF(element.value);
                } else {
                    out.writeByte(8);
                    out.writeUTF((String) entry.getValue());
                }
            }
        }
    }

    /** read: null when there is no such file */
    public static class_2487 method_10633(Path path) throws IOException {
        if (!Files.exists(path)) return null;
        class_2487 nbt = new class_2487();
        try (DataInputStream in = new DataInputStream(Files.newInputStream(path))) {
            for (int n = in.readInt(); n > 0; n--) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 6 -> nbt.method_10549(key, in.readDouble());
                    case 8 -> nbt.method_10582(key, in.readUTF());
                    case 9 -> {
                        class_2499 list = new class_2499();
                        for (int i = in.readInt(); i > 0; i--) list.add(class_2519.method_23256(in.readUTF()));
                        nbt.method_10566(key, list);
                    }
                    default -> throw new IOException("Unknown tag type in " + path);
                }
            }
        }
        return nbt;
    }
}
