// Stand-in for Minecraft's TextRenderer: every character is 6 pixels wide.
package net.minecraft;

public class class_327 {
    /**
     * Every character is the same width here, unlike Minecraft, which measures each glyph from the
     * font.
     */
    private static final int CHARACTER_WIDTH = 6;

    public int method_1727(String text) {
        return text.length() * CHARACTER_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }

    public String method_27523(String text, int width) {
        return text.substring(0, Math.min(text.length(), width / CHARACTER_WIDTH));
    }
}
