// Stand-in for Minecraft's GameRenderer: its camera sits at the player's eyes.
package net.minecraft;

public class class_757 {
    /**
     * Builds a new camera on each call, unlike the game's single reused one.
     */
    public class_4184 method_19418() {
        class_1657 player = class_310.method_1551().field_1724;
        return new class_4184(new class_243(player.x, player.y + 1.62, player.z));
    }
}
