// Stand-in for Minecraft's TextFieldWidget: one line of typed text, cut at its max length.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private boolean drawsBackground = true;
    private int color = 0xFFE0E0E0;
    private boolean shadow = true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        write("");
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1858(boolean drawsBackground) {
        this.drawsBackground = drawsBackground;
    }

    public void method_1868(int color) {
        this.color = color;
    }

    public void method_71503(boolean shadow) {
        this.shadow = shadow;
    }

    public String method_1882() {
        return text;
    }

    /**
     * Always appends at the end and keeps every character; Minecraft's field inserts at the
     * cursor, replaces a selection and drops characters chat disallows.
     */
    public void write(String typed) {
        text = text + typed;
        if (text.length() > maxLength) text = text.substring(0, maxLength);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        if (drawsBackground) context.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), 0xFF000000);
        boolean empty = text.isEmpty() && placeholder != null;
        context.method_51433(textRenderer, empty ? placeholder.getString() : text, method_46426() + 4,
                method_46427() + (method_25364() - 8) / 2, empty ? 0xFF808080 : color, shadow);
    }
}
