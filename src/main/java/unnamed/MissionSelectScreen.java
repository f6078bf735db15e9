/*
 * Lets the player pick a row from a list loaded from the current area archive and confirm it. On
 * confirmation, the row's id, cost and position go to GameUtil.setCameraState, and the source
 * entry or the coin amount is recorded. loadItemList fills parallel arrays indexed by row, and the
 * constructor turns each row into a layout row of a SelectList and prepares a confirm dialog and
 * an info dialog. onChildEvent routes events from the list and the confirm dialog. With a source
 * entry the cost is that entry and coins are not checked; without one the row's coin price is
 * checked against the player's coins. A purchase needs selection, the confirm dialog's first
 * choice, then that dialog's close event, in that order.
 */
package unnamed;

public class MissionSelectScreen extends ActionSource implements ActionListener {
    // 各リスト配列
    private String[] itemNames;       // 名前
    /**
     * The parsed line count minus the header line; every array below has this length and is
     * indexed by list position.
     */
    private int itemCount;            // 項目数
    /**
     * Stored as floats but parsed with parseInt, so the values are always whole numbers.
     */
    private float[][] itemCoords;     // 座標
    private float[] itemCosts;        // コスト
    private int[] itemIds;            // ID
    /**
     * 0 means no rank is needed; a positive value must not exceed GameData's current rank.
     */
    private int[] requiredRanks;      // 必要ランク
    /**
     * 0 means no flag is needed; a positive value must be set in GameData.
     */
    private int[] requiredFlags;      // 必要フラグ
    /**
     * Compared with the local player's job value and also used as the frame of each row's stage
     * sprite.
     */
    private int[] requiredStages;     // 必要ステージ
    /**
     * Coin price and frame of the coin sprite; it stays 0 when a line has no tenth field.
     */
    private int[] requiredCoins;      // 必要コイン

    // 現在の状態
    private Entry sourceData = null;  // 元データ
    /**
     * -1 until a row is chosen; purchaseSelected indexes every array with it.
     */
    private int selectedIndex = -1;   // 選択中インデックス
    /**
     * False while the confirm dialog is up, so the list's close event cannot close the screen
     * under it.
     */
    private boolean canSelect = true;
    /**
     * Set only by the confirm dialog's first choice; the purchase itself waits for that dialog's
     * close event.
     */
    private boolean confirmPending = false;
    /**
     * Becomes true only at the end of purchaseSelected.
     */
    public boolean finished = false;

    private String[][] textTable = UiStringTable.getTable(31);
    /**
     * Passed on to addStock for coin purchases.
     */
    private int sourceMode;           // 遷移元

    // UI
    private SelectList itemList;      // 項目リスト
    private Button2 confirmDialog;    // 確認ダイアログ
    private Button2 infoDialog;       // 情報ダイアログ
    private ScrollTextBox menuPanel;  // メニューテキスト

    // コンストラクタ
    public MissionSelectScreen(Entry entry, String listStr, int mode) {
        // A null entry leaves sourceData null, and that selects coin mode everywhere in this
        // class.
        if (entry != null) sourceData = entry;
        sourceMode = mode;

        // リスト読み込み
        loadItemList(listStr);

        // 項目UI構築
        LayoutPanel[] rows = new LayoutPanel[itemCount];
        // Both icon sprites are created once, and the same instances go into every row.
        SpriteWidget tabIcon = new SpriteWidget(UiImageTable.tabImage, 0, 0, 7, 7, 0, 0, 7, 7, 7, 7);
        SpriteWidget slotIcon = new SpriteWidget(UiImageTable.slotImage, 0, 0, 5, 8, 0, 0, 5, 8, 5, 8);

        int cols;
        int[] layoutWidths;
        // Rows have three cells with a source entry and five without, the extra two being the coin
        // sprite and the slot icon; layoutWidths always has one entry fewer than cells.
        if (entry != null) {
            cols = 3;
            layoutWidths = new int[]{CanvasUtil.scaleX(6), CanvasUtil.scaleX(2)};
        } else {
            cols = 5;
            layoutWidths = new int[]{CanvasUtil.scaleX(6), CanvasUtil.scaleX(2),
                                     CanvasUtil.scaleX(6), CanvasUtil.scaleX(2)};
        }

        for (int i = 0; i < itemCount; i++) {
            Object[] cells = new Object[cols];
            cells[0] = new Button3(itemNames[i], UiTheme.getBaseCharWidth()*10*2, UiTheme.font.getHeight());
            cells[1] = tabIcon;

            BattleSprite stageSprite = new BattleSprite(3, 0, 1);
            stageSprite.setFrame(requiredStages[i]);
            cells[2] = stageSprite;

            if (entry == null) {
                BattleSprite coinSprite = new BattleSprite(6, 4);
                coinSprite.setFrame(requiredCoins[i]);
                cells[3] = coinSprite;
                cells[4] = slotIcon;
            }

            rows[i] = new LayoutPanel(cells, layoutWidths);
            rows[i].marginX = CanvasUtil.scaleX(2);
            rows[i].marginY = CanvasUtil.scaleX(2);
            rows[i].computeSize();
        }

        // SelectList生成
        itemList = new SelectList(rows, DialogFactory.sharedStyle);
        itemList.paddingX = CanvasUtil.scaleX(6);
        itemList.paddingY = CanvasUtil.scaleX(6);
        if (rows.length < 7) {
            itemList.dismiss();
        } else {
            itemList.setColumns(7);
        }
        itemList.setListener(this);
        itemList.style = 1;
        // The list is centred on screen using its size as computed from the rows.
        itemList.setPosition((Screen.getWidth() - itemList.getWidth())/2,
                             (Screen.getHeight() - itemList.getHeight())/2);
        itemList.setAnchor(5, 0, 5, 0);
        itemList.setDuration(300);
        addChild(itemList);

        // 確認ダイアログ
        confirmDialog = new Button2(2);
        confirmDialog.setMode(1);
        confirmDialog.setBackground(DialogFactory.sharedStyle);
        confirmDialog.setListener(this);
        confirmDialog.closeOnClick = true;

        // 情報ダイアログ
        infoDialog = new Button2(0);
        infoDialog.setBackground(DialogFactory.sharedStyle);
        infoDialog.setAlpha(255);
        infoDialog.paddingX = CanvasUtil.scaleX(6);
        infoDialog.paddingY = CanvasUtil.scaleX(6);
        infoDialog.setListener(this);

        // テキストパネル
        menuPanel = WorldScene.instance.introBox;
    }

