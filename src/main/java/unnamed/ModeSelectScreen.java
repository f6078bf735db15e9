/*
 * Builds an option menu whose layout depends on mode, using a text table file, and opens dialogs
 * when its items are picked. Mode 0 uses four page groups and opens a character screen, a shop, or
 * a confirm dialog. Other modes use three groups and show a side list of typed items; a pick there
 * opens a BattleItemWindow carrying the pending choice. Image group 14 and both icon sets are
 * loaded in the constructor and released in dispose. onEnter shows the menu, and each dialog field
 * is nulled when that dialog reports event 5.
 */
package unnamed;

public class ModeSelectScreen extends ActionSource implements ActionListener
{
    /**
     * Menu index that opens the confirm dialog in mode 0.
     */
    private static int helpOption;
    private CharacterMenuScreen dialogA;
    private ShopScreen dialogB;
    private CharacterMenuScreen dialogC;
    private BattleItemWindow dialogD;
    private Button2 confirmDialog;
    /**
     * Set to 0 or 1 by the menu item picked before the side list is shown, then passed to the
     * BattleItemWindow.
     */
    private int pendingChoice;
    private final int[] optionIds;
    /**
     * Copied into the battle window's forceMode. visible is likewise copied into the shop's
     * canShop.
     */
    public boolean locked;
    public boolean visible;
    private String[][] texts;
    private String[] titles;
    private String[][] pageTexts;
    private String[][] groupTexts;
    private String[][] pairTexts;
    private int mode;
    private String[] heading;
    private ScrollTextBox menuState;
    private OptionMenu menuPanel;
    private SelectList listView;
    
    static {
        ModeSelectScreen.helpOption = 2;
    }
    
    public ModeSelectScreen(final int mode, final String title) {
        // Indexed by list position. Any mode other than 0 builds one entry per titles element and
        // reads optionIds[i], so titles must have at most five entries.
        this.optionIds = new int[] { GameTables.typeAId, GameTables.typeBId, GameTables.typeCId, GameTables.typeDId, GameTables.typeEId };
        this.locked = false;
        this.visible = true;
        this.texts = CanvasUtil.loadTextTable("ui/txt/bs_menu.txt", Archive.getDefault());
        this.titles = this.texts[0];
        // The table must have at least 14 rows, because rows 0 to 13 are read here and in
        // onChildEvent.
        this.pageTexts = new String[][] { this.texts[1], this.texts[2], this.texts[3], this.texts[4] };
        this.groupTexts = new String[][] { this.texts[5], this.texts[6], this.texts[7] };
        this.pairTexts = new String[][] { this.texts[8], this.texts[9] };
        this.mode = mode;
        String[][] menuTxt;
        String infoFile;
        // Mode 0 reads heading row 10 and bs_info.txt. Any other mode reads row 11 and
        // wg_info.txt.
        if (this.mode == 0) {
            this.heading = this.texts[10];
            menuTxt = this.pageTexts;
            infoFile = "bs";
        }
        else {
            this.heading = this.texts[11];
            menuTxt = this.groupTexts;
            infoFile = "wg";
        }
        AdManager.refresh();
        UiImageTable.loadImageGroup(14);
        IconCache.loadSmallIcons();
        IconCache.loadLargeIcons();
        this.menuState = WorldScene.instance.introBox;
        (this.menuPanel = new OptionMenu(this.heading, menuTxt, String.valueOf(infoFile) + "_info.txt", this, this)).createFrames(new boolean[] { true, true, false, false });
        final FrameRenderer renderer = new FrameRenderer();
        if (this.mode != 0) {
            final ItemEntry[] items = new ItemEntry[this.titles.length];
            for (int i = 0; i < items.length; ++i) {
                items[i] = new ItemEntry(IconCache.getIcon(this.optionIds[i], false), this.titles[i], null, CanvasUtil.scaleX(95));
                items[i].indent = CanvasUtil.scaleX(3);
                items[i].index = i;
                items[i].setRenderer(renderer);
                final ItemEntry itemEntry = items[i];
                // Rows are 18 units apart, so entry 2 sits at scaleX(36).
                itemEntry.screenY = CanvasUtil.scaleX(i * 18);
                items[i].selectable = true;
            }
            (this.listView = new SelectList(items)).dismiss();
            this.listView.addListener(this);
            this.listView.style = -1;
            this.listView.setPosition(Screen.getWidth() - CanvasUtil.scaleX(89), (Screen.getHeight() - CanvasUtil.scaleX(240)) / 2 + CanvasUtil.scaleX(22));
            this.listView.setAnchor(4, 8, 3, 0);
            this.menuPanel.addChild(this.listView);
            this.listView.createFrames(new boolean[] { true, true, false, false });
        }
    }
    
