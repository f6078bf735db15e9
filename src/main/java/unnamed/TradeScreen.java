/*
 * Lets the player set a quantity on each row of a list and then commit all rows at once: in mode 0
 * the rows come from a Context3's items and prices, in mode 1 from stackable inventory entries.
 * releaseAll builds the rows, and paint polls vertical input on every frame through
 * updateSelection, which changes the cursor row's quantity and the running total. A list event
 * fills the transaction dialog and hands it to submitButton for confirmation. When that button
 * reports index 0, dismiss or settle applies the rows, which are then rebuilt and zeroed. After
 * onDismiss, mode 0 rows are rebuilt later in paint, once the context is ready.
 */
package unnamed;

// 상점 목록(mode 0)과 인벤토리 목록(mode 1)에서 수량을 골라 아이템을 일괄 처리함
public class TradeScreen extends AnimatedWidget implements ActionListener {
    /**
     * Mode 0 keeps this context as its row source; paint reads it whenever pendingRefresh is set,
     * and only mode 0 sets that flag.
     */
    public TradeScreen(Context3 context, String title) {
        this.context = context;
        mode = 0;
        initialize(title);
    }

    /**
     * Mode 1 leaves context null; every read of context is guarded by mode 0 or by pendingRefresh,
     * which only mode 0 sets.
     */
    public TradeScreen(String title) {
        mode = 1;
        initialize(title);
    }

    private void initialize(String title) {
        // Image group 12, the small icons and the buttons created here are released again in
        // onRelease.
        AdManager.refresh();
        UiImageTable.loadImageGroup(12);
        sprites = UiImageTable.getImageGroup(12);
        labels = UiStringTable.getTable(14);
        Button3 titleLabel = new Button3(title);
        banner = new BannerPanel(titleLabel, UiTheme.font.getHeight());
        banner.attach(this);
        layoutDirty = true;
        layoutBanner();
        setDuration(300);
        setAnchor(6, 0, 6, 0);
        IconCache.loadSmallIcons();
        BorderFrame border = new BorderFrame();
        submitButton = new Button2(2);
        submitButton.setAlpha(255);
        submitButton.setBackground(border);
        submitButton.addListener(this);
        submitButton.modal = true;
        // The confirmation dialog is built around submitButton; onChildEvent later fills it and
        // attaches it back to the button.
        transaction = new ListDialog(submitButton);
        messageLabel = new Button2(0);
        confirmButton = new Button2(0, labels[1][0]);
        confirmButton.setAlpha(255);
        confirmButton.setBackground(border);
        confirmButton.highlighted = true;
        list = new SelectList(9, 0, new TrackPainter(), 4);
        // The scroll bar painter draws the row separators, the column dividers and the swaying
        // selection arrows.
        list.scrollBar = new ListPainter();
        list.setAnchor(-1, 0, -1, 0);
        list.addListener(this);
        list.scrollable = true;
        list.sticky2 = true;
        list.setLayout(9, CanvasUtil.scaleX(217), CanvasUtil.scaleX(14));
        // Needs the layout above, because it centres the list by its width: a list width of 217 on
        // a screen 240 wide gives (240-217)/2 = 11.
        panelX = (Screen.getWidth() - list.getWidth()) / 2;
        // baseY comes from the superclass; panelX and panelY also serve as the origin of the
        // footer drawn in paint.
        panelY = baseY + CanvasUtil.scaleX(7);
        list.setPosition(panelX, panelY);
        addChild(list);
    }

    // The screen rests where the banner's frame leaves room for its content.
    private void layoutBanner() {
        moveTo(0, banner.getInsets()[0]);
    }

