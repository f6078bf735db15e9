package unnamed;

/**
 * Item shop screen.
 *
 * <p>Mode 0: buys items from the owner's stock.
 * <p>Mode 1: sells entries from the inventory.
 */
public class ItemShopScreen extends AnimatedWidget implements ActionListener {

    /**
     * Pose for the altTypeC and altTypeH categories. highlightStats is used for the rest.
     * targetStats points at these shared arrays, so they are never written.
     */
    private static final float[] initialStats = new float[] { 2, -0.08f, -0.4f, 10, 0 };
    private static final float[] highlightStats = new float[] { 4, 0, 0, 10, 10 };

    /**
     * Price of the current selection. Mode 0 takes it from the cell's slotIndex, mode 1 from the
     * item price. It is compared with gold, passed to purchase/sell and drawn in the price panel.
     */
    private int selectedValue;

    /**
     * Index passed to the preview script. setEquipped resets it to 0 for a typeAId item.
     */
    private int equippedCount;

    private String lastDescription;

    private Sprite[] sprites;
    private String[][] texts;
    private Actor2 session;
    private UiListBox itemList;
    private Button2 dialog;
    private ListDialog buyMessage;
    private int mode;
    private Button2 popup;
    private int shopKind;
    private String[] buttonLabels;
    private int[] buttonTypes;

    /**
     * Null in mode 1. Every path that uses it (the refresh and buy waits, setEquipped, event 9
     * preview) is reachable only in mode 0.
     */
    private Context3 owner = null;

    private Button2 errorPopup = null;

    private Button2 infoPopup = null;

    // Layout params
    private final int labelWidth = CanvasUtil.scaleX(140);
    private final int textColor = UiTheme.COLOR_FOREST;
    /**
     * Set in init(). paint() positions the gold and price panels from these.
     */
    private int listX;
    private int listY;
    private final int screenWidth = Screen.getWidth();
    private final int panelWidth = CanvasUtil.scaleX(240);
    private final int panelX = (screenWidth - panelWidth) / 2;

    private Entry selectedEntry = null;
    private Currency selectedItem = null;
    private String[] descriptionLines = null;

    // Preview values for the selected item
    private int[] ownedCounts = new int[9];
    // Slot values drawn in the grid
    private int[] slotValues = new int[9];
    /**
     * Parallel arrays that always have the same length. Index e pairs an item with its image,
     * which is null for items taken from the equip list.
     */
    private Currency[] equippedItems = null;
    private byte[][][][] equippedImages = (byte[][][][]) null;

    /**
     * Only set in mode 0. paint() clears each flag once the owner reports the awaited state.
     */
    private boolean refreshPending = false;
    private boolean buyPending = false;
    private Currency buyItem = null;

    private float[] displayedStats = new float[] { 4, -1, 0, 10, 10 };
    private float[] targetStats = highlightStats;

    // Wrapped lines of the description
    private String[] descriptionBuffer = new String[2];

    // --- Exported methods ---

    /**
     * Shop constructor (mode 0).
     */
    public ItemShopScreen(Context3 owner, String s) {
        // Cache owner for stock data
        this.owner = owner;
        mode = 0;
        shopKind = 0;
        init(s);
    }

    /**
     * Inventory constructor (mode 1).
     */
    public ItemShopScreen(String s, int kind) {
        mode = 1;
        shopKind = kind;
        init(s);
    }

    // --- Hidden methods ---

