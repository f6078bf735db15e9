package unnamed;

/**
 * Modal panel comparing the local player's stats now with the stats they would have if sessionData
 * sat at slotIndex. Each row shows the current value and the change to the preview value, for two
 * value columns.
 */
public class StatsPanel extends AnimatedWidget {
    /** The colour of the panel's frame lines (ARGB). */
    private int borderColor;

    /* ---- fields ---- */

    // label table (UiStringTable.getTable(8))
    private String[][] labelTable;

    // status window shown together with this panel
    private Button2 subPanel = null;

    private int panelWidth;
    private int panelHeight;
    private final int titleHeight = CanvasUtil.scaleX(40); // title bar height

    private Entry sessionData;
    private int slotIndex;
    /** The S that opened the panel is still held: it does not close the panel, only a new press does. */
    private boolean openerHeld = true;

    /**
     * The Left and Right arrays feed the two value columns of each half. Their lengths (7, 3, 9)
     * set how many rows each block draws.
     */
    private int[] barStartLeft, barStartRight;   // 7 stats, current
    private int[] midStartLeft, midStartRight;   // 3 stats, current
    private int[] lowStartLeft, lowStartRight;   // 9 stats, current
    private int[] barEndLeft, barEndRight;       // 7 stats, preview with the entry placed in the slot
    private int[] midEndLeft, midEndRight;       // 3 stats, preview
    private int[] lowEndLeft, lowEndRight;       // 9 stats, preview

    /* ---- constructor ---- */

    public StatsPanel(Entry sessionData, int slotIndex) {
	// All stat arrays are filled by getValue() before the constructor returns, and drawing reads
	// them without null checks.
	this.panelWidth = CanvasUtil.scaleX(209);
	this.panelHeight = CanvasUtil.scaleX(157);
	this.sessionData = sessionData;
	this.slotIndex = slotIndex;
	this.labelTable = UiStringTable.getTable(8);

	// Languages other than "jp" get 10 extra scaled units of width. With the default layout that
	// width ends up in the gap between its two halves.
	if (LocaleSettings.getLanguageCode().equals("jp") == false) {
	    panelWidth += CanvasUtil.scaleX(10);
	}

	// The vertical centering counts the title bar, because paint draws the grid titleHeight below
	// y.
	this.posX = (Screen.getWidth() - panelWidth) / 2;
	this.posY = (Screen.getHeight() - (titleHeight + panelHeight)) / 2;

	setDuration(300);
	setAnchor(4, 8, 3, 0);
	borderColor = -1609294537;
	setAlpha(224);
	snapToAnchor();
	// It shows over the equipment list, which its screen updates without giving it the focus: the
	// panel opens at once, takes the list's keys once added to it, and stays until its own keys
	// close it.
	persistent = true;
	show();

	// The status window may be null, and every later use checks for that. It starts hidden at the
	// panel's top and is opened from update().
	subPanel = DialogFactory.createStatusWindow(sessionData);
	if (subPanel != null) {
	    subPanel.visible = false;
	    subPanel.posY = posY;
	    addChild(subPanel);
	}

	// compute stat value arrays
	getValue();
    }

    /* ---- drawing: JP layout (two stat columns, left and right) ---- */