    /**
     * Rewraps only when the text differs from the last call, so a description repainted every
     * frame reuses wrappedLines; null or empty text draws nothing and leaves the cache untouched.
     */
    private void drawText(String text, int x, int y, Graphics canvas) {
        if (text == null || text.length() <= 0) return;
        if (!text.equals(lastDescription)) {
            lastDescription = text;
            // The wrap width is 36 base character widths; lines are then stacked one font height
            // apart, with the baseline at the font ascent.
            wrappedLines = CanvasUtil.wrapTextBreaks(text, UiTheme.getBaseCharWidth() * 36, true);
        }
        canvas.setColor(UiTheme.COLOR_WHITE);
        for (int i = 0; i < wrappedLines.length; i++) {
            canvas.drawString(wrappedLines[i], x, UiTheme.font.getHeight() * i + y + UiTheme.font.getAscent());
        }
    }

    /**
     * Sums value times quantity, reading column 4 as the per-unit value and column 1 as the chosen
     * quantity. Mode 1 counts every row and ignores panel; mode 0 skips the row equal to panel so
     * the caller can add that row's new amount itself. Example: rows of 10x2 and 5x3 give 35, and
     * in mode 0, passing the second row gives 20. Any other mode returns 0.
     */
    private int calculateCommittedSpace(LayoutPanel panel) {
        int count;
        if (mode == 1) {
            count = 0;
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
                int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                count += quantity * unitSize;
            }
        } else if (mode == 0) {
            count = 0;
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                if (!row.equals(panel)) {
                    int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
                    int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                    count += quantity * unitSize;
                }
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Mode 0 only: asks the inventory whether every row's item and column-1 quantity fit together,
     * with the given row replaced by the candidate item and quantity. Other modes always pass.
     */
    private boolean canPlace(LayoutPanel panel, Item item, int quantity) {
        boolean result = false;
        if (mode == 0) {
            Item[] items = new Item[list.getItemCount()];
            int[] sizes = new int[list.getItemCount()];
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                int unitSize = ((BattleSprite) row.getItem(1)).getFrame();
                Item rowItem = ((CardCell) row.getItem(0)).getUnit();
                if (row.equals(panel)) {
                    items[i] = item;
                    sizes[i] = quantity;
                } else {
                    items[i] = rowItem;
                    sizes[i] = unitSize;
                }
            }
            if (!((Game2.instance.inventory.canFit(items, sizes)))) return result;
        }
        return true;
    }

