/*
 * Outlines every marked block in the player's current dimension in its group's colour, and only
 * while highlighting is on and a world and player exist. The line width pulses over time. Marks
 * are skipped when they lie beyond the chosen distance from the camera (unless the distance is 0)
 * or when their chunk is not loaded. At most 4096 outlines are drawn per frame across all groups.
 * The matrix stack is pushed and translated by the negative camera position, so boxes can be given
 * in block coordinates, and is popped at the end.
 */
package com.telrotor.tempmark.render;

import com.telrotor.tempmark.TempMarkClient;
import com.telrotor.tempmark.data.TempMarkData;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_12249;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_259;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_9974;

public final class TempMarkWorldRenderer {
    private TempMarkWorldRenderer() {
    }

    public static void render(WorldRenderContext context) {
        TempMarkClient mod = TempMarkClient.get();
        class_310 client = class_310.method_1551();
        if (mod == null || client.field_1687 == null || client.field_1724 == null || !mod.data().highlighting) {
            return;
        }

        // The pulse runs between 0 and 1 with a period of about 2π × 260 ≈ 1634 ms, so the width
        // swings between 2.4 and 3.6.
        float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 260.0));
        float width = 2.4f + pulse * 1.2f;
        int distance = mod.data().highlightDistance;
        // Compared against squared distances to avoid a square root. A distance of 0 skips the
        // check entirely at the filter below.
        double maxDistanceSquared = (double) distance * distance;
        class_243 camera = client.field_1773.method_19418().method_71156();
        class_4588 lines = context.consumers().method_73477(class_12249.method_76015());
        class_4587 matrices = context.matrices();
        matrices.method_22903();
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);

        int rendered = 0;
        // The current dimension's identifier as a string, compared with each Mark.dimension.
        String dimension = client.field_1687.method_27983().method_29177().toString();
        for (TempMarkData.Group group : mod.data().groups) {
            int color = 0xff00_0000 | (group.color & 0x00ff_ffff);
            for (TempMarkData.Mark mark : group.marks) {
                if (rendered >= 4096) {
                    break;
                }
                if (!dimension.equals(mark.dimension)) {
                    continue;
                }
                class_2338 pos = class_2338.method_10092(mark.position);
                // Distance is measured to the block's centre, hence the +0.5.
                double dx = pos.method_10263() + 0.5 - camera.field_1352;
                double dy = pos.method_10264() + 0.5 - camera.field_1351;
                double dz = pos.method_10260() + 0.5 - camera.field_1350;
                if (distance > 0 && dx * dx + dy * dy + dz * dz > maxDistanceSquared) {
                    continue;
                }
                // >> 4 turns block coordinates into chunk coordinates, flooring negatives: x = 17
                // gives 1, x = -1 gives -1.
                if (!client.field_1687.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4)) {
                    continue;
                }
                class_9974.method_62296(matrices, lines, class_259.method_1077(),
                        pos.method_10263(), pos.method_10264(), pos.method_10260(),
                        color, width);
                rendered++;
            }
            // The inner break leaves only the mark loop, so this second check is what stops the
            // remaining groups.
            if (rendered >= 4096) {
                break;
            }
        }

        // Pops the entry pushed above. The early return happens before the push, so the stack
        // stays balanced.
        matrices.method_22909();
    }
}
