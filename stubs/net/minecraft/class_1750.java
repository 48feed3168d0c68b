// Stand-in for Minecraft's ItemPlacementContext: a block placed against a face goes next to it.
package net.minecraft;

public class class_1750 {
    private final class_3965 hit;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        this.hit = hit;
    }

    public class_2338 method_8037() {
        return hit.method_17777().offset(hit.side());
    }
}
