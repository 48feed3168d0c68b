// Stand-in for Minecraft's Registries: field_41175 is the block registry, which gives each block its id.
package net.minecraft;

public final class class_7923 {
    public static final class_7923 field_41175 = new class_7923();

    public class_2960 method_10221(class_2680 block) {
        return block.id;
    }
}
