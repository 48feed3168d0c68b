// Stand-in for Minecraft's ActionResult: field_5811 is PASS, which lets the game go on.
package net.minecraft;

public enum class_1269 {
    field_5811
}