    /**
     * Rebuilds every row, then restores the cursor. Mode 0 takes count items from the context,
     * with their prices as the per-unit value; mode 1 takes inventory entries and puts each
     * entry's count in that column.
     */
    private void releaseAll() {
        int cursor = list.getCursorIndex();
        int count;
        int[] maxValues;
        Entry[] cardEntries;
        Item[] singleItems;
        if (mode == 0) {
            count = context.count;
            singleItems = new Item[count];
            maxValues = new int[count];
            for (int i = 0; i < count; i++) {
                singleItems[i] = context.getItem(i);
                maxValues[i] = context.getPrice(i);
            }
            cardEntries = null;
        } else {
            Inventory inv = Game2.instance.inventory;
            int total = inv.size();
            Entry[] temp = new Entry[total];
            int[] temp2 = new int[total];
            count = 0;
            for (int i = 0; i < total; i++) {
                Entry entry = inv.get(i);
                // Keeps stackable entries that are either of unit category 6 or not Currency; they
                // are packed into oversized temporary arrays and then copied into arrays of
                // exactly count entries.
                if (entry.item.isStackable() && (GameTables.getUnitCategory(entry.item) == 6 || !(entry.item instanceof Currency))) {
                    temp[count] = entry;
                    temp2[count] = entry.getCount();
                    count++;
                }
            }
            cardEntries = new Entry[count];
            maxValues = new int[count];
            System.arraycopy(temp, 0, cardEntries, 0, count);
            System.arraycopy(temp2, 0, maxValues, 0, count);
            singleItems = null;
        }
        LayoutPanel[] panels = new LayoutPanel[count];
        int[] spacing = new int[]{CanvasUtil.scaleX(5), CanvasUtil.scaleX(1), CanvasUtil.scaleX(1), CanvasUtil.scaleX(6), CanvasUtil.scaleX(2)};
        // The currency icon and the slash are single instances placed in every row.
        SpriteWidget currencyIcon = NumberRenderer.getLayout(4);
        SpriteWidget slash = new SpriteWidget(sprites[1], 0, 0, 5, 10, 26, 0, 5, 10, 32, 10);
        for (int i = 0; i < count; i++) {
            CardCell unitCell = null;
            if (singleItems != null) {
                unitCell = new CardCell(singleItems[i], CanvasUtil.scaleX(108), CanvasUtil.scaleX(12), 1);
            } else if (cardEntries != null) {
                unitCell = new CardCell(cardEntries[i], CanvasUtil.scaleX(108), CanvasUtil.scaleX(12));
            }
            if (unitCell != null) {
                unitCell.showStatus = false;
                unitCell.showCounter = false;
            }
            BattleSprite declaredCount = new BattleSprite(2, 4);
            BattleSprite currentCount = new BattleSprite(2, 4, 1);
            if (singleItems != null) {
                currentCount.setFrame(singleItems[i].maxStack);
            } else if (cardEntries != null) {
                currentCount.setFrame(cardEntries[i].getMaxCount());
            }
            BattleSprite price = new BattleSprite(10, 4);
            price.setFrame(maxValues[i]);
            // The rest of the class indexes rows by this order: 0 card cell, 1 chosen quantity, 3
            // maximum (maxStack or getMaxCount), 4 per-unit value; 2 and 5 are decoration.
            Object[] entries = new Object[]{unitCell, declaredCount, currencyIcon, currentCount, price, slash};
            panels[i] = new LayoutPanel(entries, spacing);
            panels[i].padX = CanvasUtil.scaleX(1);
            panels[i].padY = 1;
            panels[i].spacing = CanvasUtil.scaleX(2);
            panels[i].computeSize();
        }
        list.setItems(panels);
        list.setLayout(9, CanvasUtil.scaleX(217), CanvasUtil.scaleX(14));
        // Clamps the old cursor into the new rows: a negative cursor goes to 0, one past the end
        // goes to the last row (cursor 7 with 5 rows gives 4), otherwise it is kept. With no rows
        // and a non-negative cursor the index becomes -1.
        int index = list.getItemCount();
        if (cursor < 0) {
            index = 0;
        } else if (cursor >= index) {
            index -= 1;
        } else {
            index = cursor;
        }
        list.setSelected(index);
        // Only an empty list clears focusedItem here; otherwise it keeps its old value until the
        // list reports event 2.
        if (count == 0) focusedItem = null;
    }

