// Stand-in for Minecraft's BlockPos: x, y and z, packed into one long (26, 12 and 26 bits) and back.
package net.minecraft;

public record class_2338(int method_10263, int method_10264, int method_10260) {
    public long method_10063() {
        return ((long) method_10263 << 38) | ((long) (method_10264 & 0xFFF) << 26) | (method_10260 & 0x3FFFFFFL);
    }

    public static class_2338 method_10092(long packed) {
        return new class_2338((int) (packed >> 38), (int) (packed << 26 >> 52), (int) (packed << 38 >> 38));
    }

    public class_2338 method_10062() {
        return this;
    }

    public class_2338 offset(class_2350 side) {
        return new class_2338(method_10263 + side.x, method_10264 + side.y, method_10260 + side.z);
    }
}
