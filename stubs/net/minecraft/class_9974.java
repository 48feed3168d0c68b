// Stand-in for Minecraft's VertexRendering: method_62296 draws a shape's outline.
package net.minecraft;

public final class class_9974 {
    public static void method_62296(class_4587 matrices, class_4588 consumer, class_259 shape, double x, double y, double z,
            int color, float width) {
        double[] translation = matrices.translation();
        consumer.outlines.add(new class_4588.Outline(x + translation[0], y + translation[1], z + translation[2], color));
    }
}
