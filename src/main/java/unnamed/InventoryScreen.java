/*
 * Lists two inventories and lets the player move items between them, using paged and filtered
 * lists. The static session's inventory is filtered by matchesCategory and paged 20 at a time into
 * itemGrid. Game2.instance.inventory appears in inventoryList. onChildEvent routes every child
 * event by sender: category and group menus pick a filter, the grid and useMenu pick an item and
 * quantity, and actionDialog's mode picks the follow-up step. Requests to the session are not made
 * in the event handler. Flags set there are read on the next paintFrame, which starts the request
 * and then polls the session on later frames until it can close the busy dialog.
 */
package unnamed;

public class InventoryScreen extends ActionSource implements ActionListener {

    /**
     * Static, so the session and its inventory outlive any one screen instance. Besides the listed
     * inventory, it supplies the gold, cooldown and busy/idle state that paintFrame polls.
     */
    private static GameSession playerData = new GameSession();


    /**
     * Indices into menuLabels for categoryMenu's rows, in display order. Values below 32 filter
     * directly: 0 leaves the category at -1 (all items), 10 picks category 3 and 28 picks category
     * 4. Value 35 picks category 5, and 32 to 34 open groupMenus[value - 32].
     */
    private static final int[] menuOrder = new int[]{0, 32, 33, 35, 34, 10, 28};
    /**
     * One row per group submenu. A row's position becomes the category passed to matchesCategory,
     * and the picked entry's index becomes sub. Entry 0 (sub 0) filters by unit category; entry k
     * filters by range k-1. The row lengths of 10, 6 and 12 give exactly one entry per range in
     * typeRanges (9), categoryRanges (5) and subRanges (11).
     */
    private static int[][] menuGroups = new int[][]{{29, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {30, 11, 12, 13, 14, 15}, {31, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27}};

    /**
     * Width of the page counter label: 15 base character widths.
     */
    private static final int labelWidth = UiTheme.getBaseCharWidth() * 15;

    /**
     * Inclusive [low, high] item-id bounds, used for category 0's sub-filters through typeRanges.
     */
    private static final int[] rangeTypeA = new int[]{40000, 43999};
    private static final int[] rangeTypeB = new int[]{44000, 46999};
    private static final int[] rangeTypeC = new int[]{47000, 48999};
    private static final int[] rangeTypeD = new int[]{80000, 89999};
    private static final int[] rangeTypeE = new int[]{60000, 69999};
    private static final int[] rangeTypeF = new int[]{70000, 79999};
    private static final int[] rangeTypeG = new int[]{50000, 59999};
    private static final int[] rangeTypeH = new int[]{100000, 109999};
    private static final int[] rangeTypeI = new int[]{300000, 359999};
    /**
     * Each category 1 sub-filter is a union of inclusive id intervals; an item matches if any one
     * interval holds its id.
     */
    private static final int[][] categoryRangesA = new int[][]{{160000, 160049}, {160150, 160199}, {160250, 160299}, {161050, 161599}};
    private static final int[][] categoryRangesB = new int[][]{{160200, 160249}, {160300, 160349}};
    private static final int[][] categoryRangesC = new int[][]{{160050, 160099}, {160100, 160149}};
    private static final int[][] categoryRangesD = new int[][]{{160400, 160449}, {160500, 161049}};
    private static final int[][] categoryRangesE = new int[][]{{160350, 160399}, {160450, 160499}};
    /**
     * Inclusive id bounds for category 2's sub-filters, used through subRanges.
     */
    private static final int[] subRangeA = new int[]{20001, 20010};
    private static final int[] subRangeB = new int[]{20011, 20020};
    private static final int[] subRangeC = new int[]{20021, 20030};
    private static final int[] subRangeD = new int[]{20031, 20040};
    private static final int[] subRangeE = new int[]{20100, 20129};
    private static final int[] subRangeF = new int[]{20130, 20159};
    private static final int[] subRangeG = new int[]{20160, 20189};
    private static final int[] subRangeH = new int[]{20190, 20219};
    private static final int[] subRangeI = new int[]{20220, 20249};
    private static final int[] subRangeJ = new int[]{20250, 20279};
    private static final int[] subRangeK = new int[]{20280, 29999};


    /**
     * Array position, not numeric order, maps sub to a range. Sub 4 maps to rangeTypeD
     * (80000..89999) and sub 5 to rangeTypeE (60000..69999).
     */
    private static final int[][] typeRanges = {rangeTypeA,rangeTypeB,rangeTypeC,rangeTypeD,rangeTypeE,rangeTypeF,rangeTypeG,rangeTypeH,rangeTypeI};

    /**
     * Sub k of category 1 uses categoryRanges[k - 1], so sub 1 uses the four intervals of
     * categoryRangesA.
     */
    private static final int[][][] categoryRanges = {categoryRangesA,categoryRangesB,categoryRangesC,categoryRangesD,categoryRangesE};

    /**
     * Sub k of category 2 uses subRanges[k - 1]; sub 11 covers 20280..29999.
     */
    private static final int[][] subRanges = {subRangeA, subRangeB, subRangeC, subRangeD, subRangeE, subRangeF, subRangeG, subRangeH, subRangeI, subRangeJ, subRangeK};



    /**
     * Set when the shop menu is dismissed after either inventory changed. The next paintFrame
     * starts the request, and a later poll clears the flag.
     */
    private boolean sellPending;
    /**
     * The waiting dialog from showPendingDialog; it is reused while still open and closed by
     * paintFrame when the poll finishes.
     */
    private Button2 busyDialog;
    /**
     * Shown by paintFrame when a finished poll is not ready.
     */
    private Button2 introDialog;

    /**
     * Dialog of mode 0 that holds useMenu for the item chosen in itemGrid. Most exit paths close
     * it together with resetting selectedItem.
     */
    private Button2 itemMenu;
    /**
     * The latest follow-up dialog. Its mode field (2, 3, 4 or 5) decides which branch of
     * onChildEvent handles its events.
     */
    private Button2 actionDialog;
    private boolean soundActive;
    /**
     * State snapshots of both inventories, taken when the shop menu opens. Closing the shop
     * compares them to decide whether sellPending must be set.
     */
    private long savedPlayerId;
    private long savedSlotId;
    /**
     * Three-row menu from createHeaderMenu; onChildEvent handles its row values 0, 1 and 2.
     */
    private SelectList useMenu;
    /**
     * Once true, the confirm branch of paintFrame's poll stops firing for this screen.
     */
    private boolean introShown;
    /**
     * Set by onChildEvent and cleared by the next paintFrame, which then starts the matching
     * request; this splits starting a request from polling its result.
     */
    private boolean waitingForAction;
    /**
     * Set with waitingForAction when the main menu's first entry is chosen. It stays true through
     * the poll until a ready result opens the shop menu.
     */
    private boolean confirmRequested;
    private boolean cancelRequested;
    ActionSource root = new ActionSource();

    private String infoFileName = "so_info.txt";
    /**
     * Zero-based page shown in itemGrid. Callers must keep it below pageCount, or refreshItemList
     * shows an empty page.
     */
    private int pageIndex = 0;
    /**
     * Recomputed on every refreshItemList as the number of 20-item pages.
     */
    private int pageCount = 0;
    /**
     * Current filter passed to matchesCategory; -1 matches every item.
     */
    private int categoryIndex = 0;
    private int subIndex = 0;
    private ScrollTextBox uiFont;
    /**
     * Rows from so_menu.txt: row 0 holds the category labels, rows 1 to 3 the main menu labels and
     * tabs, and rows 4 to 6 the shop menu labels and tabs.
     */
    private String[][] menuText;

    private String[] mainMenuLabels;
    private String[] shopMenuLabels;
    private String[][] menuTabs;

    private OptionMenu mainMenu;
    private OptionMenu shopMenu;
    /**
     * Rows from st_menu.txt; row 6 entry 5 is the busy text and row 18 holds the two lines of the
     * not-ready dialog.
     */
    private String[][] statusText;


    private String[] menuLabels;
    private SelectList categoryMenu;

    /**
     * One submenu per menuGroups row, indexed by category.
     */
    private SelectList[] groupMenus;

    /**
     * Shows the label of the category last picked in categoryMenu.
     */
    private Button3 countLabel;
    /**
     * Shows "current/total" pages; "0/0" when nothing matches.
     */
    private Button3 pageLabel;
    private UiListBox itemGrid;

    /**
     * Shows the session inventory's size/capacity.
     */
    private Button3 slotLabel;
    /**
     * Shows the cursor item's count against its unit's maxCount, or "0/0" with no cursor item.
     */
    private Button3 itemCountLabel;
    /**
     * Shows the size/capacity of Game2.instance.inventory.
     */
    private Button3 balanceLabel;
    /**
     * Cell picked in itemGrid. While its displayMode is 1 it holds the quantity being chosen, and
     * page changes are ignored. It starts as an empty cell so update can call isActive before any
     * pick.
     */
    CardCell selectedItem;
    /**
     * Shows Game2.instance.inventory. It starts hidden and is brought up by the shop menu's entry
     * 0.
     */
    private SelectionMenu2 inventoryList;
    /**
     * Builds every child once. menuText must load before the option menus and labels read its
     * rows, and uiFont must be set before createMenu, whose bottom-right placement reads its
     * height.
     */
    public InventoryScreen(){
        AdManager.refresh();
        UiImageTable.loadImageGroup(0x05);
        IconCache.loadSmallIcons();
        UiFactory.createTextPanel(0,UiFactory.createContainer(1,this),CanvasUtil.scaleX(0),CanvasUtil.scaleX(0),CanvasUtil.scaleX(240),CanvasUtil.scaleX(16), MessageTable.get(266));
        uiFont = WorldScene.instance.introBox;
        menuText = CanvasUtil.loadTextTable("ui/txt/so_menu.txt",Archive.getDefault());




        mainMenuLabels = menuText[1];
        shopMenuLabels = menuText[4];
        menuTabs = new String[2][];
        menuTabs[0] = menuText[2];menuTabs[1] = menuText[3];
        mainMenu = new OptionMenu(mainMenuLabels,menuTabs,infoFileName,this,this);
        // Only the main menu is brought up here; the shop menu waits until paintFrame sees a ready
        // result.
        mainMenu.onDismiss();
        // A new array is made so the one handed to mainMenu is not changed by the next two
        // assignments.
        menuTabs = new String[2][];
        menuTabs[0] = menuText[5];menuTabs[1] = menuText[6];
        shopMenu = new OptionMenu(shopMenuLabels,menuTabs,null,this,this);



        statusText = CanvasUtil.loadTextTable("ui/txt/st_menu.txt",Archive.getDefault());


        menuLabels = menuText[0];
        uiFont = WorldScene.instance.introBox;
        String[] categoryLabels = new String[menuOrder.length];

        // Maps each categoryMenu row to its label through menuOrder, so row 5 shows
        // menuLabels[10].
        for(int i = 0; i < categoryLabels.length; ++i) {
            categoryLabels[i] = menuLabels[menuOrder[i]];
        }

        ScrollBarRenderer barStyle = new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0));