    /** Fills the item list with CardCell options matching the given category index. */
    private void computeEdge(int categoryIndex) {
        // Remember scroll position, then clear the list
        int scrollPos = itemList.getScrollOffset();
        itemList.clearItems();

        // Collect the owner's stock or the player's inventory
        int optionCount;
        Item[] sortedShopItems;
        Entry[] inventoryEntries;

        // Exactly one of sortedShopItems and inventoryEntries is filled. The loop below branches
        // on which one is non-null.
        if (mode == 0) {
            optionCount = this.owner.count;
            sortedShopItems = new Item[optionCount];

            for (int ph = 0; ph < optionCount; ph++) {
                sortedShopItems[ph] = this.owner.getItem(ph);
            }

            inventoryEntries = null;
        } else {
            Inventory localInventory = Game2.instance.inventory;
            optionCount = localInventory.size();
            inventoryEntries = new Entry[optionCount];

            for (int ph = 0; ph < optionCount; ph++) {
                inventoryEntries[ph] = localInventory.get(ph);
            }

            sortedShopItems = null;
        }

        // Map category index to the currency kind constant
        int targetKind = GameTables.categoryForId(buttonTypes[categoryIndex]);

        // Create list of slots for the selected category
        for (int ph = 0; ph < optionCount; ph++) {
            if (sortedShopItems != null) {
                // Assumes every stock item is a Currency.
                Currency currentItem = (Currency) sortedShopItems[ph];

                // Only items of the selected kind
                if (currentItem.kind != targetKind) {
                    continue;
                }

                CardCell cell = new CardCell(sortedShopItems[ph], labelWidth, CanvasUtil.scaleX(12), 1);

                if (this.owner != null) {
                    // Uses the stock index ph, not the list position, so items skipped by the kind
                    // filter do not shift the value. getIndex() reads this value as the price.
                    cell.slotIndex = this.owner.getPrice(ph);
                }

                // Hide stack count box
                cell.showCounter = false;

                cell.setPadding(CanvasUtil.scaleX(1), 1, CanvasUtil.scaleX(0), CanvasUtil.scaleX(0));
                itemList.addItem(cell);
            } else if (inventoryEntries != null) {
                // The Currency cast comes last, so the && short-circuit casts only entries that
                // passed the category and usable tests.
                if (((shopKind == 0 && GameTables.getUnitCategory(inventoryEntries[ph].item) == 1)
                        || (shopKind == 1 && GameTables.getUnitCategory(inventoryEntries[ph].item) == 2))
                        && inventoryEntries[ph].item.isUsable() && ((Currency) inventoryEntries[ph].item).kind == targetKind) {
                    CardCell cell = new CardCell(inventoryEntries[ph], labelWidth, CanvasUtil.scaleX(12));

                    // Hide stack count box
                    cell.showCounter = false;

                    cell.setPadding(CanvasUtil.scaleX(1), 1, CanvasUtil.scaleX(0), CanvasUtil.scaleX(0));
                    itemList.addItem(cell);
                }
            }
        }

        // Restore scroll position if still in range, otherwise clamp to end
        int newCount = itemList.getItemCount();
        int targetIndex;

        // Clamps into 0..newCount - 1. An empty list still yields -1.
        if (scrollPos < 0) {
            targetIndex = 0;
        } else if (scrollPos >= newCount) {
            targetIndex = newCount - 1;
        } else {
            targetIndex = scrollPos;
        }

        // Apply the target selection index
        itemList.setSelected(targetIndex);
    }

    /** Renders the item detail area: background, item values, and description text. */
    private void drawDetails(int x, int y, int alpha, Graphics gfx) {
        gfx.setOrigin(x, y);

        // Section frame lines and right edge strip
        gfx.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.drawRectScaled(gfx, 0, 0, 0, 61);
        CanvasUtil.drawRectScaled(gfx, 0, 0, 228, 0);
        CanvasUtil.drawRectScaled(gfx, 0, 61, 228, 61);
        // Frame 0..228 plus a 9-wide strip gives the same 237-unit width as the equip screen's
        // detail area, but only 62 tall.
        CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[3], 228, 0, 9, 62, 0, 0, 9, 62, 9, 62);

