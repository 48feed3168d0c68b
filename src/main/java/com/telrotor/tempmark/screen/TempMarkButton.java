/*
 * A flat, rectangular clickable widget whose fill, border and text colours come from one of five
 * styles. It draws a 1-pixel border rectangle and then an inset background. When hovered and
 * active, the background is lightened and an accent bar is drawn along the bottom. Inactive
 * buttons use fixed grey-toned colours instead. The label is shortened with an ellipsis to fit and
 * then centred, and clicks run the action only while the button is active.
 */
package com.telrotor.tempmark.screen;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public final class TempMarkButton extends class_339 {
    private final Runnable action;
    private final Style style;

    public enum Style {
        PAPER,
        DARK,
        PRIMARY,
        SUCCESS,
        DANGER
    }

    public TempMarkButton(int x, int y, int width, int height, class_2561 message, Style style, Runnable action) {
        super(x, y, width, height, message);
        this.style = style;
        this.action = action;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int background = background();
        int border = border();
        // Lightening applies only when the button is both hovered and active, so disabled buttons
        // give no hover feedback.
        if (this.method_49606() && this.field_22763) {
            background = lighten(background, 18);
        }
        if (!this.field_22763) {
            background = 0xffbd_b4a2;
            border = 0xff95_8d7d;
        }
        // The border fills the whole bounds, and the background then covers everything except a
        // 1-pixel frame.
        context.method_25294(this.method_46426(), this.method_46427(), this.method_55442(), this.method_55443(), border);
        context.method_25294(this.method_46426() + 1, this.method_46427() + 1, this.method_55442() - 1, this.method_55443() - 1, background);
        if (this.method_49606() && this.field_22763) {
            context.method_25294(this.method_46426() + 2, this.method_55443() - 3, this.method_55442() - 2, this.method_55443() - 1, 0xffe6_7632);
        }

        class_327 font = class_310.method_1551().field_1772;
        String label = this.method_25369().getString();
        // Leaves 5 pixels of padding on each side: a 60-pixel button allows a 50-pixel label.
        int available = Math.max(0, this.method_25368() - 10);
        if (font.method_1727(label) > available) {
            // Trims to the available width minus the ellipsis width before appending it, so the
            // result still fits.
            label = font.method_27523(label, Math.max(0, available - font.method_1727("…"))) + "…";
        }
        int color = this.field_22763 ? textColor() : 0xff6f_6a61;
        int tx = this.method_46426() + (this.method_25368() - font.method_1727(label)) / 2;
        // Vertically centres a label assumed to be 8 pixels tall.
        int ty = this.method_46427() + (this.method_25364() - 8) / 2;
        context.method_51433(font, label, tx, ty, color, false);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        // Checks the active flag here too, so a disabled button ignores clicks.
        if (this.field_22763) {
            this.action.run();
        }
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Uses the default narration for the button's message.
        this.method_37021(builder);
    }

    private int background() {
        return switch (this.style) {
            case PAPER -> 0xffe4_d5b6;
            case DARK -> 0xff31_505a;
            case PRIMARY -> 0xffe6_7632;
            case SUCCESS -> 0xff3e_8769;
            case DANGER -> 0xffb5_5449;
        };
    }

    private int border() {
        return switch (this.style) {
            case PAPER -> 0xff9a_896a;
            case DARK -> 0xff20_3a42;
            case PRIMARY -> 0xff9f_481e;
            case SUCCESS -> 0xff23_5840;
            case DANGER -> 0xff76_352f;
        };
    }

    private int textColor() {
        // PAPER gets its own text colour, and the other four styles share a second one.
        return this.style == Style.PAPER ? 0xff25_2a2d : 0xfff9_f2df;
    }

    /**
     * Adds the amount to each colour channel, capping at 255 and keeping alpha. For example,
     * 0xffe67632 + 18 gives r 230→248, g 118→136, b 50→68, which is 0xfff88844.
     */
    private static int lighten(int color, int amount) {
        int a = color >>> 24;
        int r = Math.min(255, ((color >>> 16) & 255) + amount);
        int g = Math.min(255, ((color >>> 8) & 255) + amount);
        int b = Math.min(255, (color & 255) + amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
