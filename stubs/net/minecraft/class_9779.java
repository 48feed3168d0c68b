// Stand-in for Minecraft's RenderTickCounter: the stand-in game's frames carry no partial ticks.
package net.minecraft;

public class class_9779 {
}
