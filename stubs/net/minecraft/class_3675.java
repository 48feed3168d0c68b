// Stand-in for Minecraft's InputUtil: class_307 is the type of input, field_1668 a keyboard key.
package net.minecraft;

public final class class_3675 {
    public enum class_307 {
        field_1668
    }
}
