// Stand-in for Minecraft's VoxelShapes: method_1077 is the full block.
package net.minecraft;

public final class class_259 {
    private static final class_259 FULL_CUBE = new class_259();

    public static class_259 method_1077() {
        return FULL_CUBE;
    }
}
