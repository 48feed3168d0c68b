/*
 * Checks the data model and its file store without the game. normalize repairs groups, active
 * group, hotbar slot and highlight distance after a partial or broken file. Group naming and
 * deletion keep the group list from ever becoming empty. Marks are keyed by dimension and packed
 * position. TempMarkStore keeps one JSON file per context string and throws on one it cannot
 * parse.
 */
package com.telrotor.tempmark.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The rules that the jobs rest on: the data's own, and the store's.
class TempMarkDataTest {
    @Test
    void normalizeRepairsWhatAFileLeftOut() {
        TempMarkData data = new TempMarkData();
        data.groups = null;
        // Slot 9 is out of range and 100 is no allowed distance; normalize turns them into -1 and
        // 128.
        data.hotbarSlot = 9;
        data.highlightDistance = 100;
        data.normalize();
        assertEquals(List.of("Main build"), data.groups.stream().map(group -> group.name).toList());
        assertEquals(data.groups.getFirst().id, data.activeGroupId);
        assertEquals(-1, data.hotbarSlot);
        assertEquals(128, data.highlightDistance);

        TempMarkData.Group group = new TempMarkData.Group();
        group.marks = null;
        // The null entry is dropped, and the unnamed group gets "Group 1", the first palette
        // colour and the active id, because the old active id no longer exists.
        data.groups = new ArrayList<>(Arrays.asList(null, group));
        data.highlightDistance = 0;
        data.normalize();
        assertEquals("Group 1", group.name);
        assertEquals(TempMarkData.PALETTE[0], group.color);
        assertEquals(group.id, data.activeGroupId);
        // 0 is kept as it is, so normalize counts it as an allowed distance.
        assertEquals(0, data.highlightDistance);
    }

    @Test
    void groupNamesAreCleanedAndDeletionKeepsOneGroup() {
        TempMarkData data = new TempMarkData();
        data.normalize();
        assertFalse(data.deleteActiveGroup());
        assertEquals("New group", data.addGroup("  ").name);
        // Leading space is trimmed and the 45 letters are cut to 40.
        assertEquals("y".repeat(40), data.addGroup(" " + "y".repeat(45)).name);
        data.addGroup("Roof");
        data.activeGroupId = data.groups.get(1).id;
        assertTrue(data.deleteActiveGroup());
        assertEquals("y".repeat(40), data.activeGroup().name);
        // Deleting the last group in the list makes the one before it active.
        data.activeGroupId = data.groups.get(2).id;
        assertTrue(data.deleteActiveGroup());
        assertEquals("y".repeat(40), data.activeGroup().name);
    }

    @Test
    void marksAreUpdatedInPlaceAndRemovedFromEveryGroup() {
        TempMarkData data = new TempMarkData();
        data.normalize();
        TempMarkData.Group first = data.activeGroup();
        TempMarkData.Group second = data.addGroup("Roof");
        assertTrue(first.addOrUpdate("minecraft:overworld", 7, "minecraft:stone"));
        // Same dimension and position: the block id is replaced and false means no new mark was
        // added.
        assertFalse(first.addOrUpdate("minecraft:overworld", 7, "minecraft:glass"));
        assertTrue(first.addOrUpdate("minecraft:the_nether", 7, "minecraft:stone"));
        assertTrue(second.addOrUpdate("minecraft:overworld", 7, "minecraft:dirt"));
        assertEquals("minecraft:glass", first.marks.getFirst().blockId);
        // Removal matches dimension and position in every group at once.
        assertTrue(data.removeMark("minecraft:overworld", 7));
        assertEquals(1, first.marks.size());
        assertTrue(second.marks.isEmpty());
        assertFalse(data.removeMark("minecraft:overworld", 7));
    }

    @Test
    void storeKeepsOneFilePerContext(@TempDir Path directory) throws Exception {
        TempMarkStore store = new TempMarkStore(directory.resolve("worlds"));
        assertEquals(1, store.load("server:a").groups.size());
        TempMarkData data = store.load("server:a");
        data.activeGroup().addOrUpdate("minecraft:overworld", 1, "minecraft:stone");
        store.save("server:a", data);
        // Context strings differing only in case get separate files, three in all.
        store.save("server:A", new TempMarkData());
        store.save("local:/saves/a", new TempMarkData());
        assertEquals(1, store.load("server:a").activeGroup().marks.size());
        assertEquals(0, store.load("server:A").activeGroup().marks.size());
        try (Stream<Path> files = Files.list(directory.resolve("worlds"))) {
            assertEquals(3, files.count());
        }
        try (Stream<Path> files = Files.list(directory.resolve("worlds"))) {
            for (Path file : files.toList()) Files.writeString(file, "[1, 2");
        }
        // Once every file holds broken JSON, load throws instead of returning empty data.
        assertThrows(RuntimeException.class, () -> store.load("server:a"));
    }
}