    @Override
    public void onChildEvent(final Component source, final int eventType, final int status) {
        if (source == this.menuPanel) {
            if (eventType == 5) {
                this.close();
            }
            else if (eventType == 1) {
                // Each branch also requires the picked item's enabled flag, so disabled items do
                // nothing.
                final boolean enabled = ((ItemEntry)this.menuPanel.getItem(status)).enabled;
                if (this.mode == 0) {
                    if (status == 0 && enabled) {
                        (this.dialogA = new CharacterMenuScreen(LocalPlayer.localInstance.statusFlags, 0)).addListener(this);
                        this.menuPanel.addChild(this.dialogA);
                        this.dialogA.show();
                    }
                    else if (status == 1 && enabled) {
                        (this.dialogB = new ShopScreen(GameTables.typeAId)).canShop = this.visible;
                        this.dialogB.addListener(this);
                        this.menuPanel.addChild(this.dialogB);
                        this.dialogB.show();
                    }
                    else if (status == ModeSelectScreen.helpOption && enabled) {
                        // Row 12 is the question. The answer comes back through the confirmDialog
                        // branch below.
                        this.confirmDialog = DialogFactory.create(0, 1, this.texts[12], this, this);
                    }
                }
                else if (status == 0 && enabled) {
                    this.pendingChoice = 0;
                    this.listView.show();
                    // The intro box is settled before the pair text for the chosen item is added.
                    this.menuState.settle();
                    this.menuState.addLines(this.pairTexts[0], UiTheme.COLOR_WHITE);
                }
                else if (status == 1 && enabled) {
                    this.pendingChoice = 1;
                    this.listView.show();
                    this.menuState.settle();
                    this.menuState.addLines(this.pairTexts[1], UiTheme.COLOR_WHITE);
                }
            }
        }
        else if (source == this.listView) {
            if (eventType == 1) {
                // The entry's stored index selects the matching id and title.
                final int choiceIndex = ((ItemEntry)this.listView.getValue()).index;
                (this.dialogD = new BattleItemWindow(this.pendingChoice, this.optionIds[choiceIndex], this.titles[choiceIndex])).forceMode = this.locked;
                this.dialogD.addListener(this);
                this.listView.addChild(this.dialogD);
                this.dialogD.open();
            }
            else if (eventType == 4) {
                // Cancelling the side list hands focus back to the menu.
                this.menuPanel.activate();
            }
        }
        else if (source == this.confirmDialog) {
            // On close with result 1, a positive inventory count for that id opens the character
            // screen in mode 1. Otherwise confirmDialog is replaced by a row-13 dialog, whose
            // events come back through this same branch.
            if (this.confirmDialog.result == 1 && eventType == 5) {
                if (Game2.instance.inventory.countOf(14930) > 0) {
                    (this.dialogC = new CharacterMenuScreen(LocalPlayer.localInstance.statusFlags, 1)).addListener(this);
                    this.menuPanel.addChild(this.dialogC);
                    this.dialogC.show();
                }
                else {
                    this.confirmDialog = DialogFactory.create(0, 0, this.texts[13], this, this);
                }
            }
        }
        else if (eventType == 5) {
            if (source == this.dialogA) {
                this.menuPanel.removeChild(this.dialogA);
                this.dialogA = null;
            }
            else if (source == this.dialogB) {
                this.menuPanel.removeChild(this.dialogB);
                this.dialogB = null;
            }
            else if (source == this.dialogC) {
                this.menuPanel.removeChild(this.dialogC);
                this.dialogC = null;
            }
            else if (source == this.dialogD) {
                this.listView.removeChild(this.dialogD);
                this.dialogD = null;
            }
        }
    }
    
    /**
     * Sets each menu item's enabled flag by index. The array must not be longer than the menu's
     * item count.
     */
    public void createFrames(final boolean[] items) {
        for (int i = 0; i < items.length; ++i) {
            ((ItemEntry)this.menuPanel.getItem(i)).enabled = items[i];
        }
    }
    
    @Override
    public void onEnter() {
        super.onEnter();
        this.menuPanel.show();
        // Sets the radial-menu flag and moves the menu 2 units inside the bottom-right corner.
        RadialMenu.optionToggleD = true;
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
    }
    
    @Override
    public void dispose() {
        // Releases exactly what the constructor loaded, then refreshes ads again.
        super.dispose();
        UiImageTable.releaseImageGroup(14);
        IconCache.unloadSmallIcons();
        IconCache.unloadLargeIcons();
        AdManager.refresh();
    }
}
