// Stand-in for Minecraft's PlayerEntity, which here is its own inventory too: position, hotbar, messages.
package net.minecraft;

import java.util.Arrays;

public class class_1657 {
    public double x = 0.5;
    public double y = 64;
    public double z = 0.5;
    public final class_1799[] hotbar = new class_1799[9];
    public int selectedSlot;

    public class_1657() {
        Arrays.fill(hotbar, new class_1799(new class_1792()));
    }

    /**
     * The hand is ignored; Minecraft gives the off hand its own stack.
     */
    public class_1799 method_5998(class_1268 hand) {
        return hotbar[selectedSlot];
    }

    public class_1657 method_31548() {
        return this;
    }

    public int method_67532() {
        return selectedSlot;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        class_310.method_1551().shown.add((actionBar ? "[action bar] " : "[chat] ") + message.getString());
    }
}
