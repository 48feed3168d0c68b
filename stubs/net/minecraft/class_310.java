// Stand-in for Minecraft's MinecraftClient: the one client, with its world, player, screen, window and options.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_310 {
    private static class_310 instance;
    public class_1937 field_1687;
    public class_1657 field_1724;
    public class_437 field_1755;
    public class_3965 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_757 field_1773 = new class_757();
    public class_1132 server;
    public class_642 serverEntry;
    public int width = 854;
    public int height = 480;
    /** What the game showed the player since the launcher last read it. */
    public final List<String> shown = new ArrayList<>();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /**
     * The old screen gets no removed() call here, unlike Minecraft.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(width, height);
    }

    public class_1132 method_1576() {
        return server;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    /** The network handler: here the world, as there is one connection to a world while the player is in it. */
    public Object method_1562() {
        return field_1687;
    }
}
