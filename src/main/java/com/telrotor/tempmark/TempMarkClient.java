/*
 * Tracks blocks the player places on the client and keeps them as marks in named groups, stored
 * separately for each world or server. A Fabric client initializer registers a use-block hook, a
 * tick handler, a shutdown save, a HUD element and a world renderer. Each tick first resolves a
 * context string for the current connection and reloads the data when that string changes, then
 * handles key presses and confirms pending placements. Every tenth tick it drops marks whose block
 * is gone. Each mutator below ends by calling changed, which writes the whole data to the store
 * under the current context.
 */
package com.telrotor.tempmark;

import com.telrotor.tempmark.data.TempMarkData;
import com.telrotor.tempmark.data.TempMarkStore;
import com.telrotor.tempmark.render.TempMarkHud;
import com.telrotor.tempmark.render.TempMarkWorldRenderer;
import com.telrotor.tempmark.screen.TempMarkScreen;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_5218;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * get returns the instance stored in onInitializeClient, so it is null before that call.
 */
public final class TempMarkClient implements ClientModInitializer {
    public static final String MOD_ID = "tempmark";
    public static final Logger LOGGER = LoggerFactory.getLogger("TempMark");
    private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "general"));
    private static TempMarkClient instance;
    /**
     * Keyed by dimension and packed position, so a second use on the same spot replaces the
     * earlier entry. Insertion order sets the order confirmPlacements walks the entries, and the
     * map is emptied on every context change.
     */
    private final Map<PendingKey, PendingPlacement> pendingPlacements = new LinkedHashMap<>();
    private TempMarkStore store;
    /**
     * Replaced by a fresh normalized object on every context change, then by whatever the store
     * loads for the new context.
     */
    private TempMarkData data = new TempMarkData();
    /**
     * Null while there is no world; otherwise a string starting with local:, server: or session:,
     * which is the key passed to the store.
     */
    private String context;
    private boolean storageError;
    /**
     * Unlike storageError, a successful save never clears this flag. Until the next context change
     * it blocks every save, so defaults never replace the file that failed to load.
     */
    private boolean loadFailed;
    /**
     * Counts only ticks with a world and player present, because the increment comes after the
     * null return in tick; pending entries expire against it.
     */
    private int ticks;
    private class_304 menuKey;
    private class_304 recordKey;
    private class_304 highlightKey;
    private class_304 unmarkKey;

    public static TempMarkClient get() {
        return instance;
    }

    public TempMarkData data() {
        return data;
    }

    public boolean hasWorld() {
        return context != null;
    }

    public boolean storageError() {
        return storageError;
    }

    @Override
    public void onInitializeClient() {
        instance = this;
        data.normalize();
        // The store is rooted at the config directory under tempmark/worlds.
        store = new TempMarkStore(FabricLoader.getInstance().getConfigDir().resolve(MOD_ID).resolve("worlds"));
        registerKeys();
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only a client-side use (method_8608) with an active context records a candidate; the
            // callback returns the same result in every case.
            if (world.method_8608() && context != null) {
                rememberPossiblePlacement(player.method_5998(hand), hand, hit);
            }
            return class_1269.field_5811;
        });
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> save());
        HudElementRegistry.addLast(class_2960.method_60655(MOD_ID, "status"), TempMarkHud::render);
        WorldRenderEvents.AFTER_ENTITIES.register(TempMarkWorldRenderer::render);
        LOGGER.info("TempMark 1.0.0 loaded");
    }

    private void registerKeys() {
        menuKey = key("key.tempmark.menu", GLFW.GLFW_KEY_K);
        recordKey = key("key.tempmark.record", GLFW.GLFW_KEY_B);
        highlightKey = key("key.tempmark.highlight", GLFW.GLFW_KEY_H);
        unmarkKey = key("key.tempmark.unmark", GLFW.GLFW_KEY_U);
    }
    private class_304 key(String translation, int code) {
        return KeyBindingHelper.registerKeyBinding(new class_304(translation, class_3675.class_307.field_1668, code, CATEGORY));
    }

    /**
     * The key loops drain every queued press, so two presses in one tick toggle twice; the menu
     * opens only when field_1755 is null.
     */
    private void tick(class_310 client) {
        // Runs before the null check so that leaving a world still saves and clears the context.
        updateContext(client);
        if (client.field_1687 == null || client.field_1724 == null) return;
        while (menuKey.method_1436()) if (client.field_1755 == null) client.method_1507(new TempMarkScreen());
        while (recordKey.method_1436()) toggleRecording(true);
        while (highlightKey.method_1436()) toggleHighlighting(true);
        while (unmarkKey.method_1436()) unmarkTarget(true);
        confirmPlacements(client);
        // Runs on ticks 10, 20, 30 and so on.
        if (++ticks % 10 == 0) removeMissingBlocks(client);
    }

    // Switches the stored data whenever the player joins another world or server.
    private void updateContext(class_310 client) {
        // Priority is the local save directory, then the lowercased server address, then the
        // identity hash of the connection object; without a world next stays null.
        String next = null;
        if (client.field_1687 != null) {
            if (client.method_1576() != null) next = "local:" + client.method_1576().method_27050(class_5218.field_24188).toAbsolutePath().normalize();
            else if (client.method_1558() != null) next = "server:" + client.method_1558().field_3761.toLowerCase(Locale.ROOT);
            else if (client.method_1562() != null) next = "session:" + System.identityHashCode(client.method_1562());
        }
        // Objects.equals treats two nulls as equal, so staying out of a world does nothing.
        if (Objects.equals(next, context)) return;
        // Saves before context is reassigned, so the old data goes under the old key.
        save();
        context = next;
        pendingPlacements.clear();
        storageError = false;
        loadFailed = false;
        data = new TempMarkData();
        data.normalize();
        if (context == null) return;
        try {
            // On failure data keeps the fresh defaults set just above.
            data = store.load(context);
        } catch (IOException | RuntimeException error) {
            LOGGER.warn("Could not load TempMark data", error);
            storageError = true;
            loadFailed = true;
        }
    }

    private void rememberPossiblePlacement(class_1799 stack, class_1268 hand, class_3965 hit) {
        class_310 client = class_310.method_1551();
        // Only stacks whose item is a class_1747 are considered.
        if (client.field_1724 == null || client.field_1687 == null || !(stack.method_7909() instanceof class_1747)) return;
        // The automatic case needs the main hand and a selected slot equal to hotbarSlot;
        // hotbarSlot -1 never matches.
        boolean automaticSlot = hand == class_1268.field_5808 && data.hotbarSlot >= 0 && client.field_1724.method_31548().method_67532() == data.hotbarSlot;
        if (!data.recording && !automaticSlot) return;
        class_1750 placement = new class_1750(client.field_1724, hand, stack, hit);
        // The position comes from the class_1750 built from the hit, not from the hit's own block
        // position.
        class_2338 position = placement.method_8037().method_10062();
        String dimension = dimension(client);
        // The entry stores the state before the use and expires 24 ticks later: used at tick 100,
        // it is dropped at tick 124 if nothing changed.
        PendingKey key = new PendingKey(dimension, position.method_10063());
        // The placement is only confirmed once the block state actually changes within a short window.
        pendingPlacements.put(key, new PendingPlacement(position, client.field_1687.method_8320(position), ticks + 24));
    }

    private void confirmPlacements(class_310 client) {
        if (pendingPlacements.isEmpty()) return;
        String dimension = dimension(client);
        var iterator = pendingPlacements.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            // Entries from another dimension are skipped before the expiry check, so they stay
            // until the player returns there or the context changes.
            if (!entry.getKey().dimension.equals(dimension)) continue;
            PendingPlacement pending = entry.getValue();
            class_2680 now = client.field_1687.method_8320(pending.position);
            // States are compared by reference; the new state must differ and must not satisfy
            // method_26215.
            if (now != pending.before && !now.method_26215()) {
                String blockId = class_7923.field_41175.method_10221(now.method_26204()).toString();
                boolean added = data.activeGroup().addOrUpdate(dimension, pending.position.method_10063(), blockId);
                // Removal goes through the iterator to avoid a ConcurrentModificationException.
                iterator.remove();
                changed();
                // The message is shown only for a newly added mark while the group holds three
                // marks or fewer.
                if (added && data.activeGroup().marks.size() <= 3) actionbar(class_2561.method_43469("tempmark.marked", data.activeGroup().name));
            } else if (ticks >= pending.expiresAt) iterator.remove();
        }
    }

    private void removeMissingBlocks(class_310 client) {
        String dimension = dimension(client);
        boolean changed = false;
        for (TempMarkData.Group group : data.groups) {
            var iterator = group.marks.iterator();
            while (iterator.hasNext()) {
                TempMarkData.Mark mark = iterator.next();
                if (!dimension.equals(mark.dimension)) continue;
                class_2338 position = class_2338.method_10092(mark.position);
                // Shifting right by 4 turns block coordinates into 16-block column indices, for
                // example x 17 gives 1 and x -1 gives -1; positions for which method_8393 is false
                // are left alone.
                if (!client.field_1687.method_8393(position.method_10263() >> 4, position.method_10260() >> 4)) continue;
                class_2680 state = client.field_1687.method_8320(position);
                String presentId = class_7923.field_41175.method_10221(state.method_26204()).toString();
                // A mark with a null blockId is kept for any block that does not satisfy
                // method_26215.
                if (state.method_26215() || (mark.blockId != null && !mark.blockId.equals(presentId))) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        // All removals of one pass are saved together.
        if (changed) changed();
    }

    public void toggleRecording(boolean notify) {
        if (!hasWorld()) return;
        data.recording = !data.recording;
        changed();
        if (notify) actionbar(class_2561.method_43471(data.recording ? "tempmark.record_on" : "tempmark.record_off"));
    }

    public void toggleHighlighting(boolean notify) {
        if (!hasWorld()) return;
        data.highlighting = !data.highlighting;
        changed();
        if (notify) actionbar(class_2561.method_43471(data.highlighting ? "tempmark.highlight_on" : "tempmark.highlight_off"));
    }

    public void cycleHighlightDistance() {
        if (!hasWorld()) return;
        // Cycles 32, 64, 128, 256, 0, then back to 32; any other value such as 100 becomes 32.
        data.highlightDistance = switch (data.highlightDistance) {
            case 32 -> 64;
            case 64 -> 128;
            case 128 -> 256;
            case 256 -> 0;
            default -> 32;
        };
        changed();
        actionbar(class_2561.method_43469("tempmark.distance_set", highlightDistanceText()));
    }

    public String highlightDistanceText() {
        // A distance of 0 is shown with the everywhere text.
        return data.highlightDistance == 0 ? class_2561.method_43471("tempmark.distance_everywhere").getString() : class_2561.method_43469("tempmark.distance_blocks", data.highlightDistance).getString();
    }

    public void setHotbarSlot(int slot) {
        if (!hasWorld()) return;
        // Values 0 to 8 are kept and anything else becomes -1; the message shows slot 0 as 1.
        data.hotbarSlot = slot >= 0 && slot <= 8 ? slot : -1;
        changed();
        actionbar(data.hotbarSlot < 0 ? class_2561.method_43471("tempmark.slot_cleared") : class_2561.method_43469("tempmark.slot_set", data.hotbarSlot + 1));
    }

    /**
     * There is no hasWorld check here; without a context save writes nothing.
     */
    public TempMarkData.Group createGroup(String name) {
        TempMarkData.Group group = data.addGroup(name);
        changed();
        actionbar(class_2561.method_43469("tempmark.created", group.name));
        return group;
    }

    public void selectGroup(String id) {
        // Unknown ids are ignored without a save.
        if (data.groups.stream().noneMatch(group -> group.id.equals(id))) return;
        data.activeGroupId = id;
        changed();
    }

    public boolean deleteActiveGroup() {
        boolean deleted = data.deleteActiveGroup();
        if (deleted) {
            changed();
            actionbar(class_2561.method_43471("tempmark.deleted"));
        }
        return deleted;
    }

    public boolean unmarkTarget(boolean notify) {
        class_310 client = class_310.method_1551();
        // Returns false without a world or when field_1765 is not a class_3965.
        if (client.field_1687 == null || !(client.field_1765 instanceof class_3965 hit)) return false;
        boolean removed = data.removeMark(dimension(client), hit.method_17777().method_10063());
        if (removed) changed();
        if (notify) actionbar(class_2561.method_43471(removed ? "tempmark.unmarked" : "tempmark.not_marked"));
        return removed;
    }

    /**
     * Returns a new list of the active group's marks in the current dimension, or an empty list
     * when highlighting is off.
     */
    public List<TempMarkData.Mark> visibleMarks() {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null || !data.highlighting) return List.of();
        String dimension = dimension(client);
        List<TempMarkData.Mark> result = new ArrayList<>();
        for (TempMarkData.Mark mark : data.activeGroup().marks) if (dimension.equals(mark.dimension)) result.add(mark);
        return result;
    }

    public void changed() {
        save();
    }

    private void save() {
        // Skipped with no context, before the store exists, or after a failed load.
        if (context == null || store == null || loadFailed) return;
        try {
            store.save(context, data);
            storageError = false;
        } catch (IOException | RuntimeException error) {
            LOGGER.warn("Could not save TempMark data", error);
            storageError = true;
        }
    }

    private static String dimension(class_310 client) {
        // The dimension string is part of every mark and pending key, so marks in other dimensions
        // are ignored.
        return client.field_1687.method_27983().method_29177().toString();
    }

    private static void actionbar(class_2561 text) {
        class_310 client = class_310.method_1551();
        // Does nothing when field_1724 is null.
        if (client.field_1724 != null) client.field_1724.method_7353(text, true);
    }

    /**
     * Record equality over both components makes this usable as a map key.
     */
    private record PendingKey(String dimension, long position) {
    }

    private record PendingPlacement(class_2338 position, class_2680 before, int expiresAt) {
    }
}
