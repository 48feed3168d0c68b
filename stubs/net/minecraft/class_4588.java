// Stand-in for Minecraft's VertexConsumer: keeps the outlines drawn into it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4588 {
    public final List<Outline> outlines = new ArrayList<>();

    /** An outline where it was drawn, after the matrix translation, and its colour. */
    public record Outline(double x, double y, double z, int color) {
    }
}
