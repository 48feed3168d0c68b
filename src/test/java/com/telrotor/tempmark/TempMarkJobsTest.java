/*
 * Drives the mod end to end: each test starts a fresh Main over its own temporary game folder and
 * feeds it the text commands a player's input would become. It then checks three things: what the
 * game prints, what the mod's data holds and which files land on disk. run sends a ;-separated
 * script one command at a time and keeps every command's output as one line. click finds a button
 * on the open screen by its label and clicks just inside it. data and marks read the mod's live
 * state through TempMarkClient.get(), so they follow the world the last join loaded.
 */
package com.telrotor.tempmark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telrotor.tempmark.data.TempMarkData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Each job of the mod, driven through the stand-in game's launcher as a player drives it.
class TempMarkJobsTest {
    /**
     * Joins world A, puts oak planks in hotbar slot 1 and presses B, the record key (code 66), so
     * the mod is recording before any placement that follows.
     */
    private static final String RECORD_BLOCKS = "join local A;tick;give 1 minecraft:oak_planks;key B;tick";

    /**
     * JUnit makes a new folder for every test, so no test finds marks or world files left by
     * another.
     */
    @TempDir
    Path gameDir;
    private Main game;

    @BeforeEach
    void start() throws Exception {
        game = new Main(gameDir);
    }

    /**
     * Each command's output is followed by a newline even when it is empty, so one command's
     * output can be matched as a whole line by count.
     */
    private String run(String commands) {
        StringBuilder shown = new StringBuilder();
        for (String command : commands.split(";")) shown.append(game.run(command)).append('\n');
        return shown.toString();
    }

    private static TempMarkData data() {
        return TempMarkClient.get().data();
    }

    private static List<TempMarkData.Mark> marks() {
        return data().activeGroup().marks;
    }

    /**
     * Clicks one pixel right of and below the top-left corner, which class_339.contains accepts
     * for any button wider and taller than one pixel. The label must match exactly, so sidebar
     * entries need their trailing count, such as "Walls  0".
     */
    private String click(String label) {
        for (class_339 widget : screen().children) {
            if (widget.method_25369().getString().equals(label)) return run("click " + (widget.method_46426() + 1) + " " + (widget.method_46427() + 1));
        }
        throw new AssertionError("no button " + label);
    }

    private static class_437 screen() {
        // field_1755 is the open screen, or null when none is open.
        return class_310.method_1551().field_1755;
    }

    private static long count(String shown, String line) {
        return shown.lines().filter(line::equals).count();
    }

    @Test
    void startRegistersKeysAndHooks() {
        // 75, 66, 72 and 85 are the key codes of K, B, H and U, the letters the other tests press.
        assertEquals(List.of("key.tempmark.menu 75", "key.tempmark.record 66", "key.tempmark.highlight 72", "key.tempmark.unmark 85"),
                KeyBindingHelper.KEYS.stream().map(key -> key.translation + " " + key.code).toList());
        for (var event : List.of(UseBlockCallback.EVENT, ClientTickEvents.END_CLIENT_TICK, ClientLifecycleEvents.CLIENT_STOPPING, WorldRenderEvents.AFTER_ENTITIES)) {
            // Exactly one listener per event; registering twice would run each hook twice per tick
            // or frame.
            assertEquals(1, event.listeners.size());
        }
        assertEquals(List.of(class_2960.method_60655("tempmark", "status")), List.copyOf(HudElementRegistry.ELEMENTS.keySet()));
    }

    @Test
    void marksAreKeptPerWorld() throws Exception {
        // Placing against the up face of 0 63 0 puts the block at 0 64 0, one above the face that
        // was clicked.
        run(RECORD_BLOCKS + ";place 0 63 0 up;tick");
        run("join local B;tick");
        assertTrue(marks().isEmpty());
        run("join local A;tick");
        assertEquals(1, marks().size());
        run("quit");
        // A new Main reads the marks back from disk, so the mark below must have been saved when
        // the game quit.
        game = new Main(gameDir);
        run("join local A;tick 10");
        assertEquals("minecraft:oak_planks", marks().getFirst().blockId);
        try (Stream<Path> files = Files.list(gameDir.resolve("config/tempmark/worlds"))) {
            // One file for world A and one for world B.
            assertEquals(2, files.count());
        }
    }