    // リスト読み込み
    private void loadItemList(String str) {
        AdManager.refresh();
        String[] lines = CanvasUtil.loadText(str, FieldScene.current.areaArchive);
        // The first line is skipped; each later line is name, id, x, y, z, cost, rank, flag, stage
        // and an optional coins field. "Hill,12,100,0,-40,5,,3,2,50" gives rank 0, flag 3, stage 2
        // and coins 50. The text needs at least one line, because zero lines would make itemCount
        // -1.
        itemCount = lines.length - 1;
        itemNames = new String[itemCount];
        itemIds = new int[itemCount];
        itemCoords = new float[itemCount][3];
        itemCosts = new float[itemCount];
        requiredRanks = new int[itemCount];
        requiredFlags = new int[itemCount];
        requiredStages = new int[itemCount];
        requiredCoins = new int[itemCount];

        for (int i = 1; i < lines.length; i++) {
            String[] vals = CanvasUtil.splitString(lines[i], ",");
            int idx = i - 1;
            itemNames[idx] = vals[0];
            itemIds[idx] = Integer.parseInt(vals[1]);
            itemCoords[idx][0] = Integer.parseInt(vals[2]);
            itemCoords[idx][1] = Integer.parseInt(vals[3]);
            itemCoords[idx][2] = Integer.parseInt(vals[4]);
            itemCosts[idx] = Integer.parseInt(vals[5]);

            String rankStr = vals[6];
            // Rank and flag may be blank and then stay 0; every other numeric field must parse, or
            // NumberFormatException is thrown.
            if (!rankStr.equals("")) requiredRanks[idx] = Integer.parseInt(rankStr);
            String flagStr = vals[7];
            if (!flagStr.equals("")) requiredFlags[idx] = Integer.parseInt(flagStr);

            requiredStages[idx] = Integer.parseInt(vals[8]);
            // Coins are read only when the line has exactly ten fields.
            if (vals.length == 10) requiredCoins[idx] = Integer.parseInt(vals[9]);
        }
    }

    // 購入処理
    private void purchaseSelected() {
        Vector3 pos = new Vector3(itemCoords[selectedIndex][0],
                                  itemCoords[selectedIndex][1],
                                  itemCoords[selectedIndex][2]);
        GameUtil.setCameraState(itemIds[selectedIndex], itemCosts[selectedIndex], pos, false);
        // In entry mode the entry goes to addEntry with 1 and is reported when ads are enabled;
        // otherwise a positive price goes to addStock with sourceMode, and a zero price skips it.
        if (sourceData != null) {
            Game2.instance.addEntry(sourceData, 1);
            if (AdManager.enabled) UsageReporter.instance.report(sourceData, 1, 0);
        } else if (requiredCoins[selectedIndex] > 0) {
            Game2.instance.addStock(requiredCoins[selectedIndex], sourceMode);
        }
        finished = true;
        if (sourceData != null) {
            WorldScene.instance.commandBar.refresh();
        }
    }