    /**
     * A vertical step changes the cursor row's quantity by delta, wrapping between 0 and the row
     * maximum, and is ignored while submitButton or messageLabel is busy. Mode 0 also requires
     * that the inventory can take the quantity and that the total stays within the gold; otherwise
     * it shows a message instead of applying the step.
     */
    private void updateSelection() {
        int delta = FrameInfo.instance.stepY();
        if (delta != 0 && list.getItemCount() > 0) {
            if (submitButton.busy || messageLabel.busy) return;
            LayoutPanel row = (LayoutPanel) list.getCursorItem();
            Item item = ((CardCell) row.getItem(0)).getUnit();
            int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
            int quantity = ((BattleSprite) row.getItem(1)).getFrame();
            int maxQuantity = ((BattleSprite) row.getItem(3)).getFrame();
            // Stepping below 0 wraps to the top. In mode 0 the top is what the remaining gold
            // buys: gold 100, other rows 40 and unit 15 give 60/15 = 4. That amount is used if it
            // is nonzero and below the maximum, else the maximum is used, and the result is
            // lowered until canPlace accepts it.
            if (quantity == 0 && delta < 0) {
                if (mode == 0) {
                    quantity = (Game2.instance.getGold() - calculateCommittedSpace(row)) / unitSize;
                    quantity = maxQuantity > quantity && quantity != 0 ? quantity : maxQuantity;
                    // Ends at -1 if even 0 does not fit; the range check below then rejects the
                    // step.
                    while (quantity >= 0 && !canPlace(row, item, quantity)) {
                        quantity--;
                    }
                    if (delta < 0 && quantity == 0) {
                        messageLabel.setText(labels[2][0]);
                        messageLabel.setOwner(list);
                    }
                } else {
                    quantity = maxQuantity;
                }
            } else {
                // Stepping up from the maximum wraps to 0; in mode 0 the affordable limit also
                // counts as a top.
                if (quantity == maxQuantity && delta > 0 && mode == 1) {
                    quantity = 0;
                } else if ((quantity == maxQuantity || quantity == (Game2.instance.getGold() - calculateCommittedSpace(row)) / unitSize)
                        && delta > 0 && mode == 0) {
                    // With quantity 0 and not even one more unit affordable, the quantity stays 0
                    // and labels[3][0] is shown.
                    if (calculateCommittedSpace(row) + (quantity + 1) * unitSize > Game2.instance.getGold() && quantity == 0) {
                        messageLabel.setText(labels[3][0]);
                        messageLabel.setOwner(list);
                    } else {
                        quantity = 0;
                    }
                } else {
                    quantity += delta;
                }
            }
            // Any value outside 0..maximum leaves the row unchanged.
            if (quantity < 0 || quantity > maxQuantity) return;
            if (mode == 0) {
                if (!canPlace(row, item, quantity)) {
                    messageLabel.setText(labels[2][0]);
                    messageLabel.setOwner(list);
                } else {
                    // Adds this row's new amount to the other rows, which is why mode 0's
                    // calculateCommittedSpace leaves this row out.
                    int total = calculateCommittedSpace(row) + unitSize * quantity;
                    if (total > Game2.instance.getGold()) {
                        messageLabel.setText(labels[3][0]);
                        messageLabel.setOwner(list);
                    } else {
                        SoundPlayer2.instance.play("se_cursor2");
                        selectedItem = item;
                        cursorIndex = quantity;
                        selectedTotal = total;
                        ((BattleSprite) row.getItem(1)).setFrame(quantity);
                    }
                }
            } else if (mode == 1) {
                SoundPlayer2.instance.play("se_cursor2");
                ((BattleSprite) row.getItem(1)).setFrame(quantity);
                // The frame is written first because in mode 1 this sum includes the row being
                // changed.
                selectedTotal = calculateCommittedSpace(row);
            }
        }
    }

