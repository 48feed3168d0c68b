// Stand-in for Minecraft's ItemStack: the item it holds (method_7909).
package net.minecraft;

public record class_1799(class_1792 method_7909) {
}
