// Stand-in for Minecraft's World: block states by position (flat ground below y 64), chunks near the player loaded.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    private static final int LOADED_CHUNK_RADIUS = 8;
    public final Map<Long, class_2680> blocks = new HashMap<>();
    private final class_5321 key;

    public class_1937(class_2960 dimension) {
        key = new class_5321(dimension);
    }

    public boolean method_8608() {
        return true;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state != null ? state : class_2680.of(pos.method_10264() < 64 ? "minecraft:stone" : "minecraft:air");
    }

    public boolean method_8393(int chunkX, int chunkZ) {
        class_1657 player = class_310.method_1551().field_1724;
        // Loaded here means within 8 chunks of the player, unlike Minecraft, which asks its chunk
        // manager.
        return Math.abs(chunkX - ((int) Math.floor(player.x) >> 4)) <= LOADED_CHUNK_RADIUS
                && Math.abs(chunkZ - ((int) Math.floor(player.z) >> 4)) <= LOADED_CHUNK_RADIUS;
    }

    public class_5321 method_27983() {
        return key;
    }
}
