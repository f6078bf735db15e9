package unnamed;

/**
 * Five sub-windows (slot row, items, bonuses, stat grid, description) each slide from
 * currentPositions toward targetPositions. Reaching their slideTargets position hides them.
 */
public class ItemInfoPanel {

    /* ---- fields ---- */

    private Currency entry = null;               // described entry
    private String[] descriptionLines;            // wrapped description
    private String[] detailLines;                 // wrapped raw description text

    // slot row
    private int skillCount = 0;
    /**
     * Values are frame rows in images[2]: 3 for an empty slot, 0 for one covered by an item.
     */
    private int[] skillLevels = new int[8];    // -1 = not drawn

    // item icons
    private int slotCount = 0;
    private ItemEntry[] itemSlots = new ItemEntry[8];

    // bonus lines
    private int bonusCount = 0;
    private String[] bonusLines = new String[9];   // null = not drawn

    // stat grid values
    private int[] statTargets = new int[9];
    private int[] statCurrents = new int[9];

    // sub-window sizes; index 0 = slot row, 1 = items, 2 = bonuses, 3 = stat grid, 4 = description panel
    private final int tabWidth = CanvasUtil.scaleX(113);
    private final int tabHeight = CanvasUtil.scaleX(113);
    // start positions (the screen offset is added in the constructor)
    private int[] slideDistances = {
	CanvasUtil.scaleX(2),
	CanvasUtil.scaleX(2),
	CanvasUtil.scaleX(2),
	CanvasUtil.scaleX(77),
	CanvasUtil.scaleX(2),
    };
    // off-screen positions the sub-windows slide out to
    private final int[] slideTargets = {
	-tabWidth,
	-tabWidth,
	-tabHeight,
	Screen.getWidth(),
	(-Screen.getWidth()),
    };
    // vertical origin of the panel
    private int yOffset;

    private Sprite[] images;

    private Sprite[] spriteItemPopup;              // images[4..7], used by the description panel

    // label table (UiStringTable.getTable(9))
    private String[][] labelTable;

    // per-window slide state
    public boolean[] animating;
    private int[] targetPositions;
    private int[] currentPositions;

    // id -> name table used for bonus lines
    private int[] lookupKeys;
    private String[] lookupValues;

    /* ---- ctor ---- */

    public ItemInfoPanel(Sprite[] images, int panelY) {
	this.yOffset = panelY;
	this.images = images;
	// images needs at least 8 entries.
	this.spriteItemPopup = new Sprite[] {images[4], images[5], images[6], images[7]};

	this.labelTable = UiStringTable.getTable(9);

	this.animating = new boolean[slideDistances.length];
	this.slotVisible = this.animating;
	targetPositions = new int[slideDistances.length];
	currentPositions = new int[slideDistances.length];

	for (int i = 0; i < slideDistances.length; i++) {
	    animating[i] = true;
	    // Current and target start equal, so nothing moves until a target is changed.
	    slideDistances[i] += (UiTheme.panelX);
	    currentPositions[i] = slideDistances[i];
	    targetPositions[i] = slideDistances[i];
	}

	Object[] t = GameTables.parseTable();
	this.lookupKeys = (int[])t[0];
	this.lookupValues = (String[])t[1];
    }

    /* ---- items window ---- */

    private void drawItemSlots(int drawX, int drawY, int alpha, Graphics g) {
	g.translate(drawX, drawY);
	CanvasUtil.drawImageRegionScreenScaled(g, images[1], 0, -11, 59, 10, 0, 10, 59, 10, 59, 40);
	g.setBlendMode(2);
	CanvasUtil.drawImageRegionScreenScaled(g, images[3], 0, 105, 24, 11, 0, 0, 24, 11, 24, 11);
	g.setBlendMode(0);
	g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
	g.drawRect(CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), tabWidth, CanvasUtil.scaleX(104));

