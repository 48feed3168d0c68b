// Stand-in for Minecraft's KeyBinding: counts the presses of its key; method_1436 uses up one.
package net.minecraft;

public class class_304 {
    public final String translation;
    public final int code;
    public int presses;

    public class_304(String translation, class_3675.class_307 type, int code, class_11900 category) {
        this.translation = translation;
        this.code = code;
    }

    public boolean method_1436() {
        if (presses == 0) return false;
        presses--;
        return true;
    }

    // Stand-in for KeyBinding.Category, named by an id.
    public record class_11900(class_2960 id) {
        public static class_11900 method_74698(class_2960 id) {
            return new class_11900(id);
        }
    }
}