    /**
     * Mode 1 commit: for each row with a quantity, passes value times quantity, the entry and the
     * quantity to Game2. When AuthSession.version is below 12102502, each row is sent at once with
     * addEntry; otherwise the rows are packed and sent together through addEntries after the loop.
     * The rows are then rebuilt from the inventory.
     */
    private void settle() {
        if (mode == 1) {
            int[] amounts = new int[list.getItemCount()];
            Entry[] cardEntries = new Entry[list.getItemCount()];
            int[] quantities = new int[list.getItemCount()];
            int count = 0;
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                Entry unitEntry = ((CardCell) row.getItem(0)).getCard();
                int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
                int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                if (quantity > 0) {
                    if (AuthSession.version < 12102502)
                        Game2.instance.addEntry(unitSize * quantity, unitEntry, quantity);
                    amounts[count] = unitSize * quantity;
                    cardEntries[count] = unitEntry;
                    quantities[count] = quantity;
                    count++;
                }
            }
            if (AuthSession.version >= 12102502)
                Game2.instance.addEntries(amounts, cardEntries, quantities, count);
            releaseAll();
        }
    }

    /**
     * Mode 0 commit: calls Game2.addItem once for each row with a quantity, passing value times
     * quantity, then rebuilds the rows from the context.
     */
    private void dismiss() {
        if (mode == 0) {
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                Item item = ((CardCell) row.getItem(0)).getUnit();
                int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
                int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                if (quantity > 0) Game2.instance.addItem(unitSize * quantity, item, quantity);
            }
            releaseAll();
        }
    }

    /**
     * In mode 0, the total chosen quantity over all rows (rows at 2 and 3 give 5); in mode 1, 0.
     * The mode 0 confirmation opens only when this is positive.
     */
    private int releaseFrames() {
        int count;
        if (mode == 0) {
            count = 0;
            for (int i = 0; i < list.getItemCount(); i++) {
                LayoutPanel row = (LayoutPanel) list.getItem(i);
                int unitSize = ((BattleSprite) row.getItem(4)).getFrame();
                int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                count += quantity;
            }
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Zeros every row's chosen quantity and the running selection; it is guarded because the rows
     * are reached only through list.
     */
    private void resetSelection() {
        if (list != null) {
            selectedItem = null;
            cursorIndex = 0;
            selectedTotal = 0;
            for (int i = 0; i < list.getItemCount(); i++) {
                ((BattleSprite) ((LayoutPanel) list.getItem(i)).getItem(1)).setFrame(0);
            }
        }
    }

    /**
     * Handles list codes 2 (focusedItem follows the cursor row), 4 (close) and 1 (open the
     * confirmation), and code 1 from submitButton with index 0 (commit). The two widget checks are
     * separate ifs, not an else chain.
     */
    @Override
    public void onChildEvent(Component widget, int event, int data) {
        if (widget == list) {
            if (event == 2) {
                if (list.getItemCount() > 0) {
                    focusedItem = ((CardCell) ((LayoutPanel) list.getCursorItem()).getItem(0)).getUnit();
                } else {
                    focusedItem = null;
                }
            } else if (event == 4) {
                close();
            } else if (event == 1) {
                // Collects the names and quantities of rows with a nonzero quantity, packs them
                // into exact-size arrays and hands them, with selectedTotal, to transaction; the
                // first argument is the mode.
                if (mode == 0 && releaseFrames() > 0) {
                    SoundPlayer2.instance.play("se_submit2");
                    int total = list.getItemCount();
                    String[] cardNames = new String[total];
                    int[] quantities = new int[total];
                    int count = 0;
                    for (int i = 0; i < total; i++) {
                        LayoutPanel row = (LayoutPanel) list.getItem(i);
                        int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                        if (quantity > 0) {
                            cardNames[count] = ((CardCell) row.getItem(0)).getUnit().name;
                            quantities[count] = quantity;
                            count++;
                        }
                    }
                    if (count <= 0) return;
                    String[] compactNames = new String[count];
                    int[] compactQuantities = new int[count];
                    System.arraycopy(cardNames, 0, compactNames, 0, count);
                    System.arraycopy(quantities, 0, compactQuantities, 0, count);
                    transaction.setItems(0, compactNames, compactQuantities, selectedTotal);
                    submitButton.attach(transaction);
                    submitButton.setMode(1);
                    submitButton.setOwner(this); // opens the confirm window in this screen (it already hears it)
                } else if (mode == 1) {
                    SoundPlayer2.instance.play("se_submit2");
                    int total = list.getItemCount();
                    String[] cardNames = new String[total];
                    int[] quantities = new int[total];
                    int count = 0;
                    for (int i = 0; i < total; i++) {
                        LayoutPanel row = (LayoutPanel) list.getItem(i);
                        int quantity = ((BattleSprite) row.getItem(1)).getFrame();
                        if (quantity > 0) {
                            cardNames[count] = ((CardCell) row.getItem(0)).getUnit().name;
                            quantities[count] = quantity;
                            count++;
                        }
                    }
                    if (count <= 0) return;
                    String[] compactNames = new String[count];
                    int[] compactQuantities = new int[count];
                    System.arraycopy(cardNames, 0, compactNames, 0, count);
                    System.arraycopy(quantities, 0, compactQuantities, 0, count);
                    transaction.setItems(1, compactNames, compactQuantities, selectedTotal);
                    submitButton.attach(transaction);
                    submitButton.setMode(1);
                    submitButton.setOwner(this); // opens the confirm window in this screen (it already hears it)
                }
            }
        }
        // Commits, then zeros the freshly rebuilt rows and the running total so the next selection
        // starts empty.
        if (widget == submitButton && event == 1 && submitButton.getIndex() == 0) {
            if (mode == 0) {
                dismiss();
                resetSelection();
            } else if (mode == 1) {
                settle();
                resetSelection();
            }
            SoundPlayer2.instance.play("se_itembuy");
        }
    }

    /**
     * Applies a deferred mode 0 rebuild once the context is ready, then draws the faded banner,
     * column headers, gold and owned count, total box and focused item's description. It also
     * polls the quantity input through updateSelection on every paint.
     */
    @Override
    protected void paint(Graphics canvas) {
        // pendingRefresh is set only by onDismiss in mode 0, so context is never read here in mode
        // 1.
        if (pendingRefresh && context.isReady()) {
            CanvasUtil.setStringPair(labels[0][0], "");
            pendingRefresh = false;
            releaseAll();
            confirmButton.remeasure();
        }
        // The alpha from scaleByPhase goes to every sprite of group 12, the shared frame image and
        // this widget.
        int alpha = scaleByPhase(255);
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].setAlpha(alpha);
        }
        UiImageTable.frameImage.setAlpha(alpha);
        setAlpha(alpha);
        banner.render(this, canvas);
        canvas.translate(list.left, panelY);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 53, 1, 16, 10, 0, 0, 16, 10, 34, 60);
        // The mode chooses the header captions from different rows of sprites[2]: source y 10 and
        // 30 in mode 0, 20 and 40 in mode 1.
        if (mode == 0) {
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 125, 1, 26, 10, 0, 10, 26, 10, 34, 60);
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 178, 1, 34, 10, 0, 30, 34, 10, 34, 60);
        } else {
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 126, 1, 26, 10, 0, 20, 26, 10, 34, 60);
            CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 178, 1, 34, 10, 0, 40, 34, 10, 34, 60);
        }
        list.setAlpha(alpha);
        updateSelection();
        canvas.translate(panelX + CanvasUtil.scaleX(2), panelY + list.getHeight() + CanvasUtil.scaleX(1));
        CanvasUtil.drawTextLine(canvas, MessageTable.get(529), 0, 10);
        NumberRenderer.drawNumberLayout(Game2.instance.getGold(), CanvasUtil.scaleX(95), CanvasUtil.scaleX(10), 4, canvas);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[1], 98, 1, 5, 10, 26, 0, 5, 10, 32, 10);
        Inventory inv = Game2.instance.inventory;
        CanvasUtil.drawTextLine(canvas, MessageTable.get(530), 0, 22);
        if (focusedItem != null && inv != null) {
            NumberRenderer.drawNumberLayout(inv.countOf(focusedItem), CanvasUtil.scaleX(95), CanvasUtil.scaleX(22), 4, canvas);
        }
        canvas.translate(panelX + list.getWidth() - CanvasUtil.scaleX(124), panelY + list.getHeight());
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[0], 0, 0, 40, 25, 0, 0, 40, 25, 71, 25);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[0], 117, 0, 7, 25, 47, 0, 7, 25, 71, 25);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[0], 40, 23, 77, 2, 40, 23, 1, 2, 71, 25);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[2], 32, 3, 17, 10, 0, 50, 17, 10, 34, 60);
        // The running total set by updateSelection and cleared to 0 by resetSelection.
        NumberRenderer.drawNumberLayout(selectedTotal, CanvasUtil.scaleX(110), CanvasUtil.scaleX(11), 4, canvas);
        CanvasUtil.drawImageRegionScreenScaled(canvas, sprites[1], 112, 2, 5, 10, 26, 0, 5, 10, 32, 10);
        canvas.translate(panelX, panelY + list.getHeight() + CanvasUtil.scaleX(25));
        // Description box: the category label and wrapped text of the focused item, then its
        // border lines.
        if (focusedItem != null) {
            CanvasUtil.drawTextLine(canvas, GameTables.labels[GameTables.getUnitCategory(focusedItem)], 5, 3);
            drawText(focusedItem.text, CanvasUtil.scaleX(5), CanvasUtil.scaleX(18), canvas);
        }
        int width = list.getWidth() - CanvasUtil.scaleX(1);
        canvas.setColor(UiTheme.COLOR_MOSS);
        canvas.drawLine(0, 0, CanvasUtil.scaleX(102) + CanvasUtil.scaleX(1), 0);
        canvas.drawLine(0, 0, 0, CanvasUtil.scaleX(43));
        canvas.drawLine(CanvasUtil.scaleX(120), CanvasUtil.scaleX(10), width, CanvasUtil.scaleX(10));
        canvas.drawLine(CanvasUtil.scaleX(0), CanvasUtil.scaleX(43), CanvasUtil.scaleX(1) + width, CanvasUtil.scaleX(43));
        canvas.drawLine(width, CanvasUtil.scaleX(10), width, CanvasUtil.scaleX(43));
        CanvasUtil.drawImageRegionScaled(canvas, sprites[0], CanvasUtil.scaleX(103), CanvasUtil.scaleX(0), CanvasUtil.scaleX(17), CanvasUtil.scaleX(11), 54, 0, 17, 11, 71, 25);
        CanvasUtil.drawImageRegionScaled(canvas, sprites[3], width - CanvasUtil.scaleX(11), CanvasUtil.scaleX(11), CanvasUtil.scaleX(11), CanvasUtil.scaleX(32), 0, 0, 11, 32, 11, 32);
        canvas.translate(0, 0);
        // Puts the shared frame image back to full alpha so later painting with it does not
        // inherit this screen's fade.
        UiImageTable.frameImage.setAlpha(255);
    }

    /**
     * Mode 0 resets the context and marks the rows for a rebuild in paint once the context reports
     * ready; mode 1 rebuilds at once from the inventory. The radial menu is then placed two scaled
     * units in from the screen's bottom-right corner.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        list.onDismiss();
        if (mode == 0) {
            pendingRefresh = true;
            confirmButton.setOwner(list);
            context.reset(0);
        } else {
            releaseAll();
        }
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
    }

    /**
     * Gives back what initialize took: the small icons, the three buttons and image group 12, then
     * refreshes AdManager again.
     */
    @Override
    public void onRelease() {
        super.onRelease();
        IconCache.unloadSmallIcons();
        submitButton.dispose();
        messageLabel.dispose();
        confirmButton.dispose();
        UiImageTable.releaseImageGroup(12);
        AdManager.refresh();
    }

    /**
     * Rows in the column order set by releaseAll; their column-1 quantities are the only record of
     * the current selection.
     */
    private SelectList list;
    /**
     * Hosts the confirmation; its event 1 with index 0 triggers the commit in onChildEvent.
     */
    private Button2 submitButton;
    private ListDialog transaction;
    private Button2 confirmButton;
    /**
     * Shows labels[2][0] or labels[3][0] when a step is refused; quantity input is ignored while
     * it is busy.
     */
    private Button2 messageLabel = null;
    /**
     * Top-left of the list on screen, set once in initialize.
     */
    private int panelX;
    private int panelY;
    private Sprite[] sprites;
    /**
     * Wrapped lines of lastDescription, reused until the description text changes.
     */
    private String[] wrappedLines = new String[2];
    private String lastDescription;
    /**
     * selectedItem and cursorIndex are written only when a mode 0 step is accepted, and cleared by
     * resetSelection.
     */
    private Item selectedItem = null;
    private int cursorIndex;
    /**
     * Value times quantity over the rows: in mode 0 taken when a step is accepted, in mode 1
     * recomputed over every row.
     */
    private int selectedTotal;
    /**
     * The cursor row's item, whose owned count and description paint shows.
     */
    private Item focusedItem = null;
    private String[][] labels;
    private boolean pendingRefresh = false;
    private boolean isReady = false;
    /**
     * Null in mode 1.
     */
    private Context3 context;
    /**
     * 0 or 1, fixed by the constructor used.
     */
    private int mode;

    // Read by the callers under these names.
    public BannerPanel banner;
    public boolean layoutDirty;
}
