// Stand-in for Minecraft's RenderTypes: method_76015 is the layer for lines.
package net.minecraft;

public final class class_12249 {
    private static final class_12249 LINES = new class_12249();

    public static class_12249 method_76015() {
        return LINES;
    }
}
