/*
 * Draws a status screen for one party member in three parts: a header box with name, level, HP and
 * SP gauges and an experience bar; a stat column from the actor's values copied into curValues
 * every frame; and a column of game-held attributes beside their derived values. The gauge sprites
 * are gradient-filled once in the constructor and disposed in onExit. onEnter closes the panel on
 * cancel; with the debug flag and key 22 it opens a modal dialog of special items. Choosing one
 * calls setEntry and opens a confirmation, and moving the cursor shows descriptions in the scroll
 * text box.
 */
package unnamed;

public class PlayerStatusPanel extends AnimatedWidget implements ActionListener {
    private Button2 itemDialog;
    private Button2 useDialog;
    private final int panelWidth = CanvasUtil.scaleX(234);
    /**
     * Centres the panel horizontally on the screen.
     */
    private final int panelX = (Screen.getWidth() - panelWidth) / 2;
    private int accentColor = Graphics.rgb(77, 111, 118);
    private int[] maxValues = new int[9];
    private int[] curValues = new int[9];
    private final int barLength = CanvasUtil.scaleX(73);
    private final int barHeight = CanvasUtil.scaleX(5);
    /**
     * Passed to GameTables.findFreeCell on every drawStatus call and replaced with its return
     * value.
     */
    private int selectedIndex = -1;
    private LineShape listBorder = new LineShape(0, 0, CanvasUtil.scaleX(190), 0, UiTheme.COLOR_SAGE, 0);
    private SelectList itemList = new SelectList();
    private Actor player;
    private Game game;
    private int playerIndex;
    private Sprite[] statIcons;
    private Sprite hpBar;
    private Graphics hpBarGraphics;
    private Sprite mpBar;
    private Graphics mpBarGraphics;
    private String[][] textTable;
    private String[] leftLabels;
    private String[] statLabels;
    private String[] rightLabels;
    private String[] unitNames;
    private ScrollTextBox statPanel;

    /**
     * Builds the HP and SP gauge sprites at barLength by barHeight, filling them with gradients
     * from two different palettes; drawStatus later crops them to the gauge widths.
     */
    public PlayerStatusPanel(Actor actor, int index) {
        this.player = actor;
        this.game = Game.instance;
        this.playerIndex = index;
        AdManager.refresh();
        UiImageTable.loadImageGroup(9);
        this.statIcons = UiImageTable.getImageGroup(9);
        this.hpBar = Sprite.create(this.barLength, this.barHeight);
        this.hpBarGraphics = this.hpBar.getGraphics();
        CanvasUtil.fillGradientStops(this.hpBar, this.hpBarGraphics, GameTables.palette);
        this.mpBar = Sprite.create(this.barLength, this.barHeight);
        this.mpBarGraphics = this.mpBar.getGraphics();
        CanvasUtil.fillGradientStops(this.mpBar, this.mpBarGraphics, GameTables.shadowColors);
        this.banner = new BannerPanel(new Button3(""), CanvasUtil.scaleX(10));
        this.banner.attach(this);
        this.bannerEnabled = true;
        snapToAnchor();
        setDuration(300);
        setAnchor(6, 0, 6, 0);
        this.textTable = CanvasUtil.loadTextTable("ui/txt/pe_status.txt", Archive.current());
        this.leftLabels = this.textTable[0];
        this.statLabels = this.textTable[1];
        this.rightLabels = this.textTable[2];
        this.unitNames = this.textTable[3];
        this.statPanel = new ScrollTextBox(36, 3, new ScrollBarPainter());
        // Pins the scroll text box to the bottom of the screen, one pixel above the edge.
        this.statPanel.posY = Screen.getHeight() - this.statPanel.getHeight() - 1;
        this.statPanel.expand = false;
        this.statPanel.scrollSpeed = 96.0f;
        this.statPanel.relayout();
        this.statPanel.setAnchor(4, 4, 4, 4);
        addChild(statPanel);
        if (Debug.enabled) {
            Screen.current().setSoftLabel(1, "(未実装)アイテム");
        }
    }

