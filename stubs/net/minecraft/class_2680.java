// Stand-in for Minecraft's BlockState, and for its Block too: one state object for each block id.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_2680 {
    private static final Map<String, class_2680> STATES = new ConcurrentHashMap<>();
    public final class_2960 id;

    private class_2680(class_2960 id) {
        this.id = id;
    }

    public static class_2680 of(String id) {
        class_2960 parsed = class_2960.parse(id);
        return STATES.computeIfAbsent(parsed.toString(), key -> new class_2680(parsed));
    }

    public class_2680 method_26204() {
        return this;
    }

    /**
     * Only minecraft:air counts, unlike Minecraft, where cave and void air are air too.
     */
    public boolean method_26215() {
        return id.toString().equals("minecraft:air");
    }
}