    @Test
    void unreadableFileLeavesTheModRunningWithTheStorageError() throws Exception {
        run("join local A;tick;quit");
        Path file;
        try (Stream<Path> files = Files.list(gameDir.resolve("config/tempmark/worlds"))) {
            // After the single join and quit there is one world file; it is overwritten with text
            // that is not valid JSON.
            file = Files.writeString(files.findFirst().orElseThrow(), "{ not json");
        }
        game = new Main(gameDir);
        assertTrue(run("join local A;tick;render").contains("text: TempMark could not read or save its marks"));
        assertTrue(run(RECORD_BLOCKS + ";place 0 63 0 up;tick;leave;tick;quit").contains("[action bar] TempMark recording on"));
        // Even after recording, leaving and quitting, the unreadable file is left as it was, not
        // overwritten.
        assertEquals("{ not json", Files.readString(file));
    }

    @Test
    void recordingMarksBlocksThatAppear() {
        // The world is stone below y 64, so the last placement, against 0 62 0, targets 0 63 0
        // inside the ground. Five placements therefore end in four marks.
        String shown = run(RECORD_BLOCKS + ";place 0 63 0 up;place 0 64 0 up;place 0 65 0 up;place 0 66 0 up;place 0 62 0 up;tick");
        assertTrue(shown.contains("[action bar] TempMark recording on"));
        assertEquals(4, marks().size());
        assertEquals(3, count(shown, "[action bar] Marked in Main build"));
        shown = run("key B;tick;place 1 63 1 up;tick");
        assertTrue(shown.contains("[action bar] TempMark recording off"));
        assertEquals(4, marks().size());
    }

    @Test
    void placementThatNeverAppearsExpires() {
        // The placement points at 0 63 0, but no new block appears there until glass is set 5
        // ticks later; that still counts as a mark. In the second case the glass comes 25 ticks
        // after the placement, and no mark is added.
        run(RECORD_BLOCKS + ";place 0 62 0 up;tick 5;set 0 63 0 minecraft:glass;tick");
        assertEquals(1, marks().size());
        run("place 1 62 1 up;tick 25;set 1 63 1 minecraft:glass;tick");
        assertEquals(1, marks().size());
    }

    @Test
    void blocksFromTheChosenHotbarSlotAreMarked() {
        // Recording is never switched on here; choosing slot 3 in the menu alone makes placements
        // from that slot count.
        run("join local A;tick;give 3 minecraft:glass;give 4 minecraft:stone;key K;tick");
        assertTrue(click("3").contains("[action bar] Marking blocks from hotbar slot 3"));
        click("Close");
        run("slot 3;place 0 63 0 up;slot 4;place 1 63 1 up;tick");
        assertEquals(1, marks().size());
        assertEquals("minecraft:glass", marks().getFirst().blockId);
    }

    @Test
    void marksDropOnceTheirBlockIsGoneOrChanged() {
        run(RECORD_BLOCKS + ";place 0 63 0 up;place 1 63 1 up;place 2 63 2 up;tick");
        // The air at 0 64 0 and the glass replacing the planks at 1 64 1 each drop a mark; only 2
        // 64 2 keeps one.
        run("set 0 64 0 minecraft:air;set 1 64 1 minecraft:glass;tick 10");
        assertEquals(1, marks().size());
    }

    @Test
    void marksOutOfReachStay() {
        run(RECORD_BLOCKS + ";place 0 63 0 up;tick;dimension minecraft:the_nether;tick 10");
        assertEquals(1, marks().size());
        // At x 300 the player is in chunk 18, which is more than 8 chunks from chunk 0. The
        // removed block is therefore not loaded, and its mark stays.
        run("dimension minecraft:overworld;tp 300 64 0;set 0 64 0 minecraft:air;tick 10");
        assertEquals(1, marks().size());
        // Back at x 0 the chunk is loaded again, the air is seen and the mark drops.
        run("tp 0 64 0;tick 10");
        assertTrue(marks().isEmpty());
    }

    @Test
    void highlightingOutlinesEachGroupInItsColour() {
        run(RECORD_BLOCKS + ";place 0 63 0 up;tick");
        TempMarkClient.get().createGroup("Walls");
        // The second group's mark is outlined in its own palette colour, different from the first
        // group's.
        String shown = run("place 3 63 0 up;tick;key H;tick;render");
        assertTrue(shown.contains("[action bar] TempMark highlighting on"));
        assertEquals(List.of("outline 0 64 0 ff55e6c1", "outline 3 64 0 ff66a7ff"), shown.lines().filter(line -> line.startsWith("outline")).toList());
        assertEquals(1, TempMarkClient.get().visibleMarks().size());
        run("dimension minecraft:the_nether");
        assertTrue(TempMarkClient.get().visibleMarks().isEmpty());
        assertFalse(run("render").contains("outline"));
    }

