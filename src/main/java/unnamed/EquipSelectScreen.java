package unnamed;

/**
 * Equipment selection screen.
 *
 * <p>Lists the owned entries of the selected category and equips the chosen one.
 * Mode 0 equips into the equip list, mode 1 places entries into the other list.
 * Shows the character model, a slot grid and a detail area for the hovered entry.
 */
public class EquipSelectScreen extends AnimatedWidget implements ActionListener {

    // Layout params
    private final int screenWidth = Screen.getWidth();
    /**
     * Centers a panel of scaled width 240: on a 480-wide screen with scaleX(240) = 240, panelX is
     * (480 - 240) / 2 = 120.
     */
    private final int panelWidth = CanvasUtil.scaleX(240);
    private final int panelX = (screenWidth - panelWidth) / 2;
    /**
     * These two sizes are passed, in this order, to Sprite.create for both gradient sprites.
     */
    private final int panelHeight = 73;
    private final int panelSpacing = 5;

    /**
     * The last string wrapped by drawDescription. An equal string skips rewrapping.
     */
    private String description;

    // Currently hovered entry and last confirmed selection
    private Entry focusedEntry = null;

    /**
     * Kept so that paint() can finish a deferred equip with the same entry and category after the
     * wait dialog.
     */
    private Entry selectedEntry;
    private int selectedKind;

    // Rendered item description (cached after wrapping)
    private String[] descriptionLines = null;

    // Grid slot configuration
    private int[] slotValues = new int[9];
    private int[] slotModes = new int[9];
    // Values drawn in the detail header
    private int[] iconIds = new int[9];
    /**
     * The five values passed to drawModel. Each frame paint() eases them toward targetStats.
     */
    private float[] displayedStats = new float[] { 4, -1, 0, 10, 10 };
    /**
     * Pose for the altTypeC and altTypeH categories. highlightStats is used for every other
     * category.
     */
    private static final float[] initialStats = new float[] { 2, -0.08f, -0.4f, 10, 0 };
    private static final float[] highlightStats = new float[] { 4, 0, 0, 10, 10 };

    /**
     * Points at one of the shared static arrays, not a copy. Only read from it, because a write
     * would change the pose for every instance.
     */
    private float[] targetStats = highlightStats;
    // Wrapped lines of the description
    private String[] descriptionBuffer = new String[2];

    /**
     * Set only when the wait dialog is opened. paint() clears it once EquipCalc.needsConfirm
     * accepts selectedEntry.
     */
    private boolean pendingOpen = false;

    private int mode;

    // Party/member Actor
    private Actor2 session;

    // String tables [table][row][line]
    private String[][] texts;

    // Main UI sprite tables
    private Sprite[] sprites;

    // Gradient sprite and its graphics
    private Sprite panelSprite;
    private Graphics panelCanvas;

    // Second gradient sprite and its graphics
    private Sprite smallSprite;
    private Graphics smallCanvas;

    // Category labels and kind IDs for the two modes
    private String[] buttonLabels;
    private int[] buttonTypes;
    // Item list for the scrollable card list
    private UiListBox itemList;

    // Popup opened from the hovered entry
    private StatsPanel popup;

    private Button2 dialog;

    // --- Exported methods ---

