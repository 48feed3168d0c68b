/*
 * Builds and draws a settings board for marking groups, with a paged list of groups on the left
 * and, on the right, recording, highlight distance, hotbar slot, unmark, delete and close
 * controls. All persistent state lives in `mod.data()`. Each button calls into `mod` and then
 * rebuilds the widgets with `method_41843`, so labels and styles are read fresh from that data.
 * `method_25426` lays out the widgets and stores the panel geometry in fields, and `method_25394`
 * reads those fields to paint the board behind the widgets. Only `groupPage` and `confirmDelete`
 * carry screen-local state across rebuilds.
 */
package com.telrotor.tempmark.screen;

import com.telrotor.tempmark.TempMarkClient;
import com.telrotor.tempmark.data.TempMarkData;
import com.telrotor.tempmark.render.TempMarkHud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public final class TempMarkScreen extends class_437 {
	private static final class_2960 PAPER_TEXTURE = class_2960.method_60655(TempMarkClient.MOD_ID, "textures/gui/crumpled_paper.png");
	/**
	 * Passed as both texture dimensions to the paper draw in `method_25394`.
	 */
	private static final int PAPER_TEXTURE_SIZE = 1254;
	private static final int BOARD = 0xFF302922;
	private static final int PAPER = 0xFFF0E4C7;
	private static final int PAPER_SHADE = 0xFFE3D3B1;
	private static final int CARD = 0xFFF8EFD9;
	private static final int INK = 0xFF252A2D;
	private static final int MUTED = 0xFF6D675C;
	private static final int ORANGE = 0xFFE67632;
	private static final int GREEN = 0xFF3E8769;

	private final TempMarkClient mod = TempMarkClient.get();
	private final List<GroupRow> groupRows = new ArrayList<>();
	private class_342 groupName;
	/**
	 * Armed by the first delete click and kept across rebuilds; selecting a group, creating a
	 * group and the recording and highlight toggles disarm it.
	 */
	private boolean confirmDelete;
	/**
	 * May hold any value between layouts (`createGroup` sets it to `Integer.MAX_VALUE`);
	 * `method_25426` clamps it to a valid page before use.
	 */
	private int groupPage;
	/**
	 * Geometry written by `method_25426` and read by `method_25394`, so a layout pass must run
	 * before anything is drawn.
	 */
	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;
	private int sidebarWidth;
	private boolean compact;

	public TempMarkScreen() {
		super(class_2561.method_43471("tempmark.title"));
	}

	@Override
	protected void method_25426() {
		// `method_25426` runs again on every rebuild, so the rows from the previous pass must be
		// dropped or `method_25394` would draw markers for stale positions.
		groupRows.clear();
		// The panel is capped at 760x444 with a 12-pixel margin per side; on an 854x480 area this
		// gives width 760, height 444, `panelX` 47 and `panelY` 18.
		panelWidth = Math.min(this.field_22789 - 24, 760);
		panelHeight = Math.min(this.field_22790 - 24, 444);
		panelX = (this.field_22789 - panelWidth) / 2;
		panelY = (this.field_22790 - panelHeight) / 2;
		// Below 620 wide or 360 tall the layout switches to single-row toggle cards and a smaller
		// hotbar row.
		compact = panelHeight < 360 || panelWidth < 620;
		// The sidebar takes a third of the panel, clamped; with width 760 the third is 253, so it
		// becomes 208 (wide layout), while a 296-wide compact panel gets `max(132, 98)` = 132.
		sidebarWidth = compact ? Math.min(154, Math.max(132, panelWidth / 3)) : Math.min(208, Math.max(166, panelWidth / 3));
		int groupX = panelX + 14;
		int groupRight = panelX + sidebarWidth - 12;
		int groupStart = panelY + 58;
		int creationY = panelY + panelHeight - 64;
		// Each row takes 27 pixels, and 28 are kept for the pagination row; with height 444 this
		// is (380 - 58 - 28) / 27 = 10 rows, and never fewer than 2.
		int rowsPerPage = Math.max(2, (creationY - groupStart - 28) / 27);
		// Ceiling division, so 23 groups at 10 rows give 3 pages, and an empty list still counts
		// as one page.
		int groupPages = Math.max(1, (mod.data().groups.size() + rowsPerPage - 1) / rowsPerPage);
		// Pulls an out-of-range page back into 0..groupPages-1; for example, `Integer.MAX_VALUE`
		// from `createGroup` lands on the last page.
		groupPage = Math.max(0, Math.min(groupPage, groupPages - 1));
		int firstGroup = groupPage * rowsPerPage;
		int lastGroup = Math.min(mod.data().groups.size(), firstGroup + rowsPerPage);
		for (int index = firstGroup; index < lastGroup; index++) {
			TempMarkData.Group group = mod.data().groups.get(index);
			int y = groupStart + (index - firstGroup) * 27;
			// The label trims the name to 11 or 17 characters and appends the mark count; the
			// active group is shown in the `DARK` style.
			TempMarkButton groupButton = button(groupX, y, groupRight - groupX, 22,
					class_2561.method_43470(trim(group.name, compact ? 11 : 17) + "  " + group.marks.size()),
					group.id.equals(mod.data().activeGroupId) ? TempMarkButton.Style.DARK : TempMarkButton.Style.PAPER,
					() -> {
						mod.selectGroup(group.id);
						confirmDelete = false;
						method_41843();
					});
			// The tooltip carries the untrimmed name, since the button label may be cut.
			groupButton.method_47400(class_7919.method_47407(class_2561.method_43470(group.name + " · " + group.marks.size())));
			method_37063(groupButton);
			// The row's y position is kept so `method_25394` can draw the active-group marker
			// beside it.
			groupRows.add(new GroupRow(group, y));
		}
		if (groupPages > 1) {
			int paginationY = creationY - 24;
			TempMarkButton previous = addButton(groupX, paginationY, 28, 20, class_2561.method_43470("‹"), TempMarkButton.Style.PAPER, () -> {
				groupPage = Math.max(0, groupPage - 1);
				method_41843();
			});
			// Enabled only when an earlier page exists.
			previous.field_22763 = groupPage > 0;
			TempMarkButton page = addButton(groupX + 32, paginationY, groupRight - groupX - 64, 20,
					class_2561.method_43470((groupPage + 1) + " / " + groupPages), TempMarkButton.Style.PAPER, () -> {});
			// Disabled so it works as a "page / total" label with an empty action.
			page.field_22763 = false;
			TempMarkButton next = addButton(groupRight - 28, paginationY, 28, 20, class_2561.method_43470("›"), TempMarkButton.Style.PAPER, () -> {
				groupPage = Math.min(groupPages - 1, groupPage + 1);
				method_41843();
			});
			next.field_22763 = groupPage + 1 < groupPages;
		}
		// A new text field is created on each layout pass, and nothing here copies text from the
		// previous one into it.
		groupName = new class_342(this.field_22793, groupX, creationY, groupRight - groupX, 20, class_2561.method_43471("tempmark.new_group"));
		groupName.method_1880(40);
		groupName.method_47404(class_2561.method_43471("tempmark.new_group"));
		groupName.method_1858(false);
		groupName.method_1868(INK);
		groupName.method_71503(false);
		method_37063(groupName);
		addButton(groupX, creationY + 25, groupRight - groupX, 22, class_2561.method_43471("tempmark.create"),
				TempMarkButton.Style.PRIMARY, this::createGroup);

		// The details column starts 16 pixels right of the sidebar divider and ends 16 pixels
		// before the panel edge.
		int detailsX = panelX + sidebarWidth + 16;
		int detailsRight = panelX + panelWidth - 16;
		int detailsWidth = detailsRight - detailsX;
		int detailsY = panelY + (compact ? 50 : 67);
		int columnWidth = (detailsWidth - 8) / 2;
		// Compact places a 50-wide button at the right of the toggle card; the wide layout puts a
		// full-width button under the card's text.
		int recordingButtonWidth = compact ? 50 : columnWidth - 24;
		int recordingButtonX = compact ? detailsX + detailsWidth - 62 : detailsX + 12;
		int recordingButtonY = compact ? detailsY + 7 : detailsY + 34;
		addButton(recordingButtonX, recordingButtonY, recordingButtonWidth, compact ? 20 : 24,
				toggleLabel(mod.data().recording), mod.data().recording ? TempMarkButton.Style.SUCCESS : TempMarkButton.Style.DARK,
				() -> {
					mod.toggleRecording(false);
					confirmDelete = false;
					method_41843();
				});
		int distanceWidth = compact ? 42 : 70;
		// In the wide layout the toggle is shifted right by the distance button's width plus a
		// 4-pixel gap, so the two share the second card's text indent.
		int highlightButtonX = compact ? recordingButtonX : detailsX + columnWidth + 20 + distanceWidth + 4;
		int highlightButtonY = compact ? detailsY + 46 : detailsY + 34;
		int toggleWidth = compact ? 50 : recordingButtonWidth - distanceWidth - 4;
		// The distance button always sits immediately left of the highlight toggle.
		TempMarkButton distanceButton = addButton(highlightButtonX - distanceWidth - 4, highlightButtonY,
				distanceWidth, compact ? 20 : 24, class_2561.method_43470(distanceButtonLabel()), TempMarkButton.Style.PAPER, () -> {
					mod.cycleHighlightDistance();
					method_41843();
				});
		distanceButton.method_47400(class_7919.method_47407(class_2561.method_43469("tempmark.distance_tooltip", mod.highlightDistanceText())));
		addButton(highlightButtonX, highlightButtonY, toggleWidth, compact ? 20 : 24,
				toggleLabel(mod.data().highlighting), mod.data().highlighting ? TempMarkButton.Style.SUCCESS : TempMarkButton.Style.DARK,
				() -> {
					mod.toggleHighlighting(false);
					confirmDelete = false;
					method_41843();
				});

		int hotbarRow = detailsY + (compact ? 78 : 105);
		int hotbarGap = compact ? 2 : 4;
		// Wide example with `detailsWidth` 520: (520 - 24 - 36) / 10 = 46 for each number, so nine
		// numbers take 9 * 50 = 450 and the "no slot" button fills the remaining 46.
		int extraWidth = compact ? 32 : Math.max(28, (detailsWidth - 24 - hotbarGap * 9) / 10);
		int numberWidth = compact
				? Math.max(14, (detailsWidth - 24 - extraWidth - hotbarGap * 9) / 9)
				: Math.max(20, (detailsWidth - 24 - hotbarGap * 9) / 10);
		int numberX = detailsX + 12;
		for (int slot = 0; slot < 9; slot++) {
			// Copied to a local variable because the lambda needs an effectively final value.
			int selectedSlot = slot;
			class_2561 number = class_2561.method_43470(Integer.toString(slot + 1));
			addButton(numberX + slot * (numberWidth + hotbarGap), hotbarRow + (compact ? 26 : 34), numberWidth,
					compact ? 20 : 22, number,
					mod.data().hotbarSlot == slot ? TempMarkButton.Style.PRIMARY : TempMarkButton.Style.PAPER,
					() -> {
						mod.setHotbarSlot(selectedSlot);
						method_41843();
					});
		}
		// The "no slot" button starts after the nine number buttons; in the wide layout it
		// stretches to the card's right inset.
		int extraX = numberX + 9 * (numberWidth + hotbarGap);
		addButton(extraX, hotbarRow + (compact ? 26 : 34), compact ? extraWidth : detailsX + detailsWidth - 12 - extraX,
				compact ? 20 : 22, class_2561.method_43471("tempmark.no_slot"),
				mod.data().hotbarSlot < 0 ? TempMarkButton.Style.PRIMARY : TempMarkButton.Style.PAPER, () -> {
					// -1 stands for no slot, and the button is styled `PRIMARY` whenever
					// `hotbarSlot` is negative.
					mod.setHotbarSlot(-1);
					method_41843();
				});

		// In the wide layout the unmark button goes 38 pixels into the active-group card, which
		// `method_25394` draws at the same `detailsY + 189`.
		int actionsY = detailsY + (compact ? 131 : 189);
		int actionWidth = detailsWidth - 24;
		addButton(detailsX + 12, compact ? actionsY : actionsY + 38, actionWidth, compact ? 20 : 24, class_2561.method_43471(compact ? "tempmark.unmark_short" : "tempmark.unmark_target"),
				TempMarkButton.Style.DARK, () -> mod.unmarkTarget(true));

		int footerY = panelY + panelHeight - (compact ? 26 : 38);
		int buttonWidth = Math.max(100, detailsWidth / 2 - 5);
		TempMarkButton delete = button(detailsX, footerY, buttonWidth, 20,
				class_2561.method_43471(confirmDelete ? "tempmark.delete_confirm" : "tempmark.delete"),
				confirmDelete ? TempMarkButton.Style.DANGER : TempMarkButton.Style.PAPER, () -> {
					// Deletion takes two clicks: the first only arms `confirmDelete` and rebuilds
					// so the button shows the confirm text in the `DANGER` style.
					if (!confirmDelete) {
						confirmDelete = true;
						method_41843();
						return;
					}
					mod.deleteActiveGroup();
					confirmDelete = false;
					// The page resets to 0 because the deleted group may have been the only one on
					// the current page.
					groupPage = 0;
					method_41843();
				});
		// Enabled only while more than one group exists, so the last group cannot be deleted from
		// here.
		delete.field_22763 = mod.data().groups.size() > 1;
		method_37063(delete);
		// Right-aligned in the footer, and takes at least 72 pixels or a third of the details
		// width.
		addButton(detailsX + detailsWidth - Math.max(72, detailsWidth / 3), footerY, Math.max(72, detailsWidth / 3), 20,
				class_2561.method_43471("tempmark.close"), TempMarkButton.Style.PRIMARY, this::method_25419);
	}

	private void createGroup() {
		// A name that is blank after stripping is replaced by the localized default group name.
		String name = groupName.method_1882().strip();
		if (name.isEmpty()) {
			name = class_2561.method_43471("tempmark.group_default").getString();
		}
		mod.createGroup(name);
		// Jump to the last page; the page index is clamped when the widgets are rebuilt.
		groupPage = Integer.MAX_VALUE;
		confirmDelete = false;
		method_41843();
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float partialTick) {
		// Dims the whole area with a translucent backdrop before the panel is drawn.
		context.method_25294(0, 0, this.field_22789, this.field_22790, 0xA7131719);
		// A translucent copy offset by (4, 5) is drawn first so it reads as a drop shadow under
		// the board.
		TempMarkHud.rounded(context, panelX + 4, panelY + 5, panelWidth, panelHeight, 9, 0x72000000);
		TempMarkHud.rounded(context, panelX, panelY, panelWidth, panelHeight, 9, BOARD);
		TempMarkHud.rounded(context, panelX + 6, panelY + 6, panelWidth - 12, panelHeight - 12, 5, PAPER);
		context.method_25290(class_10799.field_56883, PAPER_TEXTURE, panelX + 6, panelY + 6,
				0.0F, 0.0F, panelWidth - 12, panelHeight - 12, PAPER_TEXTURE_SIZE, PAPER_TEXTURE_SIZE);
		context.method_25294(panelX + 6, panelY + 6, panelX + panelWidth - 6, panelY + 11, ORANGE);

		// These regions repeat offsets from `method_25426` (sidebar width, `panelY + 49`, 7-pixel
		// insets); a change in one method must be matched in the other.
		int sidebarLeft = panelX + 7;
		int sidebarRight = panelX + sidebarWidth;
		int sidebarTop = panelY + 49;
		int sidebarBottom = panelY + panelHeight - 7;
		context.method_25294(sidebarLeft, sidebarTop, sidebarRight, sidebarBottom, 0xB8E3D3B1);
		int contentLeft = panelX + sidebarWidth + 1;
		int contentRight = panelX + panelWidth - 7;
		int contentTop = panelY + 49;
		int contentBottom = panelY + panelHeight - 7;
		// Faint grid lines are drawn every 14 pixels across the details area, starting 10 pixels
		// in.
		for (int x = contentLeft + 10; x < contentRight; x += 14) {
			context.method_25294(x, contentTop, x + 1, contentBottom, 0x16315A68);
		}
		for (int y = contentTop + 10; y < contentBottom; y += 14) {
			context.method_25294(contentLeft, y, contentRight, y + 1, 0x16315A68);
		}
		context.method_25294(panelX + sidebarWidth, panelY + 7, panelX + sidebarWidth + 1, panelY + panelHeight - 7, 0xFF9D8E71);
		// The 56-pixel clip is centred on the panel's top edge.
		int clipX = panelX + panelWidth / 2 - 28;
		context.method_25294(clipX, panelY + 3, clipX + 56, panelY + 10, 0xFF8E8779);
		context.method_25294(clipX + 4, panelY + 2, clipX + 52, panelY + 5, 0xFFC7C0B1);
		// `&` binds tighter than `|`, so only the group's RGB is kept and the alpha is forced
		// opaque; for example, color `0x3366CC` becomes `0xFF3366CC`.
		int activeColor = 0xFF000000 | mod.data().activeGroup().color & 0xFFFFFF;

		context.method_25294(panelX + 12, panelY + 18, panelX + 18, panelY + 24, ORANGE);
		context.method_51439(this.field_22793, class_2561.method_43471("tempmark.title"), panelX + 23, panelY + 17, INK, false);
		drawTrimmed(context, class_2561.method_43471("tempmark.subtitle"), panelX + 12, panelY + 32,
				sidebarWidth - 22, MUTED);

		context.method_51439(this.field_22793, class_2561.method_43471("tempmark.groups"), panelX + 14, panelY + 51, MUTED, false);
		int groupX = panelX + 14;
		int groupRight = panelX + sidebarWidth - 12;
		// Must match `creationY` in `method_25426` so the framed box lines up with the text field
		// placed there.
		int creationY = panelY + panelHeight - 64;
		context.method_25294(groupX - 1, creationY - 1, groupRight + 1, creationY + 21, 0xFF9A896A);
		context.method_25294(groupX, creationY, groupRight, creationY + 20, 0xFFF9F0DD);

		int detailsX = panelX + sidebarWidth + 16;
		int detailsRight = panelX + panelWidth - 16;
		int detailsWidth = detailsRight - detailsX;
		int detailsY = panelY + (compact ? 50 : 67);
		int columnWidth = (detailsWidth - 8) / 2;
		// Compact draws two thin cards and puts the active group's name and count in the header;
		// the wide layout draws two side-by-side cards instead.
		if (compact) {
			// The reserved widths (86 and 142) keep text clear of the buttons `method_25426`
			// places at the right of these cards.
			drawCompactToggle(context, detailsX, detailsY, detailsWidth, class_2561.method_43471("tempmark.recording"),
					class_2561.method_43471("tempmark.recording_hint"), mod.data().recording ? GREEN : 0xFF7C7465, 86);
			drawCompactToggle(context, detailsX, detailsY + 39, detailsWidth, class_2561.method_43471("tempmark.highlight"),
					class_2561.method_43469("tempmark.highlight_hint", mod.highlightDistanceText()), mod.data().highlighting ? ORANGE : 0xFF7C7465,
					142);
			class_2561 activeName = class_2561.method_43470(mod.data().activeGroup().name);
			context.method_25294(detailsX, panelY + 15, detailsX + 6, panelY + 21, activeColor);
			drawTrimmed(context, activeName, detailsX + 11, panelY + 13, detailsWidth - 11, INK);
			drawTrimmed(context, class_2561.method_43469("tempmark.remaining", mod.data().activeGroup().marks.size()),
					detailsX, panelY + 28, detailsWidth, MUTED);
		} else {
			card(context, detailsX, detailsY, columnWidth, 78, mod.data().recording ? GREEN : 0xFF7C7465);
			card(context, detailsX + columnWidth + 8, detailsY, columnWidth, 78, mod.data().highlighting ? ORANGE : 0xFF7C7465);
			context.method_51439(this.field_22793, class_2561.method_43471("tempmark.recording"), detailsX + 12, detailsY + 10, INK, false);
			drawTrimmed(context, class_2561.method_43471("tempmark.recording_hint"), detailsX + 12, detailsY + 23,
					columnWidth - 24, MUTED);
			context.method_51439(this.field_22793, class_2561.method_43471("tempmark.highlight"), detailsX + columnWidth + 20, detailsY + 10, INK, false);
			drawTrimmed(context, class_2561.method_43469("tempmark.highlight_hint", mod.highlightDistanceText()),
					detailsX + columnWidth + 20, detailsY + 23, columnWidth - 24, MUTED);
		}

		int hotbarY = detailsY + (compact ? 78 : 105);
		card(context, detailsX, hotbarY, detailsWidth, compact ? 50 : 70, ORANGE);
		drawTrimmed(context, class_2561.method_43471("tempmark.hotbar"), detailsX + 12, hotbarY + 7,
				detailsWidth - 24, INK);
		if (!compact) {
			drawTrimmed(context, class_2561.method_43471("tempmark.hotbar_hint"), detailsX + 12, hotbarY + 21,
					detailsWidth - 24, MUTED);
		}

		if (!compact) {
			// Only the wide layout has room for the separate active-group card; compact shows that
			// information in the header.
			int activeY = detailsY + 189;
			card(context, detailsX, activeY, detailsWidth, 78, activeColor);
			TempMarkData.Group active = mod.data().activeGroup();
			context.method_51439(this.field_22793, class_2561.method_43470(active.name), detailsX + 12, activeY + 10, INK, false);
			class_2561 remaining = class_2561.method_43469("tempmark.remaining", active.marks.size());
			context.method_51439(this.field_22793, remaining, detailsX + 12, activeY + 23, active.marks.isEmpty() ? GREEN : 0xFF9C552A, false);
		}

		// Called after the board is painted so that whatever the superclass draws lands on top of
		// it.
		super.method_25394(context, mouseX, mouseY, partialTick);

		// The orange marker is drawn after the superclass call so it stays visible over the group
		// buttons; `groupRows` only covers the rows on the current page.
		for (GroupRow row : groupRows) {
			if (row.group.id.equals(mod.data().activeGroupId)) {
				context.method_25294(panelX + 10, row.y + 4, panelX + 13, row.y + 18, ORANGE);
			}
		}
	}

	/**
	 * Left empty; the backdrop is painted at the start of `method_25394` instead.
	 */
	@Override
	public void method_25420(class_332 context, int mouseX, int mouseY, float partialTick) {
	}

	@Override
	public boolean method_25421() {
		return false;
	}

	/**
	 * The card is drawn in layers: a border, a one-pixel-inset face, a 4-pixel colored stripe on
	 * the left, and a small highlight streak near the top.
	 */
	private void card(class_332 context, int x, int y, int width, int height, int color) {
		context.method_25294(x, y, x + width, y + height, 0xFFB6A681);
		context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, CARD);
		context.method_25294(x + 1, y + 1, x + 5, y + height - 1, color);
		context.method_25294(x + 8, y + 4, x + 24, y + 6, 0x55FFFFFF);
	}

	/**
	 * `rightReserved` is taken off the card width for both text lines, so the text cannot run
	 * under the right-hand buttons.
	 */
	private void drawCompactToggle(class_332 context, int x, int y, int width, class_2561 title,
			class_2561 hint, int color, int rightReserved) {
		card(context, x, y, width, 36, color);
		drawTrimmed(context, title, x + 12, y + 6, width - rightReserved, INK);
		drawTrimmed(context, hint, x + 12, y + 19, width - rightReserved, MUTED);
	}

	private String distanceButtonLabel() {
		// A distance of 0 is shown as "∞".
		return mod.data().highlightDistance == 0 ? "∞" : Integer.toString(mod.data().highlightDistance);
	}

	/**
	 * Trims by measured pixel width, not by characters: when the text is too wide it is cut to
	 * `maxWidth` minus the width of "…" and then the ellipsis is appended.
	 */
	private void drawTrimmed(class_332 context, class_2561 text, int x, int y, int maxWidth, int color) {
		String value = text.getString();
		if (this.field_22793.method_1727(value) > maxWidth) {
			value = this.field_22793.method_27523(value, Math.max(0, maxWidth - this.field_22793.method_1727("…"))) + "…";
		}
		context.method_51433(this.field_22793, value, x, y, color, false);
	}

	/**
	 * Creates a button without adding it, for callers that set a tooltip or the enabled flag
	 * before `method_37063`.
	 */
	private TempMarkButton button(int x, int y, int width, int height, class_2561 message,
			TempMarkButton.Style style, Runnable action) {
		return new TempMarkButton(x, y, width, height, message, style, action);
	}

	/**
	 * Creates the button, adds it with `method_37063`, and returns it.
	 */
	private TempMarkButton addButton(int x, int y, int width, int height, class_2561 message,
			TempMarkButton.Style style, Runnable action) {
		return method_37063(button(x, y, width, height, message, style, action));
	}

	private static class_2561 toggleLabel(boolean enabled) {
		return class_2561.method_43471(enabled ? "tempmark.on" : "tempmark.off");
	}

	/**
	 * Character-based cut; with a maximum of 11, a 14-character name keeps its first 10 characters
	 * plus "…", giving 11 in total.
	 */
	private static String trim(String value, int maximum) {
		return value.length() <= maximum ? value : value.substring(0, maximum - 1) + "…";
	}

	/**
	 * One visible group with the y position of its button, used only for drawing the active
	 * marker.
	 */
	private record GroupRow(TempMarkData.Group group, int y) {
	}
}
