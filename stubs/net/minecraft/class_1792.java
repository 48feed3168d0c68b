// Stand-in for Minecraft's Item: an item that places nothing.
package net.minecraft;

public class class_1792 {
}