	// 7 row separators
	for (int i = 1; i <= 7; i++) {
	    // Unscaled separators at y = 13, 26, ..., 91, one per 13-unit row.
	    CanvasUtil.drawRectScaled(g, 1, i * 13, 112, i * 13);
	}
	// one item icon per row
	for (int i = 0; i < slotCount; i++) {
	    itemSlots[i].x = CanvasUtil.scaleX(5);
	    itemSlots[i].y = CanvasUtil.scaleX(i * 13 + 1);
	    itemSlots[i].setAlpha(alpha);
	    itemSlots[i].draw(g);
	}
	g.translate(-drawX, -drawY);
    }

    /* ---- slot row ---- */

    private void drawSkillLevels(int drawX, int drawY, Graphics g) {
	g.translate(drawX, drawY);

	CanvasUtil.drawImageRegionScreenScaled(g, images[1], 0, 1, 59, 10, 0, 20, 59, 10, 59, 40);

	// one 13x12 cell per slot, frame chosen by the slot state
	for (int i = 0; i < skillCount; i++) {
	    // Source y = level * 12 in the 13x84 strip, so frame 3 starts at 36 and frame 0 at 0.
	    CanvasUtil.drawImageRegionScreenScaled(g, images[2], i * 13 + 53, 0, 13, 12, 0, skillLevels[i] * 12, 13, 12, 13, 84);
	}
	g.translate(-drawX, -drawY);
    }

    /* ---- bonus list ---- */

    private void drawBonusList(int drawX, int drawY, int alpha, Graphics g) {
	g.translate(drawX, drawY);
	g.setBlendMode(2);
	CanvasUtil.drawImageRegionScreenScaled(g, images[3], 0, 118, 24, 11, 0, 0, 24, 11, 24, 11);
	g.setBlendMode(0);
	g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
	g.drawRect(CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), tabHeight, CanvasUtil.scaleX(117));
	// 8 row separators
	for (int i = 1; i <= 8; i++) {
	    CanvasUtil.drawRectScaled(g, 1, i * 13, 112, i * 13);
	}

	// title and bonus count above the box
	g.setColor(UiTheme.COLOR_WHITE);
	// Negative y puts the title and count above the box.
	g.drawString(labelTable[1][0], CanvasUtil.scaleX(4), -UiTheme.font.getShadowColor());
	g.drawString("+" + bonusCount, tabHeight - CanvasUtil.scaleX(16), -UiTheme.font.getShadowColor());

	for (int i = 0; i < bonusCount; i++) {
	    if (bonusLines[i] == null) {
		continue;
	    }
	    CanvasUtil.drawTextLine(g, bonusLines[i], 5, i * 13 + 1);
	}
	g.translate(-drawX, -drawY);
    }

    /* ---- description text ---- */

    // JP: description built from a char array
    private void loadTextFromChars(Currency e) {
	char[] chars = EntryText.toChars(entry);

	descriptionLines = CanvasUtil.wrapText(new String(chars), CanvasUtil.scaleX(216));
	detailLines = CanvasUtil.wrapTextBreaks(entry.description, CanvasUtil.scaleX(216), true);
    }

    // looks up the name for an id; falls back to the label followed by the id
    private String lookupLabel(int condId) {
	int idx = -1;

	for (int k = 0; k < lookupKeys.length; k++) {
	    if (lookupKeys[k] == condId) {
		idx = k;
		break;
	    }
	}

	// The first matching key wins. An unknown id gives labelTable[0][0] followed by the number.
	return idx >= 0 ? lookupValues[idx] : labelTable[0][0] + condId;
    }

    // builds "name +value" bonus lines
    private void loadBonuses(Entry e) {
	// bonusCount must not exceed 9 (the bonusLines size) nor the length of bonusIds and
	// bonusValues.
	bonusCount = e.bonusCount;

	for (int i = 0; i < bonusLines.length; i++) {
	    bonusLines[i] = null;
	}

	for (int n = 0; n < bonusCount; n++) {
	    bonusLines[n] = lookupLabel(e.bonusIds[n]) + " +" + e.bonusValues[n];
	}
    }

    // other languages: description joined from separate lines
    private void loadTextFromLines(Currency e) {
	String[] rawLines = EntryText.toLines(entry);
	String joined = new String();

	// Lines are joined with no separator, and wrapText breaks them again at 216 units.
	for (int i = 0; i < rawLines.length; i++) {
	    joined += rawLines[i];
	}

	descriptionLines = CanvasUtil.wrapText(new String(joined), CanvasUtil.scaleX(216));
	detailLines = CanvasUtil.wrapTextBreaks(entry.description, CanvasUtil.scaleX(216), true);
    }

    /* ---- clear all content ---- */

    public void reset() {
	selectedRecord = null;
	entry = null;
	descriptionLines = null;
	detailLines = null;

	skillCount = 0;

	for (int i = 0; i < skillLevels.length; i++) {
	    skillLevels[i] = -1;
	}

	slotCount = 0;

	for (int i = 0; i < itemSlots.length; i++) {
	    itemSlots[i] = null;
	}

	bonusCount = 0;

	for (int i = 0; i < bonusLines.length; i++) {
	    bonusLines[i] = null;
	}

	for (int i = 0; i < statTargets.length; i++) {
	    statTargets[i] = 0;
	}
    }

    /* ---- snap a sub-window to its off-screen position and hide it ---- */

    public void settle(int index) {
	// Setting both positions makes draw() skip this window, and clearing animating stops it being
	// drawn.
	targetPositions[index] = slideTargets[index];
	currentPositions[index] = slideTargets[index];
	animating[index] = false;
    }

    // the stats of the entry compared against are the grid's current values
    public void setBase(Entry entry) {
	FormationHelper.previewStats(entry, false, statCurrents);
    }

    /* ---- main draw loop ---- */

    // advances the slide of each sub-window, then draws the visible ones
    public void draw(Graphics g, int alpha) {
	for (int i = 0; i < currentPositions.length; i++) {
	    if (currentPositions[i] == targetPositions[i]) {
		continue;
	    }

	    // Each frame covers two thirds of the remaining distance, truncated. From 0 to -113 this
	    // goes -75, -100, -108, -111, -112, then snaps. A distance of 1 gives a step of 0, which
	    // is why the snap below is needed.
	    currentPositions[i] += (targetPositions[i] - currentPositions[i]) * 2 / 3;
	    int d = currentPositions[i] - targetPositions[i];
	    if (d < 0) {
		d = (-d);
	    }
	    if (d <= 1) {
		currentPositions[i] = targetPositions[i];
	    }
	    if (currentPositions[i] == slideTargets[i]) {
		settle(i);
	    }
	}
	if (animating[0]) {
	    drawSkillLevels(currentPositions[1], yOffset + CanvasUtil.scaleX(2), g);
	}
	if (animating[1]) {
	    drawItemSlots(currentPositions[1], yOffset + CanvasUtil.scaleX(27), alpha, g);
	}
	if (animating[2]) {
	    drawBonusList(currentPositions[2], yOffset + CanvasUtil.scaleX(14), alpha, g);
	}
	if (animating[3]) {
	    // Targets are passed only while an entry is bound.
	    int[] t = (entry != null) ? statTargets : null;
	    UiRenderer.drawGrid(statCurrents, t, false, currentPositions[3], yOffset + CanvasUtil.scaleX(134), images[0], g, alpha);
	}
	if (animating[4]) {
	    // With no entry the description is drawn with level -1 and max 0.
	    int cl = -1;
	    int ml;

	    if (entry != null) {
		cl = entry.currentLevel;
		ml = entry.maxLevel;
	    } else {
		ml = 0;
	    }

	    UiRenderer.drawListDialog(cl, ml, descriptionLines, detailLines, currentPositions[4], yOffset + CanvasUtil.scaleX(158), spriteItemPopup, g, alpha);
	}
    }

    /* ---- load from an entry ---- */

    public void bindEntry(Currency entry) {
	this.selectedRecord = null;
	this.entry = entry;

	if (LocaleSettings.getLanguageCode().equals("jp")) {
	    loadTextFromChars(this.entry);
	} else {
	    loadTextFromLines(this.entry);
	}

	FormationHelper.previewStats(this.entry, false, statTargets);

	for (int i = 0; i < itemSlots.length; i++) {
	    itemSlots[i] = null;
	}

	slotCount = 0;

	skillCount = entry.skillCount;

	for (int i = 0; i < skillLevels.length; i++) {
	    skillLevels[i] = -1;
	}

	// Every skill cell starts at frame 3. bindItems overwrites the cells covered by items with 0.
	for (int i = 0; i < skillCount; i++) {
	    skillLevels[i] = 3;
	}
    }

    // fills the slot row and the item icons of a record
    public void bindItems(Entry entry) {
	skillCount = entry.getSkillCount();

	for (int i = 0; i < skillLevels.length; i++) {
	    skillLevels[i] = -1;
	}

	for (int i = 0; i < skillCount; i++) {
	    skillLevels[i] = 3;
	}

	for (int i = 0; i < itemSlots.length; i++) {
	    itemSlots[i] = null;
	}

	slotCount = 0;

	// Without a lookup only the slot row is filled and no icons are added.
	if (recordLookup == null) {
	    return;
	}

	slotCount = entry.slotIds.length;

	int iconX = UiTheme.getBaseCharWidth() * 16 + CanvasUtil.scaleX(11);
	int skillSlot = 0;

	for (int i = 0; i < slotCount; i++) {
	    int index = recordLookup.indexOf(entry.slotIds[i]);
	    SpriteWidget icon = IconCache.getLargeIcon(recordLookup.icons[index]);
	    ItemEntry slot = new ItemEntry(icon, recordLookup.frames[index], null, iconX);
	    itemSlots[i] = slot;

	    // each item occupies as many slots as its span
	    for (int s = 0; s < recordLookup.spans[index]; s++) {
		skillLevels[skillSlot + s] = 0;
	    }

	    skillSlot += recordLookup.spans[index];

	    // Stops once the last itemSlots element is filled.
	    if (i + 1 >= itemSlots.length) {
		break;
	    }
	}
    }

    /* ---- load from a record ---- */

    private Entry selectedRecord = null;
    private RecordLookup recordLookup;     // icon/frame/span source for bindItems

    /**
     * A null record only clears selectedRecord and leaves the rest of the shown content as it was.
     */
    public void bindRecord(Entry entry, RecordLookup lookup) {
	selectedRecord = entry;

	if (selectedRecord != null) {
	    this.entry = (Currency)selectedRecord.item;
	    this.recordLookup = lookup;

	    if (LocaleSettings.getLanguageCode().equals("jp")) {
		loadTextFromChars(this.entry);
	    } else {
		loadTextFromLines(this.entry);
	    }

	    FormationHelper.previewStats(selectedRecord, false, statTargets);
	    bindItems(selectedRecord);
	    loadBonuses(selectedRecord);
	}
    }

    // Read by the callers under these names: slotVisible is animating (which windows show).
    public boolean[] slotVisible;
}