    // ダイアログイベント
    @Override
    public void onChildEvent(Component c, int id, int val) {
        // List events: 5 closes unless a confirmation is open, 4 hides the text panel, 6 clears
        // the string pair and refills the panel with textTable[1], and 1 is a selection.
        if (c == itemList) {
            if (id == 5) {
                if (canSelect) close();
            }
            else if (id == 4) {
                menuPanel.hide();
            }
            else if (id == 6) {
                CanvasUtil.setStringPair(textTable[0][0], "");
                if (menuPanel.isScrolling()) menuPanel.dismiss();
                menuPanel.settle();
                menuPanel.addLines(textTable[1], UiTheme.COLOR_WHITE);
            }
            else if (id == 1) {
                selectedIndex = itemList.getIndex();
                if (selectedIndex >= 0) {
                    // Coins never block in entry mode; otherwise the price must not exceed the
                    // player's coins, so 50 against 30 fails.
                    boolean canBuy = (sourceData == null
                        && requiredCoins[selectedIndex] <= Game2.instance.getCoins())
                        || sourceData != null;

                    boolean hasLevel = requiredStages[selectedIndex] <= LocalPlayer.localInstance.job;
                    boolean hasRank = !(requiredRanks[selectedIndex] > 0 && GameData.instance.getRank() < requiredRanks[selectedIndex]);
                    boolean hasFlag = !(requiredFlags[selectedIndex] > 0 && !GameData.instance.isFlagSet(requiredFlags[selectedIndex]));

                    if (!canBuy || !hasLevel || !hasRank || !hasFlag) {
                        // Messages follow this priority: coins and stage both failing gives row 5,
                        // coins alone row 6, stage alone row 7, and a rank or flag failure row 8.
                        // Returning here leaves canSelect true and the list open.
                        if (!canBuy && !hasLevel) infoDialog.setLines(textTable[5]);
                        else if (!canBuy) infoDialog.setLines(textTable[6]);
                        else if (!hasLevel) infoDialog.setLines(textTable[7]);
                        else infoDialog.setLines(textTable[8]);
                        infoDialog.setOwner(this);
                        return;
                    }

                    CanvasUtil.setStringPair("", "");

                    Object[] contents;
                    // Languages other than jp and cn load two localized lines for the name; jp and
                    // cn append the suffix from textTable[2] to the name.
                    if (!LocaleSettings.getLanguageCode().equals("jp") && !LocaleSettings.getLanguageCode().equals("cn")) {
                        String[] lines = CanvasUtil.loadLocalizedLine("ui_strings.txt", itemNames[selectedIndex], 210);
                        contents = new Object[]{lines[0], lines[1], new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_SAGE, 1)};
                    } else {
                        contents = new Object[]{itemNames[selectedIndex] + textTable[2][0],
                                                textTable[2][1],
                                                new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_SAGE, 1)};
                    }

                    int[] widths = {CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(1)};
                    LayoutPanel panel = new LayoutPanel(contents, widths, 1, 1);
                    confirmDialog.attach(panel);
                    confirmDialog.setOwner(this);

                    // Selection is locked and the list is closed while the confirmation is shown.
                    canSelect = false;
                    itemList.close();

                    // Row 4 of the text table is used for coin purchases and row 3 for entry mode.
                    String[] confirmText = sourceData == null ? textTable[4] : textTable[3];
                    menuPanel.settle();
                    menuPanel.addLines(confirmText, UiTheme.COLOR_WHITE);
                }
            }
        } else if (c == confirmDialog) {
            // The dialog's close event completes a purchase only after the first choice. close()
            // runs before purchaseSelected, so fireEvent(5) is issued before finished becomes
            // true.
            if (id == 5) {
                if (confirmPending) {
                    close();
                    purchaseSelected();
                }
            } else if (id == 1) {
                if (confirmDialog.getIndex() == 0) {
                    confirmPending = true;
                } else {
                    // Any other choice clears the pending purchase, unlocks selection and reopens
                    // the list.
                    confirmPending = false;
                    canSelect = true;
                    itemList.onShow();
                }
            }
        }
    }

    // 状態遷移
    @Override
    public void onShow() {
        // dirty is set before super.onShow; the world map panel is hidden on every show.
        dirty = true;
        super.onShow();
        itemList.onShow();
        WorldScene.instance.mapPanel.hide();
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void close() {
        super.close();
        // The map panel is shown again only in entry mode; the text panel is then settled and
        // hidden, and event 5 tells this screen's listener it has closed.
        if (sourceData != null) {
            WorldScene.instance.mapPanel.show();
        }
        menuPanel.settle();
        menuPanel.hide();
        fireEvent(5, 0);
    }
}