    private void drawJpLayout(int x, int y, Graphics g) {
	// other languages use the default layout
	if (!LocaleSettings.getLanguageCode().equals("jp")) {
	    drawDefaultLayout(x, y, g);
	    return;
	}

	int rowHeight = CanvasUtil.scaleX(14); // row height
	int valueWidth = CanvasUtil.scaleX(30); // label cell width
	int labelWidth = CanvasUtil.scaleX(36); // value column width
	int gap = CanvasUtil.scaleX(4); // gap between the two halves
	// Width of one half, label cell plus two value columns. Unscaled this is 30 + 36 * 2 = 102, so
	// the right half starts at 106.
	int colStride = valueWidth + labelWidth * 2;
	int headerOffY = CanvasUtil.scaleX(16); // header row height
	int strokeCol = Graphics.rgb(0x91, 0xaa, 0x6e); // separator color
	int rule2Col = Graphics.rgb(0x50, 0x73, 0x5f); // row rule color

	String[] captions = labelTable[0];

	g.translate(x, y);
	g.setColor(borderColor);
	g.setClip(0, 0, panelWidth, panelHeight);

	// both halves get the same grid and header captions
	for (int half = 0; half < 2; half++) {
	    g.setColor(rule2Col);

	    int startX = (colStride + gap) * half;

	    // 10 horizontal row rules
	    for (int k = 0; k < 10; k++) {
		// Ten rules at unscaled y = 16, 30, ..., 142, one above each of the 7 + 3 rows stacked in
		// the left half.
		g.drawLine(startX, k * rowHeight + headerOffY, startX + colStride - CanvasUtil.scaleX(1), k * rowHeight + headerOffY);
	    }

	    // 3 vertical column separators
	    g.setColor(strokeCol);

	    for (int k = 0; k < 3; k++) {
		// Unscaled x = startX + 30, + 66 and + 102; the last one is the half's right edge.
		g.drawLine(startX + valueWidth + k * labelWidth, 0, startX + valueWidth + k * labelWidth, panelHeight - CanvasUtil.scaleX(1));
	    }

	    // header captions
	    g.setColor(UiTheme.COLOR_WHITE);

	    // Every caption is drawn one value column further right, so labelTable[0] should hold no
	    // more captions than there are value columns.
	    for (int k = 0; k < captions.length; k++) {
		g.drawString(captions[k], CanvasUtil.scaleX(7) + valueWidth + startX + k * labelWidth, CanvasUtil.scaleX(3) + UiTheme.font.getCharWidth());
	    }
	}

	// header separator
	g.setColor(strokeCol);
	g.drawLine(0, headerOffY, panelWidth - CanvasUtil.scaleX(1), headerOffY);

	// separator between the left and right half
	g.drawLine(colStride + gap, 0, colStride + gap, panelHeight - CanvasUtil.scaleX(1));

	// outer frame
	g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
	g.drawRect(0, 0, panelWidth - CanvasUtil.scaleX(1), panelHeight - CanvasUtil.scaleX(1));
	g.setColor(UiTheme.COLOR_WHITE);

	// left half: 7 stats
	for (int k = 0; k < barStartLeft.length; k++) {
	    // kindLabels needs at least 7 entries, indexed like the bar arrays.
	    String lbl = GameConfig.instance.kindLabels[k];
	    // The row top is padded by 2 for the label, and the numbers sit 9 lower at vy.
	    int rowBaseY = k * rowHeight + headerOffY + CanvasUtil.scaleX(2);

	    // centered label
	    g.drawString(lbl, (valueWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    // value and difference for both columns
	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = valueWidth + labelWidth - CanvasUtil.scaleX(6);
	    // The second argument is preview minus current. It is 0 whenever getValue took no preview,
	    // since both arrays then hold the same copy.
	    NumberRenderer.drawDeltaNumber(barStartLeft[k], barEndLeft[k] - barStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(barStartRight[k], barEndRight[k] - barStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	// left half: 3 stats below the first block
	for (int k = 0; k < midStartLeft.length; k++) {
	    String lbl = GameConfig.instance.rankLabels[k];
	    // The mid block continues under the 7 bar rows, filling rows 7 to 9.
	    int rowBaseY = (barStartLeft.length + k) * rowHeight + headerOffY + CanvasUtil.scaleX(2);

	    g.drawString(lbl, (valueWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = valueWidth + labelWidth - CanvasUtil.scaleX(6);
	    NumberRenderer.drawDeltaNumber(midStartLeft[k], midEndLeft[k] - midStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(midStartRight[k], midEndRight[k] - midStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	// right half: 9 stats
	for (int k = 0; k < lowStartLeft.length; k++) {
	    // The right half starts again at row 0, and statusDescriptions needs at least 9 entries.
	    String lbl = GameConfig.instance.statusDescriptions[k];
	    int rowBaseY = k * rowHeight + headerOffY + CanvasUtil.scaleX(2);

	    g.drawString(lbl, colStride + gap + (valueWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = colStride + gap + (valueWidth + labelWidth - CanvasUtil.scaleX(6));
	    NumberRenderer.drawDeltaNumber(lowStartLeft[k], lowEndLeft[k] - lowStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(lowStartRight[k], lowEndRight[k] - lowStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	g.translate(-x, -y);
    }

    /* ---- stat array loader ---- */

    // copies the local player's stat arrays into caller-provided buffers
    private void loadStatArrays(int[] barLeft, int[] barRight, int[] midLeft, int[] midRight, int[] lowLeft, int[] lowRight) {
	Actor a = LocalPlayer.localInstance;
	// Each copy takes the destination's length (7, 3 or 9), so the actor's arrays must be at least
	// that long or arraycopy throws.
	System.arraycopy(a.barStartLeft, 0, barLeft, 0, barLeft.length);
	System.arraycopy(a.barStartRight, 0, barRight, 0, barRight.length);
	System.arraycopy(a.midStartLeft, 0, midLeft, 0, midLeft.length);
	System.arraycopy(a.midStartRight, 0, midRight, 0, midRight.length);
	System.arraycopy(a.lowStartLeft, 0, lowLeft, 0, lowLeft.length);
	System.arraycopy(a.lowStartRight, 0, lowRight, 0, lowRight.length);
    }

    /* ---- drawing: default layout ---- */

    private void drawDefaultLayout(int x, int y, Graphics g) {
	int rowHeight = CanvasUtil.scaleX(14); // row height
	int valWidth = CanvasUtil.scaleX(50); // label cell width
	int labelWidth = CanvasUtil.scaleX(29); // value column width
	int yPad = CanvasUtil.scaleX(2);
	int xPad4 = CanvasUtil.scaleX(4);
	int xPad3 = CanvasUtil.scaleX(3);

	// columnStride: width of one half (label cell + two value columns)
	// midStride: space between the left and the right half
	int columnStride = valWidth + labelWidth * 2;
	// Outside "jp" panelWidth is 219 unscaled and columnStride is 50 + 29 * 2 = 108, so the gap is
	// 219 - 216 = 3.
	int midStride = panelWidth - columnStride * 2;
	int headerOffY = CanvasUtil.scaleX(16);
	int strokeCol = Graphics.rgb(0x91, 0xaa, 0x6e); // separator color
	int rule2Col = Graphics.rgb(0x50, 0x73, 0x5f); // row rule color

	String[] captions = labelTable[0];

	g.translate(x, y);
	g.setColor(borderColor);
	g.setClip(0, 0, panelWidth, panelHeight);

	// both halves get the same grid and header captions
	for (int half = 0; half < 2; half++) {
	    g.setColor(rule2Col);

	    int startX = (columnStride * half) + (half == 0 ? 0 : midStride);

	    // 9 horizontal row rules
	    for (int k = 1; k < 10; k++) {
		g.drawLine(startX, k * rowHeight + headerOffY, startX + columnStride - CanvasUtil.scaleX(1), k * rowHeight + headerOffY);
	    }

	    // 4 vertical column separators
	    g.setColor(strokeCol);
	    // Left edge, end of the label cell, between the value columns, and right edge.
	    g.drawLine(startX, 0, startX, panelHeight - CanvasUtil.scaleX(1));
	    g.drawLine(startX + valWidth, 0, startX + valWidth, panelHeight - CanvasUtil.scaleX(1));
	    g.drawLine(startX + valWidth + labelWidth, 0, startX + valWidth + labelWidth, panelHeight - CanvasUtil.scaleX(1));
	    g.drawLine(startX + valWidth + labelWidth * 2, 0, startX + valWidth + labelWidth * 2, panelHeight - CanvasUtil.scaleX(1));

	    // header captions
	    g.setColor(UiTheme.COLOR_WHITE);
	    // Only the first two captions are used here, so labelTable[0] needs at least two.
	    g.drawString(captions[0], startX + valWidth + xPad4, CanvasUtil.scaleX(3) + UiTheme.font.getCharWidth());
	    g.drawString(captions[1], startX + valWidth + xPad4 + labelWidth, CanvasUtil.scaleX(3) + UiTheme.font.getCharWidth());
	}

	// header separator
	g.setColor(strokeCol);
	g.drawLine(0, headerOffY, panelWidth - CanvasUtil.scaleX(1), headerOffY);

	// outer frame
	g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
	g.drawRect(0, 0, panelWidth - CanvasUtil.scaleX(1), panelHeight - CanvasUtil.scaleX(1));
	g.setColor(UiTheme.COLOR_WHITE);

	// left half: 7 stats
	for (int k = 0; k < barStartLeft.length; k++) {
	    String lbl = GameConfig.instance.kindLabels[k];
	    int rowBaseY = k * rowHeight + headerOffY + yPad;

	    g.drawString(lbl, (valWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = valWidth + labelWidth - xPad3;
	    NumberRenderer.drawDeltaNumber(barStartLeft[k], barEndLeft[k] - barStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(barStartRight[k], barEndRight[k] - barStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	// left half: 3 stats below the first block
	for (int k = 0; k < midStartLeft.length; k++) {
	    String lbl = GameConfig.instance.rankLabels[k];
	    int rowBaseY = (barStartLeft.length + k) * rowHeight + headerOffY + yPad;

	    g.drawString(lbl, (valWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = valWidth + labelWidth - xPad3;
	    NumberRenderer.drawDeltaNumber(midStartLeft[k], midEndLeft[k] - midStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(midStartRight[k], midEndRight[k] - midStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	// right half: 9 stats
	for (int k = 0; k < lowStartLeft.length; k++) {
	    String lbl = GameConfig.instance.statusDescriptions[k];
	    int rowBaseY = k * rowHeight + headerOffY + CanvasUtil.scaleX(2);

	    g.drawString(lbl, columnStride + midStride + (valWidth - UiTheme.font.measureText(lbl)) / 2, rowBaseY + UiTheme.font.getCharWidth());

	    int vy = rowBaseY + CanvasUtil.scaleX(9);
	    int vx = columnStride + midStride + (valWidth + labelWidth - xPad3);
	    NumberRenderer.drawDeltaNumber(lowStartLeft[k], lowEndLeft[k] - lowStartLeft[k], vx, vy, true, true, false, g);
	    NumberRenderer.drawDeltaNumber(lowStartRight[k], lowEndRight[k] - lowStartRight[k], vx + labelWidth, vy, true, true, false, g);
	}

	g.translate(-x, -y);
    }

    /* ---- getValue ---- */

    // captures the current stats, then the stats with the entry temporarily placed in the slot
    private void getValue() {
	barStartLeft = new int[7];
	barEndLeft = new int[7];
	barStartRight = new int[7];
	barEndRight = new int[7];
	midStartLeft = new int[3];
	midEndLeft = new int[3];
	midStartRight = new int[3];
	midEndRight = new int[3];
	lowStartLeft = new int[9];
	lowEndLeft = new int[9];
	lowStartRight = new int[9];
	lowEndRight = new int[9];

	Actor aTemp = LocalPlayer.localInstance;
	EquipList vecSlotTemp = Game2.instance.equips;

	// capture current stats
	loadStatArrays(barStartLeft, barStartRight, midStartLeft, midStartRight, lowStartLeft, lowStartRight);

	// A preview is taken only when the owner can be equipped and the entry is not already at
	// slotIndex. Otherwise the End arrays equal the Start arrays.
	int equipIndex = vecSlotTemp.indexOf(sessionData);
	if (EquipList.canEquip((Currency)sessionData.item, aTemp) && equipIndex != slotIndex) {
	    // HP and SP are saved because the two recalculations may change them, and they are
	    // restored last so neither recalculation overrides them.
	    int baseHp = aTemp.getHp();
	    int baseSp = aTemp.sp;

	    // copy the equip list, then recalculate with the entry placed
	    Entry[] items = new Entry[ResourceManager.instance.maxEquips];

	    for (int i = 0; i < items.length; i++) {
		items[i] = vecSlotTemp.getEntry(i);
	    }

	    vecSlotTemp.setEntry(sessionData, slotIndex);
	    // calcFullStatus rewrites the actor's stats in place, so the preview must be copied out
	    // before the list is restored.
	    GameUtil.calcFullStatus(aTemp, GameState.instance, vecSlotTemp.toArray(), Game2.instance.inventory, false);
	    loadStatArrays(barEndLeft, barEndRight, midEndLeft, midEndRight, lowEndLeft, lowEndRight);

	    // restore the equip list and recalculate
	    vecSlotTemp.setEntries(items);
	    // This recalculation puts the actor's stats back to match the restored list.
	    GameUtil.calcFullStatus(aTemp, GameState.instance, vecSlotTemp.toArray(), Game2.instance.inventory, false);
	    aTemp.setHp(baseHp);
	    aTemp.sp = baseSp;
	} else {
	    loadStatArrays(barEndLeft, barEndRight, midEndLeft, midEndRight, lowEndLeft, lowEndRight);
	}
    }

    /* ---- AnimatedWidget lifecycle ---- */

    @Override
    protected void paint(Graphics g) {
	// The language check happens inside drawJpLayout, which hands off to the default layout.
	drawJpLayout(x, y + titleHeight, g);
    }

    @Override
    public void update() {
	super.update();
	if (subPanel != null) {
	    // Called on every update while the panel is alive, not only once.
	    subPanel.startOpening();
	}
    }

    @Override
    protected void handleInput() {
	openerHeld = openerHeld && FrameInfo.instance.isKeyDown(22);
	if (openerHeld) {
	    return;
	}
	// A tap or key 22 closes the panel, hiding the status window first.
	if (FrameInfo.instance.isTapped() || FrameInfo.instance.isKeyDown(22)) {
	    if (subPanel != null) {
		subPanel.hide();
	    }
	    close();
	}
    }
}