        categoryMenu = createMenu(categoryLabels, MessageTable.get(300), barStyle,0);



        int groupCount = menuGroups.length;

        String[][] groupLabels = new String[groupCount][];

        // Builds each submenu's labels from its menuGroups row, the same way as the category rows.
        for(int i = 0; i < groupLabels.length; ++i) {
            groupLabels[i] = new String[menuGroups[i].length];

            for(int j = 0; j < groupLabels[i].length; ++j) {
                groupLabels[i][j] = menuLabels[menuGroups[i][j]];
            }
        }
        groupMenus = new SelectList[menuGroups.length];

        for(int i = 0; i < menuGroups.length; ++i) {
            // Labels 32 to 34 title the submenus, so each submenu carries the same label as the
            // categoryMenu row that opens it.
            groupMenus[i] = createMenu(groupLabels[i], menuLabels[i + 32], barStyle, 1);
        }


        int lineHeight = UiTheme.font.getHeight();
        countLabel = new Button3("", lineHeight * 12, lineHeight);countLabel.scale = 96;
        pageLabel = new Button3("1/1", labelWidth, lineHeight);pageLabel.scale = 96;
        Object[] headerItems = new Object[]{countLabel,pageLabel};
        LayoutPanel layoutPanel = new LayoutPanel(headerItems, new int[]{CanvasUtil.scaleX(1)}, 1, 1);
        int width1 = CanvasUtil.scaleX(28);
        int height1 = CanvasUtil.scaleX(28);
        ScrollBarRenderer frameStyle = new ScrollBarRenderer(width1, height1);
        int[] borders = frameStyle.getBorderSizes();


