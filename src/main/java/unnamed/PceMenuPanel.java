/*
 * Runs a five-slot stock screen for the party member whose index is passed to the constructor. It
 * lists what is stocked, and an empty-slot header row opens a list of matching inventory entries
 * that can be added. getValue rebuilds the slot rows and drawn slot widgets from shopStock, and
 * getIndex rebuilds the inventory list. onChildEvent routes list and dialog events: confirming a
 * stocked slot leads through a detail dialog and an item chooser to a pending PurchaseResult,
 * which paintFrame polls each frame before drawing. onEnter creates shopStock, so it must run
 * before getValue or drawEquipSlots.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class PceMenuPanel extends AnimatedWidget implements ActionListener {

    /**
     * Fetched in onEnter; on the next paintFrame its stock slots are merged into shopStock and the
     * field is cleared, so the merge happens once.
     */
    private Reward pendingReward;
    /**
     * Set when a chooser confirmation starts a PurchaseResult; paintFrame reports and clears it
     * only once the result is ready and the settings counter has passed purchaseBaseline.
     */
    private boolean awaitingPurchase;
    private PurchaseResult purchaseResult;
    private int purchaseBaseline;
    private SelectList itemChooser;
    private Button2 chooserDialog;
    private Button2 detailDialog;
    private Button2 messageDialog;
    /**
     * Five minus the summed counts of stocked items, set by getValue; an inventory entry whose
     * count exceeds it is refused.
     */
    private int remainingSlots;
    private ShopStock shopStock;
    /**
     * Parallel with levelsB: levelsA holds the ids offered in the item chooser, and levelsB at the
     * same index is compared with 100.
     */
    private int[] levelsA = Game.levelsA;
    private int[] levelsB = Game.levelsB;
    private FrameRenderer slotRenderer = new FrameRenderer();
    private final int slotWidth = CanvasUtil.scaleX(106);
    private final int rowHeight = CanvasUtil.scaleX(110);
    private LineShape itemRowWindow = new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_SAGE, 1);
    private ItemSlot selectedItem = null;
    private Entry selectedEntry = null;
    /**
     * Holds the constructor's index, which is passed to names, isEquipped, purchase,
     * createPurchase and rewardFor.
     */
    private int itemCount;
    private Sprite[] frameBrushes;
    private String[][] menuText;
    private SelectList mainList;
    private SelectList detailList;
    private ItemEntry[] slotWidgets;
    private Button3 descriptionBox;

    /**
     * Loads the large icons and image group 22, both released in onExit. detailList is added as a
     * child of mainList rather than of the panel, and slotWidgets has five places to match
     * ShopStock(5).
     */
    public PceMenuPanel(Actor actor, int index) {
        this.itemCount = index;
        IconCache.loadLargeIcons();
        UiImageTable.loadImageGroup(22);
        this.frameBrushes = UiImageTable.getImageGroup(22);
        menuText = CanvasUtil.loadTextTable("ui/txt/pce_menu.txt", Archive.current());
        Button3 title = new Button3(Game.instance.names[index]);
        this.banner = new BannerPanel(title, UiTheme.font.getHeight());
        this.banner.attach(this);
        this.bannerEnabled = true;
        snapToAnchor();
        setDuration(300);
        setAnchor(6, 0, 6, 0);
        this.mainList = new SelectList(
                null, null, new Button3(menuText[0][0]), null);
        this.mainList.style = -1;
        this.mainList.setPosition(UiTheme.panelRight - CanvasUtil.scaleX(97), top + CanvasUtil.scaleX(27));
        this.mainList.setAnchor(4, 8, 3, 0);
        this.mainList.addListener(this);
        addChild(mainList);
        this.detailList = new SelectList(
                null, 8, new GridBorderRenderer(), rowHeight + CanvasUtil.scaleX(7), 2);
        this.detailList.setHeader(new Button3(menuText[0][1]));
        this.detailList.setLayout(8, rowHeight, CanvasUtil.scaleX(14));
        this.detailList.setPosition(UiTheme.panelRight - detailList.getWidth() - CanvasUtil.scaleX(2),
                top + CanvasUtil.scaleX(27));
        this.detailList.setAnchor(4, 8, 3, 0);
        this.detailList.addListener(this);
        this.mainList.addChild(detailList);
        this.slotWidgets = new ItemEntry[5];
        this.descriptionBox = new Button3("", UiTheme.font.getHeight() * 18,
                UiTheme.font.getHeight() * 2);
    }

    private void drawEquipSlots(int x, int y, int alpha, Graphics g) {
        g.translate(x, y);
        g.drawString(menuText[0][2], 0, -UiTheme.font.getAscent());
        g.setMode(2);
        CanvasUtil.drawImageRegionScreenScaled(g, this.frameBrushes[2], 0, 66, 24, 11, 0, 0, 24, 11, 24, 11);
        g.setMode(0);
        g.setColor(UiTheme.COLOR_LIGHT_OLIVE);
        CanvasUtil.fillRectScaled(g, 0, 0, 113, 65);
        for (int row = 1; row < 5; row++) {
            CanvasUtil.drawRectScaled(g, 1, row * 13, 112, row * 13);
        }
        for (int row = 0; row < this.shopStock.count; row++) {
            this.slotWidgets[row].posX = CanvasUtil.scaleX(5);
            this.slotWidgets[row].posY = CanvasUtil.scaleX(row * 13 + 1);
            this.slotWidgets[row].draw(g);
        }
    }

    /**
     * Rebuilds mainList so stocked items and padding rows together cover at least five slot rows.
     * It then recomputes remainingSlots and recreates one slot widget per stocked item for
     * drawEquipSlots.
     */
    private void getValue() {
        this.mainList.clearItems();
        Vector vector = new Vector();
        int rows = 0;
        int stockIndex = 0;
        int itemIndex = 0;
        int usedSlots = 0;
        boolean headerShown = false;
        // Continues while fewer than five rows are covered or stock items remain. A stocked item
        // adds its count to the rows, and a padding entry adds one. Example: one item with count 2
        // covers two rows, then three padding entries follow, giving four entries.
        while (rows < 5 || stockIndex < this.shopStock.count) {
            ItemSlot stockItem;
            boolean emptyRow;
            String label;
            if (stockIndex < this.shopStock.count) {
                stockItem = (ItemSlot) this.shopStock.items[stockIndex];
                vector.addElement(stockItem);
                label = stockItem.name;
            } else {
                stockItem = null;
                label = null;
            }
            if (stockItem != null) {
                int count = stockItem.count;
                usedSlots += count;
                rows += count;
                emptyRow = false;
            } else {
                label = menuText[2][0];
                rows++;
                emptyRow = true;
            }
            ItemEntry entry = new ItemEntry(null, label, null, this.slotWidth);
            entry.item = stockItem;
            entry.setRenderer(slotRenderer);
            entry.indent = CanvasUtil.scaleX(3);
            entry.posY = itemIndex * 18;
            entry.selectable = true;
            this.mainList.addItem(entry);
            // Only the first padding entry gets showHeader; onChildEvent opens the inventory list
            // only from that entry.
            if (emptyRow) {
                if (headerShown) {
                    entry.showHeader = false;
                } else {
                    entry.showHeader = true;
                    headerShown = true;
                }
            }
            stockIndex++;
            itemIndex++;
        }
        this.mainList.dismiss();
        // Example: a count-2 item and a count-1 item leave 5 - 3 = 2.
        this.remainingSlots = 5 - usedSlots;
        // Every old widget is cleared first, so slots freed since the last rebuild are not drawn.
        for (int slot = 0; slot < this.slotWidgets.length; slot++) {
            this.slotWidgets[slot] = null;
        }
        for (int s = 0; s < this.shopStock.count; s++) {
            SpriteWidget sprite = IconCache.getLargeIcon(1);
            this.slotWidgets[s] = new ItemEntry(sprite,
                    this.shopStock.items[s].name, null, UiTheme.getBaseCharWidth() * 16 + CanvasUtil.scaleX(11));
        }
    }

    /**
     * Rebuilds detailList from inventory entries that pass isType18, ordered by item id with
     * equipped entries first, and keeps the cursor near its old position.
     */
    private void getIndex() {
        int selected = this.detailList.getCursorIndex();
        this.detailList.clearItems();
        Vector vector = new Vector();
        Inventory inventory = Game2.instance.inventory;
        for (int i = 0; i < inventory.size(); i++) {
            Entry entry = inventory.get(i);
            if (GameTables.isType18(entry.item)) {
                vector.addElement(entry);
            }
        }
        int[] ids = new int[vector.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((Entry) vector.elementAt(i)).item.id;
        }
        // Bubble sort of ids, ascending.
        for (int i = 0; i < ids.length - 1; i++) {
            for (int j = ids.length - 1; j > i; j--) {
                if (ids[j] < ids[j - 1]) {
                    int tmp = ids[j];
                    ids[j] = ids[j - 1];
                    ids[j - 1] = tmp;
                }
            }
        }
        Entry[] entries = new Entry[vector.size()];
        Enumeration enumeration = vector.elements();
        // Puts each entry at the first still-empty position holding its id, so entries end up in
        // id order. Example: ids [3,5,5] and entries id5, id3, id5 fill positions 1, 0, then 2
        // because position 1 is already taken.
        while (enumeration.hasMoreElements()) {
            Entry entry = (Entry) enumeration.nextElement();
            for (int i = 0; i < ids.length; i++) {
                if (entries[i] == null && entry.item.id == ids[i]) {
                    entries[i] = entry;
                    break;
                }
            }
        }
        // Swaps only when the lower entry is equipped and the upper one is not, so equipped
        // entries rise to the top while each group keeps its id order.
        for (int i = 0; i < entries.length - 1; i++) {
            for (int j = entries.length - 1; j > i; j--) {
                if (Game.instance.isEquipped(this.itemCount, entries[j].item)
                        && !Game.instance.isEquipped(this.itemCount, entries[j - 1].item)) {
                    Entry tmp = entries[j];
                    entries[j] = entries[j - 1];
                    entries[j - 1] = tmp;
                }
            }
        }
        for (int i = 0; i < entries.length; i++) {
            CardCell card = new CardCell(entries[i], this.rowHeight, CanvasUtil.scaleX(14));
            card.showIcon = false;
            card.visible = Game.instance.isEquipped(this.itemCount, entries[i].item);
            this.detailList.addItem(card);
        }
        // Clamps the old cursor to the last index when the list has shrunk.
        if (selected >= 0) {
            int i = (selected >= this.detailList.getItemCount()) ? this.detailList.getItemCount() - 1 : selected;
            this.detailList.setSelected(i);
        }
    }

    @Override
    public void onChildEvent(Component source, int event, int arg) {
        if (source == this.mainList) {
            if (event == 4) {
                close();
            } else if (event == 1) {
                ItemEntry slot = (ItemEntry) this.mainList.getValue();
                this.selectedItem = (ItemSlot) slot.item;
                // A padding row does nothing unless it is the header row, which rebuilds and opens
                // the inventory list.
                if (this.selectedItem == null) {
                    if (slot.showHeader) {
                        getIndex();
                        this.detailList.onDismiss();
                    }
                } else {
                    Button3 nameLabel;
                    // Japanese text appends the menu text directly to the name; other languages
                    // build both lines from a localized template that takes the name.
                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        nameLabel = new Button3(new String[] { this.selectedItem.name + menuText[5][0], menuText[5][1] });
                    } else {
                        String[] lines = CanvasUtil.loadLocalizedLine("pce_menu.txt", this.selectedItem.name, 5);
                        nameLabel = new Button3(new String[] { lines[0], lines[1] });
                    }
                    nameLabel.width = 96;
                    Button3 header = new Button3(menuText[6]);
                    header.width = 96;
                    header.setColor(-3205597);
                    // The detail dialog's first option, when confirmed, leads to the item chooser
                    // handled under source == detailDialog.
                    this.detailDialog = DialogFactory.create(
                            2, 1, new LayoutPanel(new Object[] {
                                    nameLabel, header, this.itemRowWindow },
                                    new int[] { 4, 4, 6 }, 1, 1),
                            this, this);
                }
            } else if ((event == 2 || event == 6) && this.mainList.getCursorIndex() >= 0) {
                // Cursor movement on mainList refreshes the description box, or empties it on a
                // padding row.
                this.selectedItem = (ItemSlot) ((ItemEntry) this.mainList.getCursorItem()).item;
                if (this.selectedItem != null) {
                    this.descriptionBox.setTextWrap(this.selectedItem.description, true);
                } else {
                    this.descriptionBox.setText("");
                }
            }
        } else if (source == this.detailList) {
            if (event == 1) {
                if (this.detailList.getCursorIndex() >= 0) {
                    // selectedEntry is set by the detailList cursor-move branch below. An entry
                    // whose count exceeds the free slots only shows a message and changes nothing.
                    if (((ItemSlot) this.selectedEntry.item).count > this.remainingSlots) {
                        DialogFactory.create(0, 0, menuText[2][0], this, this);
                    } else {
                        this.detailList.onShow();
                        SoundPlayer2.instance.play("se_itembuy");
                        Game.instance.purchase(this.shopStock, this.itemCount, this.selectedEntry);
                        // Runs after the purchase call so the slot rows and remainingSlots reflect
                        // shopStock as it then stands.
                        getValue();
                        if (LocaleSettings.getLanguageCode().equals("jp")) {
                            DialogFactory.create(0, 0,
                                    new String[] { this.selectedEntry.item.name + menuText[4][0], menuText[4][1] },
                                    this, this);
                        } else {
                            String[] lines = CanvasUtil.loadLocalizedLine("pce_menu.txt", this.selectedEntry.item.name, 4);
                            DialogFactory.create(0, 0,
                                    new String[] { lines[0], lines[1] },
                                    this, this);
                        }
                    }
                }
            } else if (event == 2 && this.detailList.getCursorIndex() >= 0) {
                this.selectedEntry = ((CardCell) this.detailList.getCursorItem()).getCard();
                if (this.selectedEntry != null) {
                    this.descriptionBox.setTextWrap(this.selectedEntry.item.description, true);
                } else {
                    this.descriptionBox.setText("");
                }
            }
        } else if (source == this.detailDialog) {
            // Runs only when the detail dialog reports result 1 with its first option chosen.
            if (this.detailDialog.result == 1 && event == 1 && this.detailDialog.getIndex() == 0) {
                Vector vector = new Vector();
                // Offers only levelsA ids that the inventory holds at least one of, each card
                // showing that count.
                for (int j = 0; j < this.levelsA.length; j++) {
                    int count = Game2.instance.inventory.countOf(this.levelsA[j]);
                    if (count > 0) {
                        Item item = Game2.instance.inventory.findEntry(this.levelsA[j]).item;
                        CardCell card = new CardCell(item,
                                UiTheme.font.getHeight() * 11, UiTheme.font.getHeight(), count);
                        card.showStatus = false;
                        vector.addElement(card);
                    }
                }
                if (vector.size() > 0) {
                    Object[] choices = new Object[vector.size()];
                    vector.copyInto(choices);
                    this.itemChooser = new SelectList(
                            choices, 4, UiTheme.panelFrame, CanvasUtil.scaleX(160), 0);
                    this.itemChooser.baseX += CanvasUtil.scaleX(4);
                    this.itemChooser.label = new TextLabel(38, 2);
                    this.itemChooser.autoLoop = false;
                    // Starts the chooser with no focused row and no wrap-around, and shows the
                    // label text area used for descriptions.
                    this.itemChooser.setFocusIndex(-1);
                    this.itemChooser.addListener(this);
                    this.itemChooser.onDismiss();
                    this.itemChooser.onSelectionChanged();
                    Button3 header = new Button3(menuText[11]);
                    header.width = 96;
                    Object[] chooserItems = new Object[] { header, this.itemChooser };
                    LayoutPanel chooserLayout = new LayoutPanel(chooserItems, new int[] { CanvasUtil.scaleX(8) }, 1, 1);
                    chooserLayout.expand = true;
                    this.chooserDialog = DialogFactory.create(0, 0, chooserLayout, this, this);
                    // The chooser dialog cannot be closed by the user and is modal, so the user
                    // must pick an item.
                    this.chooserDialog.closable = false;
                    this.chooserDialog.modal = true;
                } else {
                    DialogFactory.create(0, 0, menuText[7], this, this);
                }
            }
        } else if (source == this.itemChooser) {
            if (event == 1) {
                this.chooserDialog.onShow();
                Item chosen = ((CardCell) this.itemChooser.getValue()).getUnit();
                // only the first table entry for the chosen item is checked
                int j = 0;
                while (j < this.levelsA.length && this.levelsA[j] != chosen.id) {
                    j++;
                }
                // An id not found in levelsA leaves j at the array length, which gives false.
                boolean fullValue = j < this.levelsA.length && this.levelsB[j] == 100;
                // With an empty inventory, the purchase proceeds only when the chosen id's levelsB
                // value is 100.
                if (Game2.instance.inventory.size() <= 0 && !fullValue) {
                    DialogFactory.create(0, 0, menuText[8], this, this);
                } else {
                    this.purchaseResult = GameUtil.createPurchase(Game.instance, this.itemCount, this.selectedItem,
                            Game2.instance.inventory.findEntry(chosen));
                    // The baseline is taken after advance, and paintFrame requires the counter to
                    // be strictly greater, so at least one more advance must happen before the
                    // result is shown.
                    Settings.instance.advance();
                    this.purchaseBaseline = Settings.instance.counter;
                    this.awaitingPurchase = true;
                    // Opened with no listener, so its events never reach onChildEvent; paintFrame
                    // later calls onShow on it.
                    this.messageDialog = DialogFactory
                            .create(0, 0, menuText[1][0], this, null);
                    this.messageDialog.dismissable = true;
                }
            } else if (event == 2) {
                this.itemChooser.setLabelText(
                        ((CardCell) this.itemChooser.getCursorItem()).getUnit().description);
            }
        }
    }

    @Override
    protected void paintFrame(Graphics g) {
        if (this.pendingReward != null && this.pendingReward.stock != null) {
            this.messageDialog.onShow();
            for (int i = 0; i < this.pendingReward.stock.count; i++) {
                this.shopStock.addSlot(this.pendingReward.stock.items[i]);
            }
            this.pendingReward = null;
            getValue();
            this.mainList.onDismiss();
        }
        // Example: with baseline 10, the result is reported once the counter reaches 11 or more.
        if (this.awaitingPurchase && this.purchaseResult.isReady() && Settings.instance.counter > this.purchaseBaseline) {
            this.messageDialog.onShow();
            String s = null;
            // On failure a third message line is added; on success that array slot stays null.
            if (!this.purchaseResult.isSuccess()) {
                s = menuText[10][0];
            }
            Object[] messages;
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                messages = new Object[] { this.selectedItem.name + menuText[9][0], menuText[9][1], s };
            } else {
                String[] lines = CanvasUtil.loadLocalizedLine("pce_menu.txt", this.selectedItem.name, 9);
                messages = new Object[] { lines[0], lines[1], s };
            }
            DialogFactory.create(
                    0, 0, new LayoutPanel(messages,
                            new int[] { CanvasUtil.scaleX(2), CanvasUtil.scaleX(6) }, 1, 1),
                    this, this);
            this.awaitingPurchase = false;
            this.purchaseResult = null;
            // The selected item is taken out of the stock after the result is shown, whether or
            // not it succeeded, and getValue then frees its rows.
            this.shopStock.takeSlot(this.selectedItem);
            getValue();
        }
        // One phase-scaled alpha is applied to the brushes, the shared image table and this widget
        // so they fade together.
        int alpha = scaleByPhase(255);
        for (int i = 0; i < this.frameBrushes.length; i++) {
            this.frameBrushes[i].setAlpha(alpha);
        }
        UiImageTable.instance.setAlpha(alpha);
        applyAlpha(alpha);
        this.banner.render(this, g);
        drawEquipSlots(UiTheme.panelX + CanvasUtil.scaleX(2), top + CanvasUtil.scaleX(27), alpha, g);
        // The description area sits 52 scaled units above the bottom margin; its title and text
        // box are placed relative to y.
        int y = Screen.getHeight() - bottomMargin - CanvasUtil.scaleX(52);
        UiRenderer.drawScrollPanel(UiTheme.panelX + CanvasUtil.scaleX(2), y, 50, this.frameBrushes, g, alpha);
        g.setColor(UiTheme.COLOR_WHITE);
        g.drawString(menuText[0][3], UiTheme.panelX + CanvasUtil.scaleX(5), CanvasUtil.scaleX(2) + y + UiTheme.font.getAscent());
        this.descriptionBox.posX = UiTheme.panelX + CanvasUtil.scaleX(5);
        this.descriptionBox.posY = y + CanvasUtil.scaleX(22);
        this.descriptionBox.draw(g);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.shopStock = new ShopStock(5);
        this.pendingReward = Game.instance.rewardFor(this.itemCount);
        this.messageDialog = DialogFactory
                .create(0, 0, menuText[1][0], this, null);
        this.messageDialog.dismissable = true;
    }

    @Override
    public void onExit() {
        super.onExit();
        IconCache.unloadLargeIcons();
        UiImageTable.releaseImageGroup(22);
    }
}