    @Test
    void highlightDistanceCyclesAndFilters() {
        // The distance button's label is the current setting, and each click moves it on: 128,
        // 256, ∞, 32, 64, then back to 128. With the mark 100 blocks away, only 32 and 64 hide it.
        run(RECORD_BLOCKS + ";place 0 63 0 up;key H;tick;tp 100 64 0;key K;tick");
        StringBuilder seen = new StringBuilder();
        for (String label : List.of("128", "256", "∞", "32", "64")) {
            seen.append(label).append(run("render").contains("outline 0 64 0") ? "+ " : "- ");
            click(label);
        }
        assertEquals("128+ 256+ ∞+ 32- 64- ", seen.toString());
        click("128");
        click("256");
        // The two clicks leave the setting at ∞. At x 200 the mark's chunk is 12 chunks from the
        // player's, outside the loaded 8, so still no outline shows.
        assertFalse(run("tp 200 64 0;render").contains("outline"));
    }

    @Test
    void unmarkRemovesTheTargetedMark() {
        run(RECORD_BLOCKS + ";place 0 63 0 up;tick;look 0 64 0");
        assertTrue(run("key U;tick").contains("[action bar] Mark removed"));
        assertTrue(marks().isEmpty());
        assertTrue(run("key U;tick").contains("[action bar] This block is not marked"));
    }

    @Test
    void groupsAreCreatedSelectedAndDeleted() {
        run("join local A;tick;key K;tick;type Walls;screen");
        assertTrue(click("Create group").contains("[action bar] Created group Walls"));
        // Fifty characters are typed; the group created from them is named with the first 40.
        run("type " + "x".repeat(50));
        click("Create group");
        // A second click with the field now empty gives the default name "New group".
        click("Create group");
        assertEquals(List.of("Main build", "Walls", "x".repeat(40), "New group"), data().groups.stream().map(group -> group.name).toList());
        click("Walls  0");
        assertEquals("Walls", data().activeGroup().name);
        // The first click only asks for confirmation, so the group count is still 4 afterwards.
        click("Delete group");
        assertEquals(4, data().groups.size());
        assertTrue(click("Click again to delete").contains("[action bar] Group deleted"));
        assertEquals(List.of("Main build", "x".repeat(40), "New group"), data().groups.stream().map(group -> group.name).toList());
        // Deleting Walls, the second of four groups, makes the group that followed it active.
        assertEquals("x".repeat(40), data().activeGroup().name);
    }

    @Test
    void theLastGroupIsNeverDeleted() {
        run("join local A;tick;key K;tick");
        // "(inactive)" marks a widget that cannot be used; with a single group, delete is one.
        assertTrue(run("screen").contains("Delete group (inactive)"));
        assertTrue(click("Delete group").isBlank());
        assertFalse(TempMarkClient.get().deleteActiveGroup());
    }

    @Test
    void theSidebarPagesThroughManyGroups() {
        run("join local A;tick;key K;tick");
        for (int i = 2; i <= 12; i++) {
            run("type Group " + i);
            click("Create group");
        }
        String shown = run("screen");
        // With twelve groups the sidebar opens on the last page, which holds Group 12 but not Main
        // build.
        assertTrue(shown.contains("2 / 2 (inactive)") && shown.contains("Group 12  0") && !shown.contains("Main build  0"), shown);
        click("‹");
        shown = run("screen");
        assertTrue(shown.contains("1 / 2 (inactive)") && shown.contains("Main build  0") && shown.contains("‹ (inactive)"), shown);
    }

    @Test
    void menuScreenOpensOnceAndCloses() {
        run("join local A;tick;key K;tick");
        class_437 menu = screen();
        // Pressing the menu key while the menu is open keeps the same screen object; it does not
        // open a new one.
        run("key K;tick");
        assertSame(menu, screen());
        assertTrue(run("screen").contains("Unmark the block you look at"));
        assertTrue(run("window 600 300;screen").lines().anyMatch(line -> line.endsWith(" Unmark")));
        run("screenshot menu.png");
        assertTrue(Files.exists(gameDir.resolve("menu.png")));
        click("Close");
        assertEquals(null, screen());
    }

    @Test
    void statusPanelShowsWhileTheModIsActive() {
        // Nothing shows on the HUD until recording is on; F1 hides the HUD again later.
        assertFalse(run("join local A;tick;render").contains("text:"));
        assertEquals(List.of("text: Main build", "text: 0 marks left"), run("give 1 minecraft:stone;key B;tick;render").lines().filter(line -> line.startsWith("text:")).toList());
        TempMarkClient.get().createGroup("Walls");
        run("place 0 63 0 up;tick");
        // With two groups the panel shows "All groups" and their marks counted together.
        assertTrue(run("render").contains("text: All groups\ntext: 1 marks left"));
        assertFalse(run("key F1;render").contains("text:"));
    }
}
