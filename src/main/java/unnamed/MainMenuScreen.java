/*
 * Main menu list that opens one sub-screen per selected item and removes it when that screen
 * reports event 5. onChildEvent routes by source: the list's own events (type 1 picks an item by
 * status index, type 6 re-enables input), the difficulty submenu with its gauge preview, and the
 * two side panels, which share the subOpen and labelVisible flags with the list. Each sub-screen
 * field is set when it opens and nulled when it closes. Image group 17 is loaded for the
 * difficulty submenu and released when its gauge panel closes.
 */
package unnamed;

public class MainMenuScreen extends SelectList implements ActionListener
{
    /**
     * List indices compared with status in onChildEvent. Items 0 to 2 are matched by literal.
     */
    private static int ITEM_PROFILE = 3;
    private static int ITEM_SHOP = 4;
    private static int ITEM_MULTIPLAYER = 5;
    private static int ITEM_HELP = 6;
    private static int ITEM_CHAT = 7;
    private static int ITEM_EXIT = 8;
    private static int ITEM_SETUP = 9;
    private static int ITEM_REPLAY = 10;
    /**
     * Per-stat percentage tables with nine entries each. Entry i scales barValues[i] in
     * computeEdge.
     */
    private static final byte[] easyScale;
    private static final byte[] hardScale;
    private StatAllocationScreen firstScreen;
    private EquipSelectScreen leftPanel;
    private EquipSelectScreen rightPanel;
    private PartEditMenu optionsPanel;
    private DetailListScreen shopPanel;
    private PartyMenuScreen multiplayerPanel;
    private ActionMenuPanel helpPanel;
    private SelectList modeMenu;
    private EffectInfoScreen replayPanel;
    private GaugePanel summaryPanel;
    private String[][] texts;
    private String[] labels;
    private String[] tooltips;
    /**
     * A side panel (multiplayer or help) is open beside the list; the list's label is hidden then.
     */
    private boolean subOpen;
    
    static {
        easyScale = new byte[] { 100, 100, 85, 110, 95, 110, 95, 105, 120 };
        hardScale = new byte[] { 100, 100, 115, 90, 105, 90, 105, 95, 80 };
    }
    
    public MainMenuScreen(final AdManager adManager, final ScrollBarRenderer renderer, final SpriteWidget cursor) {
        this.texts = UiStringTable.getTable(7);
        this.labels = this.texts[0];
        this.tooltips = this.texts[1];
        int scaledWidth = 0;
        for (int i = 0; i < this.labels.length; ++i) {
            final int itemWidth = CanvasUtil.charsWidth(this.labels[i].toCharArray(), UiTheme.font);
            if (itemWidth > scaledWidth) {
                scaledWidth = itemWidth;
            }
        }
        // Registering this list as its own listener makes its own selections arrive in
        // onChildEvent with source == this.
        super.setup(this.labels, renderer, new SpriteWidget(cursor), this.tooltips);
        this.setItemKeys(this.tooltips);
        super.addListener(this);
        this.createFrames(new boolean[] { true, true, false, false });
    }
    
    // Fills the gauge deltas with the stat scaling for the given difficulty
    private void computeEdge(final int difficulty) {
        // barMax receives the change from scaling, not a maximum. For example, value 40 at 85%
        // gives 3400/100 - 40 = -6, and 37 at 110% gives 40 - 37 = 3, since the division
        // truncates. The loop uses barMax.length, so that length must not exceed the nine scaler
        // entries.
        FormationHelper.readStats(this.summaryPanel.barValues);
        byte[] scaler;
        if (difficulty == 1) {
            scaler = MainMenuScreen.easyScale;
        }
        else {
            scaler = MainMenuScreen.hardScale;
        }
        // Copying keeps the static table unchanged when entry 3 is overridden below.
        final byte[] temp = new byte[scaler.length];
        System.arraycopy(scaler, 0, temp, 0, scaler.length);
        // With this difficulty option at 3, stat 3 is left unscaled at 100%.
        if (Options.get(Options.instance.difficulty) == 3) {
            temp[3] = 100;
        }
        for (int i = 0; i < this.summaryPanel.barMax.length; ++i) {
            this.summaryPanel.barMax[i] = this.summaryPanel.barValues[i] * temp[i] / 100 - this.summaryPanel.barValues[i];
        }
    }
    
    /** The list may slide open again: it is not showing now. */
    private boolean canOpen() {
        return !this.isOpen();
    }
    
