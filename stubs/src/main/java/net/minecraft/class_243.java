/*
 * Keeps only the coordinates and distanceTo of Vec3d.
 */
package net.minecraft;

/** Stand-in for Minecraft's Vec3d (class_243): a position. */
public class class_243 {
    public final double x;
    public final double y;
    public final double z;

    public class_243(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** distanceTo */
    public double method_1022(class_243 other) {
        return Math.sqrt((x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z));
    }
}