    /**
     * Row y in unscaled units, 13 apart plus a 3-unit margin; row 2 gives 29.
     */
    private int computeEdge(int row) {
        return row * 13 + 3;
    }

    /**
     * Estimates an x position at 12 units per character: the label length, plus the offset, plus
     * factor extra characters. Example: a 3-character label with factor 7 and offset 3 gives 36 +
     * 3 + 84 = 123.
     */
    private int textWidth(int index, int factor, int offset) {
        return this.leftLabels[index].length() * 12 + offset + factor * 12;
    }

    /**
     * Translates to (x, y) and draws everything at unscaled offsets from there; the label chain on
     * row 2 places each following label and the HP value after the estimated width of the one
     * before.
     */
    private void drawStatus(int x, int y, Graphics g, int alpha) {
        g.translate(x, y);
        g.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(g, 0, 0, 0, 72);
        CanvasUtil.drawRectScaled(g, 0, 0, 221, 0);
        CanvasUtil.drawRectScaled(g, 0, 72, 221, 72);
        CanvasUtil.drawImageRegionScreenScaled(g, this.statIcons[2], 222, 0, 13, 73, 0, 0, 13, 73, 13, 73);
        CanvasUtil.drawImageRegionScreenScaled(g, this.statIcons[5], 4, 35, 16, 10, 0, 0, 16, 10, 32, 10);
        CanvasUtil.drawImageRegionScreenScaled(g, this.statIcons[5], 4, 45, 16, 10, 16, 0, 16, 10, 32, 10);
        CanvasUtil.drawImageRegionScreenScaled(g, this.statIcons[6], 4, 63, 22, 8, 0, 4, 22, 8, 81, 12);
        g.setColor(UiTheme.COLOR_WHITE);
        CanvasUtil.drawTextLine(g, this.leftLabels[0], 3, 13);
        CanvasUtil.drawTextLine(g, this.leftLabels[1], 112, 13);
        CanvasUtil.drawTextLine(g, this.leftLabels[2], 3, computeEdge(2));
        CanvasUtil.drawTextLine(g, this.leftLabels[3], textWidth(2, 7, 3), computeEdge(2));
        CanvasUtil.drawTextLine(g, this.leftLabels[4], textWidth(3, 1, textWidth(2, 7, 3)), computeEdge(2));
        g.setColor(UiTheme.COLOR_WHITE);
        CanvasUtil.drawTextLine(g, this.game.names[this.playerIndex], 33, 13);
        NumberRenderer.drawNumber(this.game.levels[this.playerIndex], CanvasUtil.scaleX(145), CanvasUtil.scaleX(13), 4, 1, g);
        CanvasUtil.drawTextLine(g, String.valueOf(this.game.getHpValue(this.playerIndex)), textWidth(4, 0, textWidth(3, 1, textWidth(2, 7, 3))), computeEdge(2));
        CanvasUtil.drawTextLine(g, String.valueOf(this.game.getLevel(this.playerIndex)), 33, computeEdge(2));
        this.selectedIndex = GameTables.findFreeCell(this.player, this.selectedIndex, this.hpBar, this.hpBarGraphics);
        // Gauge widths scale the bar length by the value's share of its maximum. A positive value
        // is shown as at least one pixel, and the result is clamped to 0..barLength. Example:
        // barLength 73 with HP 1 of 500 gives 73 / 500 = 0, which is raised to 1.
        int hpWidth = this.barLength * this.player.getHp() / this.player.maxHp;
        int spWidth = this.barLength * this.player.sp / this.player.maxSp;
        if (this.player.getHp() > 0 && hpWidth <= 0) {
            hpWidth = 1;
        }
        if (this.player.sp > 0 && spWidth <= 0) {
            spWidth = 1;
        }
        int hpClamped = hpWidth < 0 ? 0 : (hpWidth > this.barLength) ? this.barLength : hpWidth;
        int spClamped = spWidth < 0 ? 0 : (spWidth > this.barLength) ? this.barLength : spWidth;
        this.hpBar.setAlpha(alpha);
        g.drawRegion(this.hpBar, CanvasUtil.scaleX(19), CanvasUtil.scaleX(38), 0, 0, hpClamped, this.barHeight);
        this.mpBar.setAlpha(alpha);
        g.drawRegion(this.mpBar, CanvasUtil.scaleX(19), CanvasUtil.scaleX(48), 0, 0, spClamped, this.barHeight);
        // drawNumberRight returns the width it used, which places the slot glyph and the plain
        // number to its left. curValues[0] holds the copied maxHp.
        int statWidth = NumberRenderer.drawNumberRight(this.curValues[0], this.maxValues[0], CanvasUtil.scaleX(91), CanvasUtil.scaleX(42), g);
        NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(85) - statWidth, CanvasUtil.scaleX(36), 0, g);
        NumberRenderer.drawNumberPlain(this.player.getHp(), 0, CanvasUtil.scaleX(84) - statWidth, CanvasUtil.scaleX(42), g);
        int statWidth1 = NumberRenderer.drawNumberRight(this.curValues[1], this.maxValues[1], CanvasUtil.scaleX(91), CanvasUtil.scaleX(52), g);
        NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(85) - statWidth1, CanvasUtil.scaleX(46), 0, g);
        NumberRenderer.drawNumberPlain(this.player.sp, 0, CanvasUtil.scaleX(84) - statWidth1, CanvasUtil.scaleX(52), g);
        g.setColor(this.accentColor);
        CanvasUtil.fillRectScaled(g, 26, 65, 82, 5);
        // The exp bar is drawn only for jobs below JOB_LIMIT.
        if (this.player.job < StatBlock.JOB_LIMIT) {
            int exp = this.game.expValue[this.playerIndex];
            int expMax = AdManager.instance.expForLevel(this.player.job);
            // Experience fills 82 units. Example: 30 of 120 gives 20. Any nonzero exp shows at
            // least 1 unit, and the width is capped at 81.
            int expWidth = (exp * 82) / expMax;
            if (expWidth <= 0 && exp > 0) {
                expWidth = 1;
            }
            if (expWidth >= 82) {
                expWidth = 81;
            }
            CanvasUtil.drawImageRegionScaled(g, this.statIcons[6],
                    CanvasUtil.scaleX(27), CanvasUtil.scaleX(66),
                    CanvasUtil.scaleX(expWidth), CanvasUtil.scaleX(4),
                    0, 0, expWidth, 4, 81, 12);
            // Remaining experience is floored at zero, and the width of the drawn number places
            // the label image just left of it.
            int expRemain = expMax - exp;
            if (expRemain < 0) {
                expRemain = 0;
            }
            String.valueOf(expRemain);
            int remainWidth = NumberRenderer.drawNumber(expRemain, CanvasUtil.scaleX(108), CanvasUtil.scaleX(66), 0, 1, g);
            CanvasUtil.drawImageRegionScaled(g, this.statIcons[6],
                    CanvasUtil.scaleX(86) - remainWidth,
                    CanvasUtil.scaleX(60),
                    CanvasUtil.scaleX(21),
                    CanvasUtil.scaleX(6),
                    22, 4, 21, 6, 81, 12);
        }
    }

    /**
     * Fixed index order that drawLabels relies on; speed is cast to int, dropping any fraction.
     * The array needs at least nine places.
     */
    private void copyStats(int[] stats, Actor actor) {
        stats[0] = actor.maxHp;
        stats[1] = actor.maxSp;
        stats[2] = actor.attack;
        stats[3] = actor.defense;
        stats[4] = actor.magic;
        stats[5] = (int) actor.speed;
        stats[6] = actor.accuracy;
        stats[7] = actor.evasion;
        stats[8] = actor.luck;
    }

    /**
     * Matches exactly three fixed item ids; the debug item list in onEnter shows only these.
     */
    public static boolean isSpecialItem(Item item) {
        return item.id == 10003 || item.id == 10006 || item.id == 10009;
    }

    /**
     * Draws each stat label with its curValues entry in rows 14 units apart; statLabels must not
     * be longer than curValues.
     */
    private void drawLabels(int x, int y, Graphics g, int alpha) {
        g.translate(x, y);
        g.setColor(UiTheme.COLOR_FOREST);
        CanvasUtil.fillRectScaled(g, 0, 0, 135, 129);
        g.setColor(UiTheme.COLOR_WHITE);
        for (int i = 0; i < this.statLabels.length; i++) {
            CanvasUtil.drawTextLine(g, this.statLabels[i], 3, i * 14 + 14);
            NumberRenderer.drawNumber(this.curValues[i], CanvasUtil.scaleX(64), CanvasUtil.scaleX(i * 14 + 14), 4, 1, g);
        }
    }

    /**
     * rightLabels[0] is the column heading, and each later label gets a row 18 units apart
     * starting at 28, with a percent sign. The ten numbers are drawn for rows 28 to 100, so five
     * rows follow the heading: base values at x 46, derived values from the getters at x 74.
     */
    private void drawBars(int x, int y, Graphics g, int alpha) {
        g.translate(x, y);
        g.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(g, 0, 0, 0, 104);
        CanvasUtil.drawRectScaled(g, 0, 0, 84, 0);
        CanvasUtil.drawRectScaled(g, 0, 104, 84, 104);
        CanvasUtil.drawImageRegionScreenScaled(g, this.statIcons[3], 85, 0, 14, 105, 0, 0, 14, 105, 14, 105);
        CanvasUtil.drawRectScaled(g, 4, 14, 88, 14);
        g.setColor(UiTheme.COLOR_WHITE);
        CanvasUtil.drawTextLine(g, this.rightLabels[0], 21, 2);
        for (int i = 1; i < this.rightLabels.length; i++) {
            CanvasUtil.drawTextLine(g, this.rightLabels[i], 4, (i - 1) * 18 + 28);
            CanvasUtil.drawTextLine(g, "%", 74, (i - 1) * 18 + 28);
        }
        NumberRenderer.drawNumber(this.game.atk[this.playerIndex], CanvasUtil.scaleX(46), CanvasUtil.scaleX(28), 4, 1, g);
        NumberRenderer.drawNumber(this.game.str[this.playerIndex], CanvasUtil.scaleX(46), CanvasUtil.scaleX(46), 4, 1, g);
        NumberRenderer.drawNumber(this.game.vit[this.playerIndex], CanvasUtil.scaleX(46), CanvasUtil.scaleX(64), 4, 1, g);
        NumberRenderer.drawNumber(this.game.agi[this.playerIndex], CanvasUtil.scaleX(46), CanvasUtil.scaleX(82), 4, 1, g);
        NumberRenderer.drawNumber(this.game.luk[this.playerIndex], CanvasUtil.scaleX(46), CanvasUtil.scaleX(100), 4, 1, g);
        NumberRenderer.drawNumber(this.game.getAtk(this.playerIndex), CanvasUtil.scaleX(74), CanvasUtil.scaleX(28), 4, 1, g);
        NumberRenderer.drawNumber(this.game.getDef(this.playerIndex), CanvasUtil.scaleX(74), CanvasUtil.scaleX(46), 4, 1, g);
        NumberRenderer.drawNumber(this.game.getMag(this.playerIndex), CanvasUtil.scaleX(74), CanvasUtil.scaleX(64), 4, 1, g);
        NumberRenderer.drawNumber(this.game.getSpd(this.playerIndex), CanvasUtil.scaleX(74), CanvasUtil.scaleX(82), 4, 1, g);
        NumberRenderer.drawNumber(this.game.getHit(this.playerIndex), CanvasUtil.scaleX(74), CanvasUtil.scaleX(100), 4, 1, g);
    }

    @Override
    public void onChildEvent(Component source, int event, int arg) {
        if (source == this.itemDialog) {
            if (event == 4) {
                if (Debug.enabled) {
                    Screen.current().setSoftLabel(1, "(未実装)アイテム");
                    this.statPanel.onShow();
                }
            }
        } else if (source == this.itemList) {
            Entry entry = ((CardCell) this.itemList.getCursorItem()).getCard();
            if (event == 2) {
                // Settles the scroll box before adding the new description.
                this.statPanel.settle();
                this.statPanel.addText(entry.item.description, UiTheme.COLOR_WHITE);
            } else if (event == 1) {
                // setEntry runs before the confirmation appears, and $ItemName in message 467 is
                // replaced by the item's name.
                this.game.setEntry(this.playerIndex, entry);
                this.useDialog = DialogFactory.create(0, 0, 
                StringUtil.replace(MessageTable.get(467), "$ItemName", entry.item.name), this, this);
            }
        } else if (source == this.useDialog) {
            // Result 0 of the confirmation restores the soft label from message 468 and calls
            // onShow on the item dialog and the scroll box.
            if (event == 1 && this.useDialog.result == 0) {
                Screen.current().setSoftLabel(1, MessageTable.get(468));
                this.itemDialog.onShow();
                this.statPanel.onShow();
            }
        }
    }

    @Override
    protected void paintFrame(Graphics g) {
        int alpha = scaleByPhase(255);
        for (int i = 0; i < this.statIcons.length; i++) {
            this.statIcons[i].setAlpha(alpha);
        }
        UiImageTable.instance.setAlpha(alpha);
        copyStats(this.curValues, this.player);
        applyAlpha(alpha);
        this.banner.render(this, g);
        drawStatus(this.panelX, this.top + CanvasUtil.scaleX(2), g, alpha);
        drawLabels(this.panelX, this.top + CanvasUtil.scaleX(77), g, alpha);
        drawBars(this.panelX + CanvasUtil.scaleX(137), this.top + CanvasUtil.scaleX(77), g, alpha);
        g.translate(0, 0);
        UiImageTable.instance.setAlpha(255);
    }

    @Override
    public void onEnter() {
        if (FrameInfo.instance.isCancelPressed()) {
            close();
        } else if (FrameInfo.instance.isKeyPressed(22) && Debug.enabled) {
            itemList = new SelectList();
            itemList.configure(7, CanvasUtil.scaleX(144), UiTheme.panelFrame, null, 0);
            itemList.addListener(this);
            itemList.gapY = CanvasUtil.scaleX(2);
            itemList.clearItems();
            Inventory inventory = Game2.instance.inventory;
            for (int i = 0; i < inventory.size(); i++) {
                Entry entry = inventory.get(i);
                if (isSpecialItem(entry.item)) {
                    CardCell card = new CardCell(entry, CanvasUtil.scaleX(144), CanvasUtil.scaleX(12));
                    card.showStatus = false;
                    itemList.addItem(card);
                }
            }
            // The list, two unit-name lines and a border line are stacked with the three gaps
            // given.
            itemList.setAnchor(-1, 1, -1, 1);
            Object[] parts = new Object[] {
                    this.unitNames[0],
                    this.unitNames[1], this.listBorder, this.itemList };
            LayoutPanel layout = new LayoutPanel(parts, new int[] { CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4) }, 1, 1);
            layout.expand = true;
            this.itemDialog = DialogFactory.create(0, 0, layout, this, this);
            // Modal and not closable by the user; it is added as a child so this panel receives
            // its events.
            this.itemDialog.closable = false;
            this.itemDialog.modal = true;
            this.itemDialog.addListener(this);
            addChild(this.itemDialog);
            // With no special items, only a message dialog with no listener is shown, and the
            // scroll box is not opened.
            if (this.itemList.getItemCount() > 0) {
                this.statPanel.startOpening();
                this.itemDialog.setOwner(this);
                this.itemList.onDismiss();
                Screen.current().setSoftLabel(1, "");
            } else {
                DialogFactory.create(0, 0, "アイテム無いよ", this, null);
            }
        }
    }

    @Override
    public void onExit() {
        super.onExit();
        this.statIcons = null;
        UiImageTable.releaseImageGroup(9);
        this.hpBarGraphics.dispose();
        this.hpBarGraphics = null;
        this.hpBar.dispose();
        this.hpBar = null;
        this.mpBarGraphics.dispose();
        this.mpBarGraphics = null;
        this.mpBar.dispose();
        this.mpBar = null;
        AdManager.refresh();
    }
}
