/*
 * Holds the saved mark state: marked block positions, each keyed by a dimension string and a
 * packed long position, sorted into named, coloured groups, plus the recording, highlighting,
 * highlight-distance and hotbar-slot settings. normalize repairs loaded data in place by dropping
 * null groups and marks, filling in missing ids, names and colours, making sure at least one group
 * exists and correcting the active id, slot and distance. activeGroup and deleteActiveGroup call
 * normalize first, so they also repair the data. A group keeps no duplicate position only through
 * addOrUpdate, while removeMark clears a position from every group.
 */
package com.telrotor.tempmark.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class TempMarkData {
    /**
     * RGB values with no alpha; groups get one by index modulo the 8 entries, so the ninth group
     * reuses the first colour.
     */
    public static final int[] PALETTE = {
            0x55_e6c1, 0x66_a7ff, 0xff_b85c, 0xe8_79f9,
            0xf8_7171, 0xa3_e635, 0xc4_b5fd, 0x38_bdf8
    };

    public int version = 1;
    public List<Group> groups = new ArrayList<>();
    public String activeGroupId;
    public boolean recording;
    public boolean highlighting;
    /**
     * Only 0, 32, 64, 128 and 256 survive normalize; the world renderer treats 0 as no distance
     * limit.
     */
    public int highlightDistance = 128;
    /**
     * -1 means no slot; normalize keeps only -1 through 8.
     */
    public int hotbarSlot = -1;

    public void normalize() {
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }
        // Nulls are removed first so the indices passed to Group.normalize are contiguous
        // positions in the cleaned list.
        this.groups.removeIf(Objects::isNull);
        for (int i = 0; i < this.groups.size(); i++) {
            this.groups.get(i).normalize(i);
        }
        if (this.groups.isEmpty()) {
            // Guarantees a non-empty list, so the getFirst calls here and in activeGroup cannot
            // throw.
            this.groups.add(Group.create("Main build", PALETTE[0]));
        }
        if (this.activeGroupId == null || this.groups.stream().noneMatch(group -> group.id.equals(this.activeGroupId))) {
            this.activeGroupId = this.groups.getFirst().id;
        }
        if (this.hotbarSlot < -1 || this.hotbarSlot > 8) {
            this.hotbarSlot = -1;
        }
        // Any other value, such as 100, falls back to 128.
        if (this.highlightDistance != 0
                && this.highlightDistance != 32
                && this.highlightDistance != 64
                && this.highlightDistance != 128
                && this.highlightDistance != 256) {
            this.highlightDistance = 128;
        }
    }

    public Group activeGroup() {
        // Every call repairs the whole data set, which is a side effect callers rely on, for
        // example deleteActiveGroup.
        this.normalize();
        return this.groups.stream()
                .filter(group -> group.id.equals(this.activeGroupId))
                .findFirst()
                .orElse(this.groups.getFirst());
    }

    public Group addGroup(String name) {
        // For example, "   " becomes "New group", and a 50-character name keeps only its first 40
        // characters.
        String clean = name == null ? "" : name.strip();
        if (clean.isEmpty()) {
            clean = "New group";
        }
        if (clean.length() > 40) {
            clean = clean.substring(0, 40);
        }
        // The colour index is the group count before adding: with 3 groups the new one gets
        // PALETTE[3]. The new group also becomes active.
        Group group = Group.create(clean, PALETTE[this.groups.size() % PALETTE.length]);
        this.groups.add(group);
        this.activeGroupId = group.id;
        return group;
    }

    public boolean deleteActiveGroup() {
        // Refuses to delete the last group, so at least one group always remains.
        if (this.groups.size() <= 1) {
            return false;
        }
        // Math.max turns a missing match (-1) into index 0.
        int index = Math.max(0, this.groups.indexOf(this.activeGroup()));
        this.groups.remove(index);
        // Selects the group that now sits at the old index, or the new last one: deleting index 2
        // of 3 leaves size 2 and picks index min(2, 1) = 1.
        this.activeGroupId = this.groups.get(Math.min(index, this.groups.size() - 1)).id;
        return true;
    }

    public boolean removeMark(String dimension, long position) {
        boolean removed = false;
        for (Group group : this.groups) {
            // The non-short-circuit |= makes every group get cleaned, even after an earlier group
            // already matched.
            removed |= group.marks.removeIf(mark -> mark.position == position
                    && Objects.equals(mark.dimension, dimension));
        }
        return removed;
    }

    public static final class Group {
        public String id;
        public String name;
        public int color;
        public List<Mark> marks = new ArrayList<>();

        public static Group create(String name, int color) {
            Group group = new Group();
            group.id = UUID.randomUUID().toString();
            group.name = name;
            group.color = color;
            return group;
        }

        /**
         * The index feeds the fallback name, so index 0 gives "Group 1", and the fallback palette
         * colour.
         */
        private void normalize(int index) {
            if (this.id == null || this.id.isBlank()) {
                this.id = UUID.randomUUID().toString();
            }
            if (this.name == null || this.name.isBlank()) {
                this.name = "Group " + (index + 1);
            }
            if (this.marks == null) {
                this.marks = new ArrayList<>();
            }
            this.marks.removeIf(mark -> mark == null || mark.dimension == null);
            // A colour of 0 counts as unset and is replaced by the palette colour for this index.
            if (this.color == 0) {
                this.color = PALETTE[index % PALETTE.length];
            }
        }

        /**
         * Scans linearly. If a mark already has the same position and dimension, only its block id
         * is replaced and false is returned. A new mark is appended and returns true.
         */
        public boolean addOrUpdate(String dimension, long position, String blockId) {
            for (Mark mark : this.marks) {
                if (mark.position == position && Objects.equals(mark.dimension, dimension)) {
                    mark.blockId = blockId;
                    return false;
                }
            }
            this.marks.add(new Mark(dimension, position, blockId));
            return true;
        }
    }

    public static final class Mark {
        public String dimension;
        public long position;
        public String blockId;

        public Mark() {
        }

        public Mark(String dimension, long position, String blockId) {
            this.dimension = dimension;
            this.position = position;
            this.blockId = blockId;
        }
    }
}
