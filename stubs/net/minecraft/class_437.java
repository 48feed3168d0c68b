// Stand-in for Minecraft's Screen: its widgets, laid out at the window's size, drawn and clicked.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public final class_2561 title;
    public final List<class_339> children = new ArrayList<>();
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = class_310.method_1551().field_1772;
        method_41843();
    }

    protected abstract void method_25426();

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_339 child : children) child.render(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x80000000);
    }

    public boolean method_25421() {
        return true;
    }

    /**
     * Clicks only the first active widget under the point and sets no focus or dragging, unlike
     * Minecraft's Screen, which also tracks the focused and dragged element.
     */
    public void click(double x, double y) {
        for (class_339 child : children) {
            if (child.field_22763 && child.contains(x, y)) {
                child.method_25348(new class_11909(x, y), false);
                return;
            }
        }
    }
}
