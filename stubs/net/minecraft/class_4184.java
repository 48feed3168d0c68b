// Stand-in for Minecraft's Camera: its position (method_71156).
package net.minecraft;

public record class_4184(class_243 method_71156) {
}