    /**
     * Creates the equipment selection screen.
     *
     * @param mode 0 = equip list mode, 1 = other list mode
     */
    public EquipSelectScreen(int mode) {
        // Cache mode and owning party actor
        this.mode = mode;
        // The actor whose model, equip check and status are refreshed throughout this screen.
        session = LocalPlayer.localInstance;

        // Load string table and main UI sprites
        texts = UiStringTable.getTable(10);
        // Reset again in dispose(), so the pair brackets this screen's lifetime.
        AdManager.refresh();
        UiImageTable.loadImageGroup(10);
        // Indices 0, 2, 6 and 7 are drawn from, so the group needs at least eight sprites.
        sprites = UiImageTable.getImageGroup(10);

        // Gradient panel with palette colors
        panelSprite = Sprite.create(panelHeight, panelSpacing);
        panelCanvas = panelSprite.getGraphics();
        CanvasUtil.fillGradientStops(panelSprite, panelCanvas, GameTables.palette);

        // 小アイコン用スプライトを生成
        smallSprite = Sprite.create(panelHeight, panelSpacing);
        smallCanvas = smallSprite.getGraphics();
        CanvasUtil.fillGradientStops(smallSprite, smallCanvas, GameTables.shadowColors);

        // Title banner from banner sprite
        SpriteWidget overlayEntry = new SpriteWidget(sprites[0], 0, 0, 37, 13, 0, 0, 37, 13, 37, 13);
        // paint() draws this banner every frame.
        banner = new BannerPanel(overlayEntry, CanvasUtil.scaleX(11));

        banner.attach(this);

        // Make visible and set up the open animation
        visible = true;
        snapToAnchor();
        setDuration(300);
        // Same anchor values as the item list, so both slide in together.
        setAnchor(6, 0, 6, 0);

        // Unloaded in dispose()
        IconCache.loadSmallIcons();

        // Build label strings and kind IDs per mode
        if (mode == 0) {
            // Labels are parallel to buttonTypes. getValue() indexes buttonTypes with the list's
            // selected index, so the table row must hold exactly as many labels as there are
            // kinds: 7 in mode 0, 6 in mode 1.
            buttonLabels = texts[2];
            buttonTypes = new int[] {
                    GameTables.altTypeAId, GameTables.altTypeBId, GameTables.altTypeCId, GameTables.altTypeDId,
                    GameTables.altTypeEId,
                    GameTables.altTypeFId, GameTables.altTypeGId
            };
        } else {
            buttonLabels = texts[3];
            buttonTypes = new int[] {
                    GameTables.altTypeAId, GameTables.altTypeBId, GameTables.altTypeCId, GameTables.altTypeDId,
                    GameTables.altTypeEId,
                    GameTables.altTypeHId
            };
        }

        // Scrollable item list
        itemList = new UiListBox(buttonLabels, 6, new ListStyle(), CanvasUtil.scaleX(145), 2);
        itemList.height += 5;
        // Right-aligns the list inside the centered panel. With width 480, panelX 120 and list
        // width 145, x is 480 - 120 - 145 - 1 = 214, so the list ends one pixel before the panel
        // edge at 360.
        itemList.setPosition(screenWidth - panelX - itemList.getWidth() - 1, screenHeight + 7);
        itemList.setDuration(200);
        itemList.setAnchor(6, 0, 6, 0);

        itemList.setListener(this);
        itemList.visible = true;
        itemList.scrollable = true;
        addChild(itemList);

        // Starts on the first category.
        itemList.setSelected(0);
        computeEdge(0);

        // Fills the grid values before the first paint. equipItem() rereads them after every
        // change.
        FormationHelper.readStats(slotValues);
        // Refresh the model with the current equipment
        if (mode == 0) {
            // Only the equip mode shows the model with the current equipment.
            getIndex();
        }
    }

    // --- Hidden methods ---

    /** Fills the item list with CardCell options matching the given category index. */
    private void computeEdge(int categoryIndex) {
        // Clear the list
        itemList.clearItems();

        // Map category index to the currency kind constant
        int categoryKind = GameTables.categoryForId(buttonTypes[categoryIndex]);

        // Scan owned inventory
        Inventory ownedItems = Game2.instance.inventory;

        for (int i = 0; i < ownedItems.size(); i++) {
            Entry slot = ownedItems.get(i);

            // Mode 0 keeps unit category 1 and mode 1 keeps category 2. The Currency cast comes
            // last, so the && short-circuit casts only entries that passed the category test.
            if (((mode == 0 && GameTables.getUnitCategory(slot.item) == 1)
                    || (mode == 1 && GameTables.getUnitCategory(slot.item) == 2))
                    && ((Currency) slot.item).kind == categoryKind) {
                CardCell cell = new CardCell(slot, CanvasUtil.scaleX(129), CanvasUtil.scaleX(12));
                cell.showCounter = false;
                itemList.addItem(cell);
            }
        }
    }