        // Widens the list by the frame's border sizes so 208 scaled units stay free for content.
        int listWidth = CanvasUtil.scaleX(208) + borders[2] + borders[3];

        UiListBox listBox = new UiListBox(new Object[]{layoutPanel},8,frameStyle,listWidth, 0);
        // Shifts the list by the header panel's height plus one scaled unit.
        listBox.offsetX = -(layoutPanel.getHeight() + CanvasUtil.scaleX(1));
        listBox.offsetY = CanvasUtil.scaleX(-14);
        listBox.padLeft = borders[2];
        listBox.padTop = borders[3];

        listBox.setWidth(192);



        listBox.columns = 1;
        // Centres the list, then raises it by one frame height.
        listBox.setPosition((Screen.getWidth() - listBox.getWidth()) / 2, (Screen.getHeight() - listBox.getHeight()) / 2 - height1);
        listBox.addListener((ActionListener)this);
        this.addChild(listBox);
        itemGrid = listBox;
        itemGrid.focusable = true;

        // The item-count and balance labels are one line height narrower than the slot label.
        int infoWidth = lineHeight * 5;
        slotLabel = new Button3((String)null, infoWidth, lineHeight);
        itemCountLabel = new Button3((String)null, infoWidth - lineHeight, lineHeight);
        balanceLabel = new Button3((String)null, infoWidth - lineHeight, lineHeight);balanceLabel.scale = 4;itemCountLabel.scale = 4;slotLabel.scale = 4;

        Object[] leftItems = new Object[]{MessageTable.get(267),slotLabel,MessageTable.get(301),itemCountLabel};
        Object[] rightItems = new Object[]{MessageTable.get(302),balanceLabel};
        LayoutPanel leftPanel = new LayoutPanel(leftItems,new int[]{CanvasUtil.scaleX(6), CanvasUtil.scaleX(12), CanvasUtil.scaleX(6)});
        LayoutPanel rightPanel = new LayoutPanel(rightItems,new int[]{CanvasUtil.scaleX(6)});
        LayoutPanel rootPanel = new LayoutPanel(new Object[]{leftPanel, rightPanel}, new int[]{CanvasUtil.scaleX(1)}, 1, 0);
        // The info panels sit in the list's footer, below the item rows.
        itemGrid.footer = rootPanel;



        selectedItem = new CardCell();selectedItem.displayMode = 0;
        inventoryList = new SelectionMenu2(SelectionMenu2.STATE_HIDDEN, Game2.instance.inventory, AdManager.instance, new ScrollBarRenderer());
        inventoryList.setPosition(CanvasUtil.scaleX(1), (Screen.getHeight() - inventoryList.getHeight()) / 2 - 1 * CanvasUtil.scaleX(8));inventoryList.addListener((ActionListener)this);
        this.addChild(inventoryList);
        // Entries the player cannot use are disabled from the start, using the same
        // ItemCalc.canUse test onChildEvent repeats on every inventoryList event.
        for(int index = 0; index < inventoryList.getItemCount(); ++index) {inventoryList.setEnabledAt(index, ItemCalc.canUse(((CardCell)inventoryList.getItem(index)).card, Game2.instance.inventory));
        }

