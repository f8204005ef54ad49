package net.minecraft;

/** Stand-in for Minecraft's CustomPayload (class_8710): a payload with the id of its type. */
public interface class_8710 {
    /** getId */
    class_9154<? extends class_8710> method_56479();

    /** CustomPayload.Id */
    record class_9154<T extends class_8710>(class_2960 id) {
    }
}