    /** Renders the item detail area: background, icon row, item values, and description text. */
    private void drawDetails(int x, int y, int alpha, Graphics gfx) {
        // All drawing below is relative to (x, y). paint() resets the origin to 0,0 afterwards.
        gfx.setOrigin(x, y);

        // Section frame lines and right edge strip
        gfx.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(gfx, 0, 0, 0, 77);
        CanvasUtil.drawRectScaled(gfx, 0, 0, 222, 0);
        CanvasUtil.drawRectScaled(gfx, 0, 77, 222, 77);
        // The frame spans 0..222 and the strip starts at 223 and is 14 wide, so the area is 237
        // units wide and 78 tall.
        CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[2], 223, 0, 14, 78, 0, 0, 14, 78, 14, 78);

        // Without a hovered entry only the empty frame is drawn.
        if (focusedEntry != null) {
            Currency item = (Currency) focusedEntry.item;

            // Row divider lines
            gfx.setColor(UiTheme.COLOR_FOREST);
            CanvasUtil.drawRectScaled(gfx, 8, 16, 205, 16);
            CanvasUtil.drawRectScaled(gfx, 8, 46, 205, 46);

            // Item icon
            SpriteWidget entrySprite = IconCache.getItemSprite(item.kind, item.iconId);
            entrySprite.posX = posX + 3;
            entrySprite.posY = posY + 3;
            entrySprite.setAlpha(alpha);
            entrySprite.draw(gfx);

            // Header values
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[7], 20, 4, 16, 10, 0, 30, 16, 10, 16, 90);
            // iconIds[3] and iconIds[4] are filled by FormationHelper.previewStats on hover, so
            // the array needs at least five slots.
            NumberRenderer.drawNumber(iconIds[3], CanvasUtil.scaleX(47), CanvasUtil.scaleX(6), 0, 0, gfx);

            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[7], 70, 4, 16, 10, 0, 40, 16, 10, 16, 90);
            NumberRenderer.drawNumber(iconIds[4], CanvasUtil.scaleX(97), CanvasUtil.scaleX(6), 0, 0, gfx);

            // Flag glyphs
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 4, 21, 39, 10, 0, 30, 39, 10, 39, 130);
            Currency item1 = (Currency) focusedEntry.item;
            // Flag bit 0 picks glyph row 70 when set and row 80 when clear. Bit 1 does the same
            // for the second glyph at source x 16.
            int i3 = (item1.flags & 1) != 0 ? 70 : 80;
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 47, 21, 8, 10, 0, i3, 8, 10, 39, 130);
            int i4 = (item1.flags & 2) != 0 ? 70 : 80;
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 57, 21, 9, 10, 16, i4, 9, 10, 39, 130);
            NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(72), CanvasUtil.scaleX(23), 4, gfx);

            // Level row
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 47, 31, 11, 10, 0, 60, 11, 10, 39, 130);
            NumberRenderer.drawNumberSigned(item1.level, CanvasUtil.scaleX(59), CanvasUtil.scaleX(35), 0, 0, false, gfx);

            // Wrapped description text
            if (descriptionLines != null) {
                gfx.setColor(UiTheme.COLOR_WHITE);

                for (int i5 = 0; i5 < descriptionLines.length; i5++) {
                    CanvasUtil.drawTextLine(gfx, descriptionLines[i5], 80, (i5 * 12) + 20);
                }
            }

            // Localized description string
            drawDescription(focusedEntry.item.description, gfx);
        }
    }

    /** Equips the entry into the given category if allowed, then refreshes status and previews. */
    private void equipItem(Entry entry, int categoryValue) {
        // Also accepted when the entry already sits at this category in either list, so an already
        // placed entry can be chosen again even if canEquip refuses it.
        if (EquipList.canEquip(((Currency) entry.item), session) || Game2.instance.equipList.getEntry(categoryValue) == entry
                || Game2.instance.otherList.getEntry(categoryValue) == entry) {
            SoundPlayer2.instance.play("se_submit2");

            if (mode == 0) {
                Game2.instance.equipList.place(entry, categoryValue);
                // Refreshes the model with the new equipment.
                getIndex();
            } else {
                FormationHelper.placeUnit(Game2.instance.otherList, entry, categoryValue);
                GameUtil.refreshStatus(session);
            }

            // Full status is recalculated from both lists first. The grid values and placement
            // preview are then reread, so they show the state after the change.
            CraftJob.calcFullStatus(session, GameState.instance, Game2.instance.equipList.toArray(),
                    Game2.instance.otherList, true);
            FormationHelper.readStats(slotValues);
            FormationHelper.previewPlacement(focusedEntry, getValue(), mode == 1, slotModes);
        }
    }

    /** Wraps and draws a detail description string into the item detail area. */
    private void drawDescription(String str, Graphics gfx) {
        // A null or empty string draws nothing and leaves the cached lines untouched.
        if (str != null && str.length() > 0) {
            // Cache and reformat when string changes
            if (!str.equals(description)) {
                description = str;
                // Wraps at 36 base character widths.
                descriptionBuffer = CanvasUtil.wrapTextBreaks(str, UiTheme.getBaseCharWidth() * 36, true);
            }

            gfx.setColor(UiTheme.COLOR_WHITE);
            int y = CanvasUtil.scaleX(-2);

            for (int i = 0; i < descriptionBuffer.length; i++) {
                // Line i is drawn at scaleX(53) + lineHeight * i + baseline + scaleX(-2). At scale
                // 1 with line height 12 and baseline 10, the lines sit at 61 and 73.
                gfx.drawString(descriptionBuffer[i], CanvasUtil.scaleX(5),
                        CanvasUtil.scaleX(53) + UiTheme.font.getHeight() * i + UiTheme.font.getAscent() + y);
            }
        }
    }

    /** Returns the kind ID for the currently selected category index. */
    private int getValue() {
        // Requires the list's page (its category tab) to lie within 0..buttonTypes.length - 1.
        return buttonTypes[itemList.getTab()];
    }

    /** Finds the equipment index in the equip list and refreshes the session's model with the equipped items. */
    private void getIndex() {
        Currency[] equippedItems = Game2.instance.equipList.getEquipped();
        int targetIdx = EquipCalc.getEquipIndex(Game2.instance.equipList);

        GameUtil.runScript(session, equippedItems, targetIdx, null);
    }

    @Override
    public void onChildEvent(Component source, int eventId, int param) {
        if (source == itemList) {
            if (eventId == 2) {
                // Unit/item hover: update preview stats, entry, placement, and description
                CardCell hoveredCell = (CardCell) itemList.getItem(param);

                if (hoveredCell != null) {
                    focusedEntry = hoveredCell.getCard();

                    // Both branches wrap at 24 base character widths. Other languages join the
                    // lines with no separator before wrapping.
                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        char[] descChars = EntryText.toChars((Currency) focusedEntry.item);
                        descriptionLines = CanvasUtil.wrapText(new String(descChars),
                                UiTheme.getBaseCharWidth() * 12 * 2);
                    } else {
                        String[] descLines = EntryText.toLines((Currency) focusedEntry.item);
                        String s = new String();

                        for (int i2 = 0; i2 < descLines.length; i2++) {
                            s = s + descLines[i2];
                        }

                        descriptionLines = CanvasUtil.wrapText(new String(s), UiTheme.getBaseCharWidth() * 12 * 2);
                    }
                } else {
                    focusedEntry = null;
                }

                // Runs even when focusedEntry is null, so the header values and placement always
                // follow the hover.
                FormationHelper.previewStats(focusedEntry, mode == 1, iconIds);
                FormationHelper.previewPlacement(focusedEntry, getValue(), mode == 1, slotModes);
            } else if (eventId == 10) {
                // Category tab switch: rebuild item list and update status hint
                computeEdge(itemList.getTab());

                // An empty category clears the focus, so the detail area shows only its frame.
                if (itemList.getItemCount() <= 0) {
                    focusedEntry = null;
                    FormationHelper.previewPlacement(focusedEntry, getValue(), mode == 1, slotModes);
                }

                int value2 = getValue();

                if (value2 == GameTables.altTypeCId || value2 == GameTables.altTypeHId) {
                    targetStats = initialStats;
                } else {
                    targetStats = highlightStats;
                }

                // The status hint only applies to equip mode with a focused entry. Otherwise the
                // line is blanked.
                if (focusedEntry != null && mode == 0) {
                    Screen.current().setSoftLabel(1, texts[0][0]);
                } else {
                    Screen.current().setSoftLabel(1, "");
                }
            } else if (eventId == 9) {
                // Open the popup for the hovered item
                if (focusedEntry != null && mode == 0 && popup == null) {
                    popup = new StatsPanel(focusedEntry, getValue());
                    popup.setListener(this);
                    itemList.add(popup);
                    popup.update();
                }
            } else if (eventId == 1) {
                // Item selection in list
                selectedEntry = ((CardCell) itemList.getItem(param)).getCard();
                selectedKind = getValue();

                if (EquipCalc.needsConfirm(selectedEntry)) {
                    // Ready: equip right away
                    equipItem(selectedEntry, selectedKind);
                } else {
                    // Not ready: show a wait dialog; paint() equips once ready
                    pendingOpen = true;
                    dialog = DialogFactory.create(0, 0, texts[1][0], this, this);
                    // Modal, so the list takes no input while waiting.
                    dialog.modal = true;

                    // Mark the selected item as pending
                    Settings.instance.save();
                    Game2.instance.pendingId = selectedEntry.item.id;
                }
            } else if (eventId == 4) {
                // Dismiss
                close();
                Screen.current().setSoftLabel(1, "");
                GameUtil.refreshStatus(session);
            }
        } else if (source == popup && eventId == 5) {
            // Cleared so that event 9 can open a new popup.
            popup.dispose();
            popup = null;
        }
    }

    @Override
    protected void paint(Graphics g) {
        // Checked every frame. The wait dialog is closed before equipping so that it is gone by
        // the time equipItem plays its sound.
        if (pendingOpen && EquipCalc.needsConfirm(selectedEntry)) {
            pendingOpen = false;
            dialog.close();
            equipItem(selectedEntry, selectedKind);
        }

        // The animation alpha is applied to the list, every sprite, the image table and this
        // widget. The image table is restored to 255 at the end so later drawing is opaque.
        int alpha = scaleByPhase(255);
        itemList.setAlpha(alpha);

        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setAlpha(alpha);
        }

        UiImageTable.frameImage.setAlpha(alpha);
        setAlpha(alpha);

        // Draw the title banner
        banner.render(this, g);

        // Animate and draw the character model
        if (getPhase() == 0) {
            for (int i = 0; i < highlightStats.length; i++) {
                // Moves a fraction deltaTime * 2 / 300 of the remaining distance. With deltaTime
                // 30 that is 0.2, so 4 heading for 2 becomes 3.6. A deltaTime of 150 makes the
                // fraction 1.
                displayedStats[i] = displayedStats[i]
                        + ((targetStats[i] - displayedStats[i]) * AdManager.deltaTime * 2.0f / 3 / 100);

                // A value within 0.01 of its target jumps straight to it.
                if (Math.abs(targetStats[i] - displayedStats[i]) < 0.01f) {
                    displayedStats[i] = targetStats[i];
                }
            }

            UiRenderer.drawModel(session, session.findAction("Equipment"), panelX, screenHeight - CanvasUtil.scaleX(10),
                    CanvasUtil.scaleX(94), CanvasUtil.scaleX(156), 1, displayedStats[0], displayedStats[1], displayedStats[2],
                    displayedStats[3], displayedStats[4], g);
        }

        // Grid slot display
        UiRenderer.drawGrid(slotValues, slotModes, true, panelX + CanvasUtil.scaleX(76), screenHeight + CanvasUtil.scaleX(111),
                sprites[7], g, alpha);

        // Item detail area
        drawDetails(panelX + CanvasUtil.scaleX(2), screenHeight + CanvasUtil.scaleX(146), alpha, g);

        // drawDetails leaves the origin shifted, so it is reset here.
        g.setOrigin(0, 0);

        // Restore full opacity
        UiImageTable.frameImage.setAlpha(255);
    }

    /** Updates the base widget and the item list. */
    @Override
    public void update() {
        super.update();

        itemList.update();
    }

    /** Releases sprites, graphics buffers and loaded assets. */
    @Override
    public void dispose() {
        // Resources allocated in constructor
        IconCache.unloadSmallIcons();

        // sprites is null from here on, so paint() must not run after dispose().
        sprites = null;
        UiImageTable.releaseImageGroup(10);
        panelCanvas.dispose();
        panelCanvas = null;
        panelSprite.dispose();
        panelSprite = null;
        smallCanvas.dispose();
        smallCanvas = null;
        smallSprite.dispose();
        smallSprite = null;
        AdManager.refresh();
    }

    // Read by the callers under these names.
    public BannerPanel banner;
    public int screenHeight;
}