        new Button3(MessageTable.get(278),lineHeight * 12,lineHeight).scale = 96;
        new Button3(MessageTable.get(303),lineHeight * 12,lineHeight).scale = 96;
        new Button3(MessageTable.get(304),lineHeight * 12,lineHeight).scale = 96;
        needsLayout = true;
    }


    /**
     * Hides the main menu for info types 1 and 2, so the not-ready dialog from paintFrame (type 1)
     * replaces it on screen.
     */
    private Button2 createButton(int buttonType,int infoType,Object obj){
        if (infoType==1 || infoType==2) mainMenu.visible = false;
        return DialogFactory.create(buttonType,infoType,obj,this,this);
    }
    /**
     * Wraps obj in a panel and returns a dialog whose mode is modType. Mode 0 is modal and cannot
     * be closed; mode 2 is modal with dialog type 2; mode 3 is not modal; mode 4 uses dialog type
     * 2 with the first panel. Any other mode, such as 5, keeps the first dialog as built.
     */
    private Button2 createConfirmDialog(Object[] obj,int modType){
        LayoutPanel layPanel = new LayoutPanel(obj, new int[]{CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4)}, 1, 1);
        layPanel.visible = true;Button2 button2 = DialogFactory.create(0,0,layPanel,this);
        if (modType==0){
            layPanel = new LayoutPanel(obj, new int[]{CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4)}, 1, 1);
            layPanel.visible = true;
            button2 = DialogFactory.create(0, 0, layPanel,this);
            button2.closable = false;
            button2.modal = true;

        }else if (modType==2){
            layPanel = new LayoutPanel(obj, new int[]{CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4)}, 1, 1);
            layPanel.visible = true;
            button2 = DialogFactory.create(2,0,layPanel,this);
            button2.modal = true;

        }else if (modType==3){
            layPanel = new LayoutPanel(obj, new int[]{CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(4)}, 1, 1);
            layPanel.visible = true;
            button2 = DialogFactory.create(0,0,layPanel,this);
            button2.modal = false;

        }else if (modType==4){
            button2 = DialogFactory.create(2,0,layPanel,this);
            button2.modal=true;
        }
        // Stored so onChildEvent can tell which step of the flow this dialog belongs to.
        button2.mode = modType;
        button2.selectable = false;
        button2.addListener(this);
        this.addChild(button2);
        return button2;
    }

    // placement: 0 = left edge, 1 = centred, 2 = bottom right
    private SelectList createMenu(String[] labels, String title, ScrollBarRenderer frame,int placement) {
        int minWidth = CanvasUtil.scaleX(120);
        int baseY = CanvasUtil.scaleX(50);
        int stepY = CanvasUtil.scaleX(20);
        SelectList menu = new SelectList(labels, frame);
        // Fixed width; minWidth only comes into play when the menu reports less than 120 scaled
        // units.
        menu.setWidth(208);
        if (menu.getWidth() < minWidth) {
            menu.minWidth = minWidth;
        }

        menu.focusable = true;
        menu.gapY = CanvasUtil.scaleX(2);
        switch(placement) {
            case 0:
                menu.setPosition(CanvasUtil.scaleX(2), baseY);
                break;
            case 1:
                menu.setPosition((Screen.getWidth() - menu.getWidth()) / 2, (Screen.getHeight() - menu.getHeight()) / 2);
                // Centred menus are kept no lower than 70 scaled units. A centred position of 90
                // is pulled up to 70.
                if (menu.posY > baseY + stepY) {
                    menu.posY = baseY + stepY;
                }
                break;
            case 2:
                menu.setPosition(Screen.getWidth() - menu.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - menu.getHeight() - uiFont.getHeight());
                // Bottom-right menus are kept no lower than 90 scaled units.
                if (menu.posY > stepY * 2 + baseY) {
                    menu.posY = stepY * 2 + baseY;
                }
                break;
            default:
                break;
        }
        menu.setAnchor(4,8,3,0);
        menu.addListener((ActionListener)this);
        // The header is 10 scaled units narrower than the menu.
        Button3 header = new Button3(title, menu.getWidth() - CanvasUtil.scaleX(10), UiTheme.font.getHeight());
        header.scale = 96;
        menu.setHeader(header);
        this.addChild(menu);
        return menu;

    }

    /**
     * Re-marks each entry usable or not against inv; cells with no card are always disabled. Only
     * a modified list recomputes its edge around the cursor first.
     */
    private void refreshItemMarks(SelectionMenu2 list, Inventory inv, boolean modified) {
        if (modified) {
            list.computeEdge(list.cursorIndex);
        }
        for (int index = 0; index < list.getItemCount(); ++index) {
            CardCell cell = (CardCell) list.getItem(index);
            cell.enabled = cell.card != null && ItemCalc.canUse(cell.card, inv);
        }
    }

    private void refreshInventory(boolean modified) {
        // Finds the inventory list by component id 51; if none is found, nothing is updated.
        SelectionMenu2 list = (SelectionMenu2) UiFactory.findComponent(this, 51);
        if (list != null) {
            this.refreshItemMarks(list, Game2.instance.inventory, modified);
        }
    }

    /**
     * Checks whether item passes the filter. Category -1 passes every item. With sub 0 the unit
     * category decides: category 0 takes units 1 and 2, category 1 takes unit 3 but not type-18
     * items, and categories 2, 3 and 4 take units 4, 0 and 6. Category 5 takes only type-18 items.
     * With sub above 0, only categories 0 to 2 can match, and sub must not exceed the length of
     * the table it indexes.
     */
    private boolean matchesCategory(Item item, int category, int sub) {
        boolean matches = false;
        if (category == -1) {
            matches = true;
        } else {
            int unitCategory = GameTables.getUnitCategory(item);
            if (sub == 0) {
                if (category == 0 && (unitCategory == 2 || unitCategory == 1)) {
                    matches = true;
                } else {
                    if (category == 1) {
                        // A type-18 item is rejected under category 1 even when its unit category
                        // is 3.
                        if(GameTables.isType18(item)){return matches;}
                        if (unitCategory == 3)  return true;
                    }

                    if(category == 2 && unitCategory == 4){
                        matches = true;
                    }else if (category == 3 && unitCategory == 0){
                        matches = true;
                    }else if(category == 4){
                        if(unitCategory == 6){
                            matches = true;
                        }
                    }else if(category == 5 && GameTables.isType18(item)){
                        matches = true;
                    }

                }
            } else {
                // sub-categories are matched by item id ranges
                int itemId = item.id;
                if (category == 0) {
                    // Category 0, sub 4 reads rangeTypeD, so id 85000 matches and 65000 does not.
                    if (itemId >= typeRanges[sub - 1][0] && itemId <= typeRanges[sub - 1][1]) {
                        matches = true;
                    }
                } else {
                    if (category == 1) {
                        // Example: category 1, sub 1 reads categoryRangesA, and id 161100 matches
                        // through its fourth interval, 161050..161599.
                        for (int idx = 0; idx < categoryRanges[sub - 1].length; ++idx) {
                            if (itemId >= categoryRanges[sub - 1][idx][0] && itemId <= categoryRanges[sub - 1][idx][1]) {
                                return true;
                            }
                        }
                        return matches;

                    }

                    if(category == 2 && itemId >= subRanges[sub - 1][0] && itemId <= subRanges[sub - 1][1]){
                        matches = true;
                    }
                }
            }
        }

        return matches;
    }

    /**
     * Rebuilds itemGrid from the session inventory: it collects the matching entries, counts
     * pages, adds the cells of page pageIndex, then refreshes the page, slot and balance labels.
     */
    private void refreshItemList(int category, int sub) {
        itemGrid.clearItems();
        int total = playerData.inventory.size();
        // Sized for the worst case where every entry matches; only the first matchedCount slots
        // are filled.
        Entry[] matched = new Entry[total];
        pageCount = 0;
        System.out.println("sokoItemNum=" + total);
        int matchedCount = 0;

        int index;
        for(int i = 0; i < total; ++i) {
            if (matchesCategory(playerData.inventory.get(i).item, category, sub)) {
                matched[matchedCount] = playerData.inventory.get(i);
                ++matchedCount;
            }
        }

        // 20 items per page
        for(index = 0; index < matchedCount; ++index) {
            // Counts pages by the start index of each one, so 45 matches start pages at 0, 20 and
            // 40 (pageCount 3), and 0 matches give 0.
            if (index % 20 == 0) {
                ++pageCount;
            }
        }

        // Takes at most one page. With pageIndex 2 and 45 matches, this adds indices 40 to 44.
        for(index = pageIndex * 20; index < matchedCount && index < (pageIndex + 1) * 20; ++index) {
            int charWidth = UiTheme.getBaseCharWidth();
            int lineHeight = UiTheme.font.getHeight();
            CardCell cell = new CardCell(matched[index], charWidth * 32, lineHeight);
            cell.visible = true;
            cell.showStatus = false;
            cell.showIcon = true;
            cell.showIcon = false;
            itemGrid.addItem(cell);
        }
        index = pageIndex + 1;
        // With no pages the label reads "0/0" instead of "1/0".
        if (pageCount <= 0) {
            index = 0;
        }
        pageLabel.setText(index + "/" + pageCount);
        // Page scrolling is enabled only when there is more than one page.
        itemGrid.scrollable = pageCount > 1;
        Inventory inventory = Game2.instance.inventory;
        balanceLabel.setText(inventory.size() + "/" + inventory.capacity);
        inventory = playerData.inventory;
        slotLabel.setText(inventory.size() + "/" + inventory.capacity);
    }
    /**
     * Removes the chosen quantity from the session inventory, then repairs the selection. It saves
     * the old cursor index first. If the page became empty it steps back one page and selects that
     * page's last row; otherwise it selects one row earlier. For example, when the last row (19)
     * goes, row 18 is selected.
     */
    private void consumeSelected(){
        int previousIndex = itemGrid.getIndex();
        itemMenu.close();
        selectedItem.reset();
        playerData.inventory.removeCount(selectedItem.card, selectedItem.quantity);
        this.refreshItemList(categoryIndex, subIndex);
        this.refreshInventory(true);
        if (itemGrid.getItemCount() <= previousIndex) {
            if (itemGrid.getItemCount() <= 0) {
                if (pageIndex > 0) {
                    --pageIndex;
                }
                refreshItemList(categoryIndex, subIndex);
                itemGrid.setSelected(itemGrid.getItemCount() - 1);
            } else {
                itemGrid.setSelected(previousIndex - 1);
            }
        } else {
            itemGrid.setSelected(itemGrid.getIndex());
        }
    }

    /**
     * Run from paintFrame one frame after the main menu's first entry is chosen; it shows the busy
     * dialog before calling the session.
     */
    private void confirmUse(){
        showPendingDialog();
        playerData.useItem(0, 0);

    }
    private void showPendingDialog() {
        // Keeps a single busy dialog and makes a new one only after the old one has closed.
        if(busyDialog == null || busyDialog.isClosed()) {
            busyDialog = createButton(0, 0, statusText[6][5]);
            busyDialog.highlighted = true;
        }
    }

    /**
     * Builds the three-row menu shown inside itemMenu. Row 0 calls playerData.useItem once Game2's
     * inventory has enough, row 1 starts the usable/sell dialogs, and row 2 cancels.
     */
    private SelectList createHeaderMenu() {
        int height = UiTheme.font.getHeight();
        Button3 label1 = new Button3(MessageTable.get(278), height * 12, height);label1.scale=96;
        Button3 label2 = new Button3(MessageTable.get(303), height * 12, height);label2.scale=96;
        Button3 label3 = new Button3(MessageTable.get(304), height * 12, height);label3.scale=96;
        SelectList menu = new SelectList();
        int itemWidth = CanvasUtil.scaleX(144);
        menu.configure(3, itemWidth, UiTheme.panelFrame, null, 0);
        menu.addListener(this);
        menu.gapY = CanvasUtil.scaleX(2);
        menu.clearItems();
        menu.addItem(label1);
        menu.addItem(label2);
        menu.addItem(label3);
        menu.setAnchor(-1, 1, -1, 1);
        return menu;
    }

    @Override
    public void onChildEvent(Component sender, int action, int value) {
        int i = 0;
        if (sender == this.mainMenu) {
            // Action 5 on the main menu closes the whole screen.
            if (action == 5) {
                this.close();
            } else if (action == 1 && value == 0) {
                // The request is not made here; paintFrame picks up the flags on its next call.
                // With ads enabled and the game not ready, only message 306 is shown.
                if (!AdManager.adsEnabled || Game2.instance.isReady()) {
                    waitingForAction = true;
                    confirmRequested = true;
                } else {
                    AdManager.showMessage(MessageTable.get(306));
                }

            }
        } else if (sender == this.shopMenu) {
            if (action == 5) {
                // If neither inventory changed since the shop opened, closing it sends no request.
                if (Game2.instance.inventory.getState() != savedPlayerId || this.playerData.inventory.getState() != savedSlotId) {
                    waitingForAction = true;
                    sellPending = true;
                }
            } else if (action == 1) {
                if (value == 1) {
                    this.categoryMenu.onDismiss();
                } else if (value == 0) {
                    inventoryList.onDismiss();
                }
            }
        } else if (sender == this.categoryMenu) {
            if (action == 1) {

                // Maps the picked row back to its label index and applies menuOrder's rules; the
                // list restarts at whatever pageIndex holds.
                int labelIndex = menuOrder[this.categoryMenu.getIndex()];
                this.countLabel.setText(this.menuLabels[labelIndex]);
                if (labelIndex < 32) {
                    this.categoryIndex = -1;
                    if (labelIndex == 10) {
                        this.categoryIndex = 3;this.subIndex = 0;
                    } else if (labelIndex == 28) {
                        this.categoryIndex = 4;
                        this.subIndex = 0;
                    }
                    refreshItemList(categoryIndex, subIndex);
                    itemGrid.onDismiss();
                } else if (labelIndex == 35) {
                    this.categoryIndex = 5;this.subIndex = 0;refreshItemList(categoryIndex, subIndex);
                    itemGrid.onDismiss();

                } else {
                    this.groupMenus[labelIndex - 32].onDismiss();
                }
            }
        }else if (sender == this.itemGrid) {
            // Action 6 jumps back to the first page.
            if (action == 6) {
                this.pageIndex = 0;
                this.refreshItemList(categoryIndex, subIndex);
            }
            Screen.current().setSoftLabel(1,MessageTable.get(270));
            CardCell cursorCell = (CardCell)itemGrid.getCursorItem();
            if(cursorCell!=null)
            {
                itemCountLabel.setText(cursorCell.getCard().getCount()+ "/"+cursorCell.getUnit().maxCount);
            }else {
                itemCountLabel.setText("0"+ "/"+"0");
            }
            // page change while no item is held
            if (selectedItem.displayMode != 1 && action == 12 && value != 0) {
                // Moves one page by value's sign and wraps around. With 3 pages, going back from
                // page 0 gives page 2, and going forward from page 2 gives page 0. With 0 pages
                // nothing changes.
                int newPage = pageIndex;
                if (value < 0) {
                    if (newPage > 0) {
                        --newPage;
                    } else if (pageCount > 0) {
                        newPage = pageCount - 1;
                    }
                }

                if (value > 0) {
                    if (newPage < pageCount - 1) {
                        ++newPage;
                    } else {
                        newPage = 0;
                    }
                }

                if (newPage != pageIndex) {
                    pageIndex = newPage;
                    this.refreshItemList(categoryIndex, subIndex);
                }
            }

            if (action == 1) {
                // Picking a row starts quantity input with the whole count, at least 1; update
                // then drives it until key 20 or 21.
                CardCell pressedCell = (CardCell)itemGrid.getCursorItem();
                if (pressedCell != null) selectedItem = pressedCell;
                if (pressedCell != null && selectedItem.displayMode != 1) {
                    selectedItem.displayMode = 1;
                    selectedItem.minQuantity = 1;
                    selectedItem.quantity = selectedItem.getCard().getCount();
                }
            } else if (action == 9) {
                playerData.inventory.sort();
                refreshItemList(categoryIndex, subIndex);
            }
        } else if (sender == this.useMenu) {
            if (action == 1) {
                // Value 2 cancels: it clears the pick, closes both menus and rebuilds the page.
                if (value == 2) {
                    this.selectedItem.reset();
                    this.useMenu.close();
                    this.itemMenu.close();
                    this.refreshItemList(categoryIndex, subIndex);
                    itemGrid.setSelected(itemGrid.getIndex());
                } else if (value == 1) {
                    // Value 1 either warns that the unit is not usable (mode 3) or asks for
                    // confirmation (mode 2).
                    if (!this.selectedItem.getUnit().isUsable()) {
                        this.actionDialog = this.createConfirmDialog(new Object[]{MessageTable.get(307), MessageTable.get(308)}, 3);
                        this.actionDialog.onDismiss();
                    } else {
                        this.actionDialog = this.createConfirmDialog(new Object[]{this.selectedItem.card.getName(), StringUtil.replace(MessageTable.get(309), "$Num", "" + this.selectedItem.quantity)}, 2);
                        this.actionDialog.onDismiss();
                        this.itemMenu.close();
                    }
                } else if (value == 0) {
                    // Value 0 needs Game2's inventory to hold the chosen quantity; otherwise it
                    // shows a mode 3 warning.
                    if (!Game2.instance.inventory.hasEnough(this.selectedItem.getCard().item, this.selectedItem.quantity)) {
                        this.actionDialog = this.createConfirmDialog(new Object[]{MessageTable.get(310), MessageTable.get(311)}, 3);
                        this.actionDialog.onDismiss();
                        this.itemMenu.close();
                    } else {

                        int previousIndex = this.itemGrid.getIndex();
                        this.playerData.useItem(this.selectedItem.card.itemId, this.selectedItem.quantity);
                        this.refreshItemList(categoryIndex, subIndex);
                        this.itemMenu.close();
                        this.selectedItem.reset();
                        // Same selection repair as consumeSelected: step back a page if this one
                        // emptied, else keep a valid row.
                        if (this.itemGrid.getItemCount() <= previousIndex) {
                            if (this.itemGrid.getItemCount() <= 0) {
                                if(this.pageIndex > 0) {
                                    --this.pageIndex;
                                }
                                this.refreshItemList(categoryIndex, subIndex);
                                this.itemGrid.setSelected(this.itemGrid.getItemCount() - 1);
                            } else {
                                this.itemGrid.setSelected(previousIndex - 1);
                            }
                        } else {
                            this.itemGrid.setSelected(this.itemGrid.getIndex());
                        }
                    }
                }
            } else if (action == 4) {
                this.selectedItem.reset();
                this.useMenu.close();
                this.itemMenu.close();
                this.refreshItemList(categoryIndex, subIndex);
                this.itemGrid.setSelected(this.itemGrid.getIndex());
            }
        } else if (sender == inventoryList) {
            // Re-checks every entry's enabled state on each event; empty cells are always
            // disabled.
            for(int index = 0; (index < inventoryList.getItemCount()) && (inventoryList.getItem(index) != null); ++index) {
                CardCell cardCell = (CardCell)inventoryList.getItem(index);
                if (cardCell.getCard() == null) {
                    inventoryList.setEnabledAt(index, false);
                    cardCell.enabled = false;
                } else {
                    inventoryList.setEnabledAt(index, ItemCalc.canUse(cardCell.card, Game2.instance.inventory));
                    if (!ItemCalc.canUse(cardCell.card, Game2.instance.inventory)) {
                        cardCell.enabled = false;
                    }
                }
            }
            CardCell cell;
            if (inventoryList.getCursorIndex() >= 0) {
                cell = (CardCell)inventoryList.getCursorItem();
                cell.getCard();
                if (action == 1) {
                    cell = (CardCell)inventoryList.getCursorItem();
                    // The first press enters focus state 1 with the full count. A second press
                    // checks the quantity against the session inventory and either shows a mode 5
                    // warning or calls discardItem and repairs the selection.
                    if (inventoryList.focusState != 1) {
                        cell.minQuantity = 1;
                        cell.quantity = cell.getCard().getCount();
                        cell.countText = cell.quantity + "/" + cell.count;
                        inventoryList.setFocusState(1);
                    } else if (!playerData.inventory.hasEnough(cell.getCard().item, cell.quantity)) {
                        actionDialog = createConfirmDialog(new Object[]{MessageTable.get(312), MessageTable.get(313)}, 5);
                        actionDialog.onDismiss();

                    } else {
                        int cursor = inventoryList.cursorIndex;
                        int previousIndex = inventoryList.getIndex();
                        inventoryList.setFocusState(0);
                        playerData.discardItem(cell.card.itemId, cell.quantity);
                        inventoryList.computeEdge(cursor);
                        // Keeps the cursor row if it still exists; otherwise it selects the row
                        // before, unless the list is now empty.
                        if (inventoryList.getItemCount() > previousIndex) {
                            inventoryList.setSelected(inventoryList.getIndex());
                        } else if (inventoryList.getItemCount() > 0) {
                            inventoryList.setSelected(previousIndex - 1);
                        }
                    }
                }
            }
        } else if(sender == this.itemMenu) {
            if(action == 4) {
                this.selectedItem.reset();
                this.useMenu.close();
                this.itemMenu.close();this.refreshItemList(categoryIndex, subIndex);
                itemGrid.setSelected(itemGrid.getIndex());
            }
        } else if (sender == this.actionDialog) {
            // Mode 2 is the use confirmation. Entry 0 goes on to a mode 4 sell prompt when the
            // unit allows selling; otherwise it shows a mode 3 notice and removes the items right
            // away. Entry 1 or action 4 backs out.
            if (this.actionDialog.mode == 2) {
                if (action == 1) {
                    if (this.actionDialog.getIndex() == 0) {
                        if (this.selectedItem.getUnit().canSell) {
                            this.actionDialog.close();
                            this.actionDialog = this.createConfirmDialog(new Object[]{this.selectedItem.card.getName(), StringUtil.replace(MessageTable.get(314), "$Num", "" + this.selectedItem.quantity), MessageTable.get(315)}, 4);
                            this.actionDialog.onDismiss();
                            this.itemMenu.close();
                        } else {
                            this.actionDialog.close();
                            this.actionDialog = this.createConfirmDialog(new Object[]{this.selectedItem.card.getName(), StringUtil.replace(MessageTable.get(316), "$Num", "" + this.selectedItem.quantity)}, 3);
                            this.actionDialog.onDismiss();

                            consumeSelected();
                        }
                    } else if (this.actionDialog.getIndex() == 1) {
                        this.actionDialog.close();
                        this.itemMenu.close();
                        this.selectedItem.reset();
                        this.refreshItemList(categoryIndex, subIndex);
                        this.itemGrid.setSelected(this.itemGrid.getIndex());
                    }
                } else if (action == 4) {
                    this.actionDialog.close();
                    // Cancelling here reopens itemMenu instead of leaving the flow.
                    this.itemMenu.onDismiss();
                }
            } else if (this.actionDialog.mode == 4) {
                // Mode 4 is the sell prompt: entry 0 removes the items through consumeSelected,
                // and every other answer resets the pick.
                if (action == 4) {
                    this.actionDialog.close();
                    this.itemMenu.close();
                    this.selectedItem.reset();
                    this.refreshItemList(categoryIndex, subIndex);
                    this.itemGrid.setSelected(this.itemGrid.getIndex());
                } else if (action == 1) {
                    if (this.actionDialog.getIndex() == 0) {

                        this.actionDialog.close();
                        this.actionDialog = this.createConfirmDialog(new Object[]{this.selectedItem.card.getName(), StringUtil.replace(MessageTable.get(316), "$Num", "" + this.selectedItem.quantity)}, 3);
                        this.actionDialog.onDismiss();

                        consumeSelected();
                    } else {
                        this.actionDialog.close();
                        this.itemMenu.close();
                        this.selectedItem.reset();
                        this.refreshItemList(categoryIndex, subIndex);
                        this.itemGrid.setSelected(this.itemGrid.getIndex());
                    }
                }
            } else if (this.actionDialog.mode == 3) {
                // Mode 3 notices reset both lists once acknowledged, including inventoryList's
                // focus state.
                if (action == 1) {
                    this.actionDialog.close();
                    this.itemMenu.close();
                    this.selectedItem.reset();
                    this.refreshItemList(categoryIndex, subIndex);
                    this.itemGrid.setSelected(this.itemGrid.getIndex());
                    inventoryList.setFocusState(0);
                    inventoryList.computeEdge(inventoryList.cursorIndex);

                }
            } else if (this.actionDialog.mode == 5 && action == 1) {
                this.actionDialog.close();
                inventoryList.setFocusState(0);
                inventoryList.computeEdge(inventoryList.cursorIndex);
            }
        } else if(action == 1) {
            for(; i < this.groupMenus.length; ++i) {
                if (sender == this.groupMenus[i]) {
                    // The group's position is the category and the picked row is sub; both are
                    // stored so later refreshes keep the same filter.
                    this.refreshItemList(i, this.groupMenus[i].getIndex());categoryIndex = i;subIndex = this.groupMenus[i].getIndex();
                    this.itemGrid.onDismiss();
                    break;
                }
            }

        }

    }



    @Override
    protected void paintFrame(Graphics graphics) {
        if (waitingForAction) {
            if (confirmRequested) {
                waitingForAction = false;
                Settings.instance.setFlag(SettingKey.instance);
                confirmUse();
            } else if (sellPending) {
                Settings.instance.setFlag(SettingKey.instance);
                waitingForAction = false;
                playerData.resetState();
                showPendingDialog();
            }
        } else {
            boolean ready = false;
            boolean finished = false;
            // The poll finishes when an unanswered confirm finds the session not busy, or when a
            // pending sell finds it not idle.
            if ((!introShown && confirmRequested && !playerData.isBusy()
                    || sellPending && !playerData.isIdle())
                    && (confirmRequested || sellPending)) {
                // Ready when the confirm path sees gold of exactly 0, when gold is 200 or more on
                // either path, or when the sell path sees a cooldown of 0.
                if ((confirmRequested && playerData.gold == 0)
                        || playerData.gold >= 200
                        || (sellPending && playerData.cooldown == 0)) {
                    ready = true;
                }

                finished = true;
            }

            if (finished) {
                if (this.busyDialog != null && !this.busyDialog.isClosed()) {

                    this.busyDialog.close();
                }

                if (ready) {


                    if (confirmRequested) {
                        if (playerData.inventory != null) {
                            confirmRequested = false;
                            savedPlayerId = Game2.instance.inventory.getState();
                            savedSlotId = playerData.inventory.getState();

                            this.shopMenu.onDismiss();
                        }
                    } else if (sellPending) {
                        sellPending = false;
                    } else if (cancelRequested) {
                        cancelRequested = false;
                    }
                }

                // The not-ready dialog goes through createButton with info type 1, which hides the
                // main menu; introShown then stops the confirm branch from polling again.
                if (!ready) {
                    introShown = true;
                    introDialog = this.createButton(0, 1, new String[]{this.statusText[18][0], this.statusText[18][1]});
                }
            }
        }

        super.paintFrame(graphics);
    }



    @Override
    public void update() {
        if (selectedItem.isActive()) {
            selectedItem.handleInput();
            if (FrameInfo.instance.isKeyPressed(21)) {
                selectedItem.reset();
                refreshItemList(categoryIndex, subIndex);
                itemGrid.setSelected(itemGrid.getIndex());
                selectedItem.displayMode = 0;
            }
            if(FrameInfo.instance.isKeyPressed(20)){
                useMenu = this.createHeaderMenu(); this.itemMenu = this.createConfirmDialog(new Object[]{this.selectedItem.card.getName(), StringUtil.replace(MessageTable.get(305), "$Num", "" + this.selectedItem.quantity), useMenu}, 0);
                this.itemMenu.onDismiss();this.useMenu.onDismiss();this.selectedItem.deactivate();this.selectedItem.displayMode = 0;
            }

        } else {
            super.update();
        }
    }
    @Override
    public void handleInput() {
        // Key 21 clears any pending pick here as well.
        if (FrameInfo.instance.isKeyPressed(21)) {
            selectedItem.reset();
        }
    }
    @Override
    public void onDismiss() {
    }
    @Override
    public void onShow() {
        // Drops the SettingKey entry only when soundActive is set, and then shows as usual.
        if (soundActive) Settings.instance.remove(SettingKey.instance);
        super.onShow();
    }
}
