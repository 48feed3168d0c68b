// Stand-in for Minecraft's ClickableWidget: a rectangle with a message, drawn and clicked by its screen.
package net.minecraft;

public abstract class class_339 {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final class_2561 message;
    private boolean hovered;
    public boolean field_22763 = true;
    private class_7919 tooltip;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = contains(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, delta);
        // The tooltip is drawn at once as shadowed white text beside the mouse, unlike Minecraft,
        // which queues it for the screen to draw over everything.
        if (hovered && tooltip != null) {
            context.method_51433(class_310.method_1551().field_1772, tooltip.text().getString(), mouseX + 12, mouseY - 12, 0xFFFFFFFF, true);
        }
    }

    public boolean contains(double pointX, double pointY) {
        return pointX >= x && pointY >= y && pointX < method_55442() && pointY < method_55443();
    }

    public boolean method_49606() {
        return hovered;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    public void method_25348(class_11909 click, boolean doubled) {
    }

    // Narration goes to the game's narrator, which the stand-in game has not.
    protected void method_47399(class_6382 builder) {
    }

    protected void method_37021(class_6382 builder) {
    }
}
