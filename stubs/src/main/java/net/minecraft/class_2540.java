package net.minecraft;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;

/** Stand-in for Minecraft's PacketByteBuf (class_2540): the reads and writes of a payload, over netty's ByteBuf. */
public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    /** writeString: its length in bytes, then its UTF-8 bytes */
    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** readString */
    public String method_19772() {
        byte[] bytes = new byte[buf.readInt()];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** writeDouble */
    public class_2540 method_52940(double value) {
        buf.writeDouble(value);
        return this;
    }

    /** writeBoolean */
    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    /** writeInt */
    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    public double readDouble() {
        return buf.readDouble();
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public int readInt() {
        return buf.readInt();
    }
}
