/*
 * Draws a status panel in the top-right corner of the HUD, and only while recording, highlighting,
 * a hotbar slot or a storage error is active. The title is the active group's name when there is
 * exactly one group, otherwise a translated all-groups label. The subtitle counts marks across
 * every group. The panel width fits the wider of the two texts. Status squares for recording and
 * highlighting sit at the right edge, and a storage error adds a separate banner below. rounded is
 * shared for the panel, its shadow and the banner.
 */
package com.telrotor.tempmark.render;

import com.telrotor.tempmark.TempMarkClient;
import com.telrotor.tempmark.data.TempMarkData;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class TempMarkHud {
    private TempMarkHud() {
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        TempMarkClient mod = TempMarkClient.get();
        class_310 client = class_310.method_1551();
        if (mod == null || client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }

        TempMarkData data = mod.data();
        boolean visible = data.recording || data.highlighting || data.hotbarSlot >= 0 || mod.storageError();
        if (!visible) {
            return;
        }

        TempMarkData.Group group = data.activeGroup();
        // Counts marks in all groups, not just the active one.
        int totalMarks = data.groups.stream().mapToInt(candidate -> candidate.marks.size()).sum();
        class_327 font = client.field_1772;
        class_2561 title = data.groups.size() == 1
                ? class_2561.method_43470(group.name)
                : class_2561.method_43471("tempmark.all_groups");
        class_2561 subtitle = class_2561.method_43469("tempmark.remaining", totalMarks);
        int contentWidth = Math.max(font.method_27525(title), font.method_27525(subtitle));
        // The extra 72 pixels leave room for the colour swatch and left padding (text starts at x
        // + 29) and for the status squares on the right.
        int width = contentWidth + 72;
        int height = 42;
        // Right-anchored 12 pixels from the right edge of the drawing area.
        int x = context.method_51421() - width - 12;
        int y = 12;
        // Forces full alpha while keeping the group's RGB, e.g. 0x55e6c1 becomes 0xff55e6c1.
        int accent = 0xff00_0000 | (group.color & 0x00ff_ffff);

        // The shadow is drawn first, offset by 3, so the panel drawn next covers all but its
        // lower-right edge.
        rounded(context, x + 3, y + 3, width, height, 5, 0x6200_0000);
        rounded(context, x, y, width, height, 5, 0xfff0_e4c7);
        context.method_25294(x, y, x + 5, y + height, 0xffe6_7632);
        context.method_25294(x + 14, y + 10, x + 22, y + 18, accent);
        context.method_51439(font, title, x + 29, y + 9, 0xff25_2a2d, false);
        context.method_51439(font, subtitle, x + 29, y + 24, 0xff6d_675c, false);

        // Squares fill from right to left: recording takes the rightmost spot, and highlighting
        // moves 10 pixels left only when recording is also shown.
        int dotX = x + width - 12;
        if (data.recording) {
            context.method_25294(dotX - 7, y + 9, dotX, y + 16, 0xffb5_5449);
            dotX -= 10;
        }
        if (data.highlighting) {
            context.method_25294(dotX - 7, y + 9, dotX, y + 16, 0xff3e_8769);
        }

        if (mod.storageError()) {
            class_2561 error = class_2561.method_43471("tempmark.storage_error");
            int errorWidth = font.method_27525(error) + 16;
            int errorX = context.method_51421() - errorWidth - 12;
            // Placed at y + 47, which is 5 pixels below the 42-pixel panel, and right-aligned by
            // its own width rather than the panel's.
            rounded(context, errorX, y + 47, errorWidth, 22, 5, 0xe06b_2737);
            context.method_27535(font, error, errorX + 8, y + 54, 0xffff_ffff);
        }
    }

    public static void rounded(class_332 context, int x, int y, int width, int height, int radius, int color) {
        // Clamps the radius to between 0 and half the smaller side, so opposite corner insets
        // never cross.
        radius = Math.max(0, Math.min(radius, Math.min(width, height) / 2));
        // Two overlapping rectangles form a cross that leaves only the four radius-sized corner
        // squares unfilled.
        context.method_25294(x + radius, y, x + width - radius, y + height, color);
        context.method_25294(x, y + radius, x + width, y + height - radius, color);
        // Each top and bottom row is inset to trace a circular corner.
        for (int i = 0; i < radius; i++) {
            // For radius 5 the insets are: i=0 gives 5-0=5, i=1 gives 5-3=2, i=2 gives 5-4=1, i=3
            // gives 5-(int)√21=1, i=4 gives 5-(int)√24=1.
            int inset = radius - (int) Math.sqrt(radius * radius - (radius - i) * (radius - i));
            context.method_25294(x + inset, y + i, x + width - inset, y + i + 1, color);
            context.method_25294(x + inset, y + height - i - 1, x + width - inset, y + height - i, color);
        }
    }
}