        // Without a selection only the empty frame is drawn.
        if (selectedItem != null) {
            // Item description
            drawDescription(selectedItem.description, CanvasUtil.scaleX(5), CanvasUtil.scaleX(4), gfx);

            // Row divider line
            gfx.setColor(textColor);
            CanvasUtil.drawRectScaled(gfx, 8, 31, 217, 31);

            // Flag glyphs
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 4, 36, 39, 10, 0, 30, 39, 10, 39, 130);
            Currency iconType = selectedItem;
            // Flag bit 0 picks glyph row 70 when set and row 80 when clear. Bit 1 does the same
            // for the second glyph.
            int i1 = (iconType.flags & 1) != 0 ? 70 : 80;
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 47, 36, 8, 10, 0, i1, 8, 10, 39, 130);
            int i2 = (iconType.flags & 2) != 0 ? 70 : 80;
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 57, 36, 9, 10, 16, i2, 9, 10, 39, 130);
            NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(72), CanvasUtil.scaleX(40) - 2, 4, gfx);

            // Level row
            CanvasUtil.drawImageRegionScreenScaled(gfx, sprites[6], 47, 46, 11, 10, 0, 60, 11, 10, 39, 130);
            NumberRenderer.drawNumber(iconType.level, CanvasUtil.scaleX(59), CanvasUtil.scaleX(52) - 2, 0, 0, gfx);

            // Wrapped description text
            if (descriptionLines != null) {
                gfx.setColor(UiTheme.COLOR_WHITE);

                for (int s = 0; s < descriptionLines.length; s++) {
                    CanvasUtil.drawTextLine(gfx, descriptionLines[s], 80, (s * 12) + 35);
                }
            }
        }
    }

    /** Puts the item into the previewed equipment, replacing one of the same kind, and refreshes the model. */
    private void setEquipped(Currency item) {
        boolean found = false;

        // Replaces the first item of the same kind. Only one item per kind is swapped.
        for (int e = 0; e < equippedItems.length; e++) {
            if (equippedItems[e].kind == item.kind) {
                equippedItems[e] = item;
                // Requires owner, so it is only valid in mode 0.
                equippedImages[e] = owner.image;
                found = true;
                break;
            }
        }

        // No item of that kind: both arrays grow by one and stay parallel. For example, 5 items
        // become 6 with the new item last.
        if (!found) {
            Currency[] newItems = new Currency[equippedItems.length + 1];
            byte[][][][] newImages = new byte[newItems.length][][][];
            System.arraycopy(equippedItems, 0, newItems, 0, equippedItems.length);
            System.arraycopy(equippedImages, 0, newImages, 0, equippedImages.length);
            newItems[newItems.length - 1] = item;
            newImages[newImages.length - 1] = owner.image;
            equippedItems = newItems;
            equippedImages = newImages;
        }

        // Done before the script runs, so the script already receives index 0.
        if (item.kind == GameTables.typeAId) {
            equippedCount = 0;
        }

        GameUtil.runScriptWithData(session, equippedItems, equippedImages, equippedCount, null);
    }

    /** Constructs the shared layout and initializes data. */
    private void init(String s) {
        // Set the unit for stats display and load UI assets
        session = LocalPlayer.localInstance;

        // Rows 0 and 2 to 6 are read, and row 0 needs at least three lines.
        texts = UiStringTable.getTable(11);

        // Initialize the previewed equipment with the equipped items
        Entry[] equippedEntries = Game2.instance.equipList.all();
        // A fresh array, so preview replacements never touch the equip list's own entries array.
        equippedItems = new Currency[equippedEntries.length];
        equippedImages = new byte[equippedEntries.length][][][];

        for (int e = 0; e < equippedEntries.length; e++) {
            equippedItems[e] = (Currency) equippedEntries[e].item;
            equippedImages[e] = (byte[][][]) null;
        }

        AdManager.refresh();
        UiImageTable.loadImageGroup(13);
        // Indices 0, 1, 2, 3, 6 and 7 are drawn from.
        sprites = UiImageTable.getImageGroup(13);

        // Build the header label
        Button3 title = new Button3(s);
        banner = new BannerPanel(title, UiTheme.font.getHeight());

        // Activate the banner overlay
        banner.attach(this);

        // Make visible and set up the open animation
        visible = true;
        snapToAnchor();
        setDuration(300);
        setAnchor(6, 0, 6, 0);

        // Lifecycle: loaded here, unloaded in dispose()
        IconCache.loadSmallIcons();

        // Build labels and kind data per shop kind
        if (shopKind == 0) {
            // Labels are parallel to buttonTypes and must match their count, because getValue()
            // indexes buttonTypes with the list's selected index. Kind 0 lists A to F, kind 1
            // lists A to E plus H.
            buttonLabels = texts[2];
            buttonTypes = new int[] { GameTables.altTypeAId, GameTables.altTypeBId, GameTables.altTypeCId, GameTables.altTypeDId,
                    GameTables.altTypeEId, GameTables.altTypeFId };
        } else {
            buttonLabels = texts[3];
            buttonTypes = new int[] { GameTables.altTypeAId, GameTables.altTypeBId, GameTables.altTypeCId, GameTables.altTypeDId,
                    GameTables.altTypeEId, GameTables.altTypeHId };
        }

        // Confirmation dialog
        Style p = new Style();
        dialog = new Button2(2);
        dialog.setAlpha(255);
        dialog.setBackground(p);
        dialog.setListener(this);
        // This screen listens for the dialog's result. onWidgetEvent runs the trade on event 1
        // with result 0.
        dialog.confirmMode = true;

        buyMessage = new ListDialog();

        // One shared error popup. Its message is replaced before each attach.
        errorPopup = new Button2(0);

        // Wait popup
        popup = new Button2(0, MessageTable.get(434));
        popup.setAlpha(255);
        popup.setBackground(p);
        // Modal, so the list is blocked while waiting for the owner.
        popup.modal = true;

        // Tab selection list
        itemList = new UiListBox(buttonLabels, 5, new ListStyle(), CanvasUtil.scaleX(155), 4);

        // Cell dimensions
        itemList.setLayout(5, labelWidth, CanvasUtil.scaleX(14));

        itemList.setAnchor(-1, 0, -1, 0);

        itemList.visible = true;
        itemList.scrollable = true;
        // Right-aligns the list inside the centered panel. With width 480, panelX 120 and list
        // width 155, listX is 480 - 120 - 155 - 2 = 203.
        listX = screenWidth - panelX - itemList.getWidth() - CanvasUtil.scaleX(2);
        listY = screenHeight + CanvasUtil.scaleX(8);
        itemList.setPosition(listX, listY);
        itemList.mode = 1;
        itemList.columns = -1;
        itemList.setListener(this);
        addChild(itemList);

        // Refresh the model with the current equipment
        if (shopKind == 0) {
            Currency[] items = Game2.instance.equipList.getEquipped();
            int targetIdx = EquipCalc.getEquipIndex(Game2.instance.equipList);

            GameUtil.runScript(session, items, targetIdx, null);
        }

        // Initial index for setEquipped's script call.
        equippedCount = EquipCalc.getEquipIndex(Game2.instance.equipList);
    }

    /** Wraps and draws a detail description string into the item detail area. */
    private void drawDescription(String description, int x, int y, Graphics gfx) {
        if (description != null && description.length() > 0) {
            // Cache and reformat when string changes
            if (!description.equals(lastDescription)) {
                lastDescription = description;
                descriptionBuffer = CanvasUtil.wrapTextBreaks(description, UiTheme.getBaseCharWidth() * 36, true);
            }

            gfx.setColor(UiTheme.COLOR_WHITE);

            for (int d = 0; d < descriptionBuffer.length; d++) {
                gfx.drawString(descriptionBuffer[d], x,
                        (UiTheme.font.getHeight() * d) + y + UiTheme.font.getAscent());
            }
        }
    }

    /** Whether the item can be previewed on the model: not of the excluded kind and equippable by the session. */
    private boolean canBuy(Currency item, int modeKey) {
        // A null item is never previewed, and the altTypeF category never is either.
        return item != null && modeKey != GameTables.altTypeFId && EquipList.canEquip(item, session);
    }

    /** Returns the kind ID for the list's tab (UiListBox.getTab, which fires 10 on left/right), the category. */
    private int getValue() {
        return buttonTypes[itemList.getTab()];
    }

    /** Updates the selection details from the list's current item. */
    private void getIndex() {
        // An empty list clears the selection and shows a price of 0.
        if (itemList.getItemCount() > 0) {
            CardCell cell = (CardCell) itemList.getCursorItem();

            if (mode == 0) {
                // Stock cells carry a unit, inventory cells carry an entry.
                selectedItem = (Currency) cell.getUnit();

                // Price given by the owner
                selectedValue = cell.slotIndex;
                FormationHelper.previewStats(selectedItem, false, ownedCounts);
            } else {
                selectedEntry = cell.getCard();
                selectedItem = (Currency) selectedEntry.item;

                // Use the item price
                selectedValue = selectedItem.price;
                FormationHelper.previewStats(selectedEntry, shopKind == 1, ownedCounts);
            }

            // Both branches wrap at 24 base character widths. Other languages join the lines with
            // no separator before wrapping.
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                char[] descChars = EntryText.toChars(selectedItem);
                descriptionLines = CanvasUtil.wrapText(new String(descChars), UiTheme.getBaseCharWidth() * 12 * 2);
            } else {
                String[] descLines = EntryText.toLines(selectedItem);
                String s = new String();

                for (int s2 = 0; s2 < descLines.length; s2++) {
                    s = s + descLines[s2];
                }

                descriptionLines = CanvasUtil.wrapText(s, UiTheme.getBaseCharWidth() * 12 * 2);
            }
        } else {
            selectedEntry = null;
            selectedItem = null;
            selectedValue = 0;
        }

        // The preview hint only applies in buy mode, and only for a previewable item.
        if (mode == 0) {
            if (canBuy(selectedItem, this.getValue())) {
                Screen.current().setSoftLabel(1, texts[0][2]);
            } else {
                Screen.current().setSoftLabel(1, "");
            }
        }
    }

    @Override
    public void onChildEvent(Component source, int eventId, int param) {
        if (source == itemList) {
            if (eventId == 10) {
                // Category switched: rebuild the list and update status hint
                computeEdge(itemList.getTab());

                // An empty category clears the selection, so the price reads 0 and the detail area
                // is empty.
                if (itemList.getItemCount() <= 0) {
                    selectedEntry = null;
                    selectedItem = null;
                    selectedValue = 0;
                    FormationHelper.previewPlacement(selectedEntry, getValue(), shopKind == 1, ownedCounts);
                }

                int value2 = this.getValue();

                if (value2 == GameTables.altTypeCId || value2 == GameTables.altTypeHId) {
                    targetStats = initialStats;
                } else {
                    targetStats = highlightStats;
                }

                // Hint shown in sell mode only for a typeAId item.
                if (mode == 1) {
                    if (selectedEntry != null
                            && ((Currency) selectedEntry.item).kind == GameTables.typeAId) {
                        Screen.current().setSoftLabel(1, texts[0][1]);
                    } else {
                        Screen.current().setSoftLabel(1, "");
                    }
                }
            } else if (eventId == 2) {
                // Direct mapping to shared selection handler
                getIndex();
            } else if (eventId == 4) {
                // Handle close/dismiss
                close();
                GameUtil.refreshStatus(session);
            } else if (eventId == 1) {
                // Buy/sell: validate and show the confirmation dialog
                if (itemList.getSelectedIndex() >= 0) { // a row is chosen (getFocusIndex is the animation's anchor)
                    if (mode == 0) {
                        SoundPlayer2.instance.play("se_submit2");

                        // Room is checked before gold, so a full inventory reports that error even
                        // when gold is also short.
                        if (!Game2.instance.inventory.canAdd(selectedItem, 1)) {
                            errorPopup.setText(texts[4][0]);
                            errorPopup.attach(itemList);
                        } else if (selectedValue > Game2.instance.getGold()) {
                            errorPopup.setText(texts[5][0]);
                            errorPopup.attach(itemList);
                        } else {
                            // Type 0 builds the buy message, type 1 the sell message.
                            buyMessage.setItems(0, new String[] { selectedItem.name }, null, selectedValue);
                            dialog.attach(buyMessage);
                            dialog.setSelected(1);
                            dialog.setOwner(this);
                        }
                    } else if (mode == 1) {
                        SoundPlayer2.instance.play("se_submit2");

                        // Equipped entries are refused before any confirmation.
                        if (Game2.instance.isEquipped(selectedEntry)) {
                            errorPopup.setText(texts[6][0]);
                            errorPopup.attach(itemList);
                        } else {
                            buyMessage.setItems(1, new String[] { selectedItem.name }, null, selectedValue);
                            dialog.attach(buyMessage);
                            dialog.setSelected(1);
                            dialog.setOwner(this);
                        }
                    }
                }
            } else if (eventId == 9) {
                // Preview the item on the model, or open the status window
                if (mode == 0 && this.canBuy(selectedItem, this.getValue())) {
                    buyItem = selectedItem;
                    SoundPlayer2.instance.play("se_submit2");
                    Screen.current().setSoftLabel(0, "");
                    buyPending = true;
                    popup.attach(itemList);
                    Settings.instance.save();
                    this.owner.selectItem(buyItem.id);
                } else if (infoPopup == null) {
                    infoPopup = DialogFactory.createStatusWindow(selectedEntry);

                    if (infoPopup != null) {
                        infoPopup.setListener(this);
                        infoPopup.posY = screenHeight + CanvasUtil.scaleX(180);
                        infoPopup.setOwner(this);
                    }
                }
            }
        } else if (source == infoPopup) {
            if (eventId == 5) {
                infoPopup.dispose();
                infoPopup = null;
            } else if (eventId == 9) {
                infoPopup.close();
            }
        } else if (source == dialog) {
            // The dialog is opened with result 1, so the trade runs only when the result becomes
            // 0.
            if (eventId == 1 && dialog.getIndex() == 0) {
                // Execute the confirmed trade
                if (mode == 0) {
                    Game2.instance.purchase(selectedValue, selectedItem, 1);
                } else if (mode == 1) {
                    Game2.instance.sell(selectedValue, selectedEntry, 1);
                    // Rebuilds first, because the sold entry may be gone, then refreshes the
                    // selection and price from the new list.
                    computeEdge(itemList.getTab());
                    getIndex();
                }

                // Plays only after a confirmed trade.
                SoundPlayer2.instance.play("se_itembuy");
            }
        }
    }

    @Override
    protected void paint(Graphics g) {
        // refreshPending is only set in mode 0, so the short-circuit never reaches the null owner
        // of mode 1.
        if (refreshPending && owner.isReady()) {
            CanvasUtil.setStringPair(texts[0][0], "");
            refreshPending = false;

            // Owner data is ready: fill the list
            computeEdge(0);

            // Hide the wait popup
            popup.close();
        }

        // Requested item is loaded: show it on the model
        if (buyPending && !owner.locked) {
            Screen.current().setSoftLabel(0, texts[0][0]);
            buyPending = false;
            setEquipped(buyItem);
            popup.close();
        }

        int alpha = scaleByPhase(255);

        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setAlpha(alpha);
        }

        UiImageTable.frameImage.setAlpha(alpha);
        setAlpha(alpha);

        // Draw the title banner
        banner.render(this, g);

        // Animate and draw the character model
        if (getPhase() == 0) {
            // Moves a fraction deltaTime * 2 / 300 of the remaining distance. With deltaTime 30
            // that is 0.2 per frame.
            for (int i = 0; i < displayedStats.length; i++) {
                displayedStats[i] = displayedStats[i]
                        + ((targetStats[i] - displayedStats[i]) * AdManager.deltaTime * 2.0f / 3 / 100);

                // A value within 0.01 of its target jumps straight to it.
                if (Math.abs(targetStats[i] - displayedStats[i]) < 0.01f) {
                    displayedStats[i] = targetStats[i];
                }
            }

            UiRenderer.drawModel(session, session.findAction("Equipment"), panelX - CanvasUtil.scaleX(16),
                    screenHeight - CanvasUtil.scaleX(24), CanvasUtil.scaleX(116), CanvasUtil.scaleX(188), 1, displayedStats[0], displayedStats[1],
                    displayedStats[2], displayedStats[3], displayedStats[4], g);
        }

        // Apply alpha to the list
        itemList.setAlpha(alpha);

        // Gold indicator
        g.setOrigin(listX - CanvasUtil.scaleX(78), listY + itemList.getHeight() + CanvasUtil.scaleX(2));
        CanvasUtil.drawImageRegionScreenScaled(g, sprites[1], 0, 0, 25, 10, 0, 0, 25, 10, 32, 10);
        NumberRenderer.drawNumberLayout(Game2.instance.getGold(), CanvasUtil.scaleX(95), CanvasUtil.scaleX(10), 4, g);
        CanvasUtil.drawImageRegionScreenScaled(g, sprites[1], 98, 1, 5, 10, 26, 0, 5, 10, 32, 10);

        // Price panel
        g.setOrigin(listX + itemList.getWidth() - CanvasUtil.scaleX(140), listY + itemList.getHeight());

        CanvasUtil.drawImageRegionScreenScaled(g, sprites[0], 0, 0, 40, 25, 0, 0, 40, 25, 71, 25);
        CanvasUtil.drawImageRegionScreenScaled(g, sprites[0], 133, 0, 7, 25, 47, 0, 7, 25, 71, 25);
        // Stretches a 1-wide source column to 93 units. That fills the gap from the left cap's end
        // at 40 to the right cap's start at 133.
        CanvasUtil.drawImageRegionScreenScaled(g, sprites[0], 40, 23, 93, 2, 40, 23, 1, 2, 71, 25);

        // Buy or sell label
        if (mode == 0) {
            // Source row 30 is the buy label and row 40 the sell label.
            CanvasUtil.drawImageRegionScreenScaled(g, sprites[2], 32, 2, 34, 10, 0, 30, 34, 10, 34, 60);
        } else {
            CanvasUtil.drawImageRegionScreenScaled(g, sprites[2], 32, 2, 34, 10, 0, 40, 34, 10, 34, 60);
        }

        // Price of the selection
        NumberRenderer.drawNumberLayout(selectedValue, CanvasUtil.scaleX(126), CanvasUtil.scaleX(10), 4, g);
        CanvasUtil.drawImageRegionScreenScaled(g, sprites[1], 128, 1, 5, 10, 26, 0, 5, 10, 32, 10);

        // Slot grid, with preview values only when an item is selected
        int[] ownedAlpha = selectedItem != null ? ownedCounts : null;
        UiRenderer.drawGrid(slotValues, ownedAlpha, false, panelX + CanvasUtil.scaleX(76), screenHeight + CanvasUtil.scaleX(127),
                sprites[7], g, alpha);

        // Render detail box from the selected item
        drawDetails(panelX + CanvasUtil.scaleX(2), listY + itemList.getHeight() + CanvasUtil.scaleX(65), alpha, g);

        // Reset origin
        g.setOrigin(0, 0);

        // Restore full opacity
        UiImageTable.frameImage.setAlpha(255);
    }

    /** Opens the screen and its list (as TradeScreen opens), fills the list for the current mode and places the radial menu. */
    @Override
    public void onDismiss() {
        super.onDismiss();

        itemList.onDismiss();

        // Each call sets the wait again, attaches the modal popup and re-requests page 0. paint()
        // fills the list when the owner is ready.
        if (mode == 0) {
            // Wait for the owner's stock; paint() fills the list once ready
            refreshPending = true;
            popup.attach(itemList);
            Settings.instance.save();

            owner.setPage(0);
        } else {
            computeEdge(0);

            Screen.current().setSoftLabel(1, texts[0][1]);
        }

        RadialMenu.optionToggleD = true;
        // Places the radial menu 2 scaled units inside the bottom-right corner.
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
    }

    /** Releases the dialog and loaded assets. */
    @Override
    public void dispose() {
        super.dispose();

        IconCache.unloadSmallIcons();

        // Dispose the confirmation dialog
        dialog.dispose();
        dialog = null;

        // Release item table image group
        UiImageTable.releaseImageGroup(13);

        AdManager.refresh();
    }

    // Read by the callers under these names.
    public BannerPanel banner;
    public int screenHeight;
}
