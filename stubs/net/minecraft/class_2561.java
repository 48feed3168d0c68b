// Stand-in for Minecraft's Text: literal or translatable, resolved through the loaded mods' en_us.json.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_2561 {
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public String getString() {
        // Arguments are filled by String.format here; Minecraft fills %s slots with its own
        // parser.
        return literal != null ? literal : String.format(LANGUAGE.getOrDefault(key, key), args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
