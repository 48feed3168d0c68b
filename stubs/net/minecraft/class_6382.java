// Stand-in for Minecraft's NarrationMessageBuilder: the narrator is not part of the stand-in game.
package net.minecraft;

public interface class_6382 {
}