    /** The label shows exactly while no side panel is open. */
    private void refreshState() {
        this.labelVisible = !this.subOpen;
    }
    
    /**
     * The listener is registered before the screen opens so events raised while opening reach this list.
     */
    private void openSubScreen(final ActionSource screen) {
        screen.addListener(this);
        this.addChild((Component)screen);
        screen.show();
    }
    
    @Override
    public void onChildEvent(final Component source, final int eventType, final int status) {
        if (source == this) {
            if (eventType == 1) {
                if (status == 0) {
                    this.openSubScreen(this.firstScreen = new StatAllocationScreen());
                }
                else if (status == 1) {
                    this.openSubScreen(this.leftPanel = new EquipSelectScreen(0));
                }
                else if (status == 2) {
                    this.openSubScreen(this.rightPanel = new EquipSelectScreen(1));
                }
                else if (status == MainMenuScreen.ITEM_PROFILE) {
                    // Profile opens only when save data exists. Event 6 also greys the item out
                    // when it does not.
                    if (Game.instance.saveData != null) {
                        this.openSubScreen(this.optionsPanel = new PartEditMenu(1));
                    }
                }
                else if (status == MainMenuScreen.ITEM_SHOP) {
                    this.openSubScreen(this.shopPanel = new DetailListScreen());
                }
                else if (status == MainMenuScreen.ITEM_MULTIPLAYER) {
                    (this.multiplayerPanel = new PartyMenuScreen()).setPosition(this.posX + this.width, this.posY + this.height - this.multiplayerPanel.getHeight());
                    this.multiplayerPanel.createFrames(new boolean[] { true, true, false, false });
                    this.openSubScreen(this.multiplayerPanel);
                    this.subOpen = true;
                    this.labelVisible = false;
                }
                else if (status == MainMenuScreen.ITEM_HELP) {
                    // Neither this dialog nor the MenuUi below is stored, so the event-5 cleanup
                    // in this method never matches them.
                    new PlayerDialog(this, 0, false);
                }
                else if (status == MainMenuScreen.ITEM_CHAT) {
                    // Opens at the list's bottom-right corner. The label is hidden while either
                    // side panel is up.
                    this.openSubScreen((ActionSource)(this.helpPanel = new ActionMenuPanel(this.posX + this.width, this.posY + this.height)));
                    this.helpPanel.onDismiss(); // its open: the panel with its menu bar
                    this.subOpen = true;
                    this.labelVisible = false;
                }
                else if (status == MainMenuScreen.ITEM_EXIT) {
                    new MenuUi(this);
                }
                else if (status == MainMenuScreen.ITEM_SETUP) {
                    AdManager.refresh();
                    UiImageTable.loadImageGroup(17);
                    // The difficulty submenu offers two buttons, with a gauge panel previewing
                    // stat changes. targetId 2 previews the hard table and preselects row 1; any
                    // other value previews the easy table.
                    final Object[] items = { new Button3(this.texts[2][0], CanvasUtil.scaleX(99), UiTheme.font.getHeight()), new Button3(this.texts[2][1], CanvasUtil.scaleX(99), UiTheme.font.getHeight()) };
                    final String[] subtitles = this.texts[3];
                    final Sprite sheet = UiImageTable.getImageGroup(17)[0];
                    final SpriteWidget marker = new SpriteWidget(sheet, 0, 0, 38, 10, 0, 0, 38, 10, 38, 10);
                    (this.modeMenu = new SelectList(items, new ScrollBarRenderer(), marker, subtitles)).gapY = CanvasUtil.scaleX(-1);
                    this.modeMenu.setPosition(CanvasUtil.scaleX(1), (Screen.getHeight() - this.modeMenu.getHeight()) / 2 - CanvasUtil.scaleX(23));
                    this.modeMenu.addListener(this);
                    (this.summaryPanel = new GaugePanel(UiImageTable.getImageGroup(17)[1])).setPosition(this.modeMenu.posX + CanvasUtil.scaleX(76), this.modeMenu.posY + CanvasUtil.scaleX(68));
                    this.computeEdge(LocalPlayer.localInstance.targetId == 2 ? 2 : 1);
                    if (LocalPlayer.localInstance.targetId == 2) {
                        this.modeMenu.setSelected(1);
                    }
                    this.addChild(this.summaryPanel);
                    this.addChild(this.modeMenu);
                    this.modeMenu.createFrames(new boolean[] { true, true, false, false });
                    // Input on this list stays off until it receives its own event 6 again.
                    this.active = false;
                    this.summaryPanel.startOpening();
                    this.modeMenu.show();
                }
                else if (status == MainMenuScreen.ITEM_REPLAY) {
                    AdManager.refresh();
                    UiImageTable.loadImageGroup(16);
                    (this.replayPanel = new EffectInfoScreen()).gapY = -1;
                    this.replayPanel.setPosition(1, (Screen.getHeight() - this.replayPanel.getHeight()) / 2 - CanvasUtil.scaleX(8));
                    this.replayPanel.createFrames(new boolean[] { true, true, false, false });
                    this.openSubScreen(this.replayPanel);
                }
            }
            else if (eventType == 6) {
                if (Game.instance.saveData == null) {
                    this.setEnabledAt(MainMenuScreen.ITEM_PROFILE, false);
                }
                // Event 6 from this list re-enables input, greys out Profile without save data,
                // and moves the radial menu 2 units inside the bottom-right corner.
                this.active = true;
                RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
            }
        }
        else if (source == this.modeMenu) {
            if (eventType == 1) {
                // Row 0 sets targetId 1, and any other row sets targetId 2, each with its own
                // text. Both panels then close, and their event 5 removes them below.
                if (this.modeMenu.getIndex() == 0) {
                    LocalPlayer.localInstance.targetId = 1;
                    WorldScene.instance.showChoice(this.texts[4]);
                }
                else {
                    LocalPlayer.localInstance.targetId = 2;
                    WorldScene.instance.showChoice(this.texts[5]);
                }
                this.modeMenu.close();
                this.summaryPanel.close();
            }
            else if (eventType == 2) {
                // Cursor moves refresh the preview: row 0 uses the easy table and row 1 the hard
                // table.
                if (this.modeMenu.getCursorIndex() == 0) {
                    this.computeEdge(1);
                }
                else {
                    this.computeEdge(2);
                }
            }
            else if (eventType == 4) {
                // Cancel closes the gauge panel here. The submenu itself is removed only when its
                // own event 5 arrives.
                this.summaryPanel.close();
            }
        }
        else if (source == this.multiplayerPanel || source == this.helpPanel) {
            if (eventType == 1) {
                this.subOpen = false;
            }
            else if (eventType == 6) {
                // Reopens the list only if no side panel is flagged and the list is not already
                // showing. Setting subOpen first stops a second event 6 from reopening it again.
                if (!this.subOpen && this.canOpen()) {
                    this.subOpen = true;
                    this.startOpening();
                }
            }
            else if (eventType == 7) {
                // Event 7 is passed on to this list's own listeners with status 0, then the label
                // is resynced with subOpen.
                this.fireEvent(eventType, 0);
                this.refreshState();
            }
        }
        // Checked for every source, including ones handled above. Each branch removes the child
        // and nulls its field, so later source comparisons cannot match a closed screen.
        if (eventType == 5) {
            if (source == this.firstScreen) {
                this.removeChild(this.firstScreen);
                this.firstScreen = null;
                Screen.current().setSoftLabel(1, "");
            }
            else if (source == this.leftPanel) {
                this.removeChild(this.leftPanel);
                this.leftPanel = null;
            }
            else if (source == this.rightPanel) {
                this.removeChild(this.rightPanel);
                this.rightPanel = null;
            }
            else if (source == this.optionsPanel) {
                this.removeChild(this.optionsPanel);
                this.optionsPanel = null;
            }
            else if (source == this.shopPanel) {
                this.removeChild(this.shopPanel);
                this.shopPanel = null;
            }
            else if (source == this.multiplayerPanel) {
                this.removeChild(this.multiplayerPanel);
                this.multiplayerPanel = null;
                // Closing a side panel clears the flag and shows the label again.
                this.subOpen = false;
                this.labelVisible = true;
            }
            else if (source == this.helpPanel) {
                this.removeChild(this.helpPanel);
                this.helpPanel = null;
                this.subOpen = false;
                this.labelVisible = true;
            }
            else if (source == this.modeMenu) {
                this.removeChild(this.modeMenu);
                this.modeMenu = null;
            }
            else if (source == this.summaryPanel) {
                this.removeChild(this.summaryPanel);
                this.summaryPanel = null;
                // Group 17 is released when the gauge panel closes, not when the submenu does.
                UiImageTable.releaseImageGroup(17);
            }
            else if (source == this.replayPanel) {
                this.removeChild(this.replayPanel);
                this.replayPanel = null;
            }
        }
    }
}
