/*
 * Shows a catalogue screen with a scrolling list of every CatalogEntry and three panels for the
 * highlighted row: item names, slot counts against required amounts, and note lines. show() calls
 * loadItems, which builds one list button per entry and raises a blocking status popup. paint
 * closes that popup once CatalogEntry.isLoaded() reports true, fades every image with the
 * animation phase, then draws the banner and the three panels. Choosing an eligible row opens a
 * yes/no dialog, and a yes applies the entry through GameData, clears the catalogue cache and runs
 * loadItems again. selectedRow is shared by the event handler and all three draw helpers.
 */
package unnamed;

/* 図鑑 */

public class DetailListScreen extends AnimatedWidget implements ActionListener {
    /**
     * Any entry whose id is in this array never gets the confirmation dialog, even when every
     * other check passes; onChildEvent scans the whole array.
     */
    private static final int[] excludedTypes = { 1004 };// 除外タイプ
    private Button2 confirmDialog; // 表示確認
    /**
     * Re-read from CatalogEntry.all on each loadItems; null slots are allowed and show placeholder
     * text in the list and in all three panels.
     */
    private CatalogEntry[] entries; // データ
    /**
     * Index into entries used by every panel; set when the cursor moves (action 2) and again when
     * a row is chosen.
     */
    private int selectedRow;
    /**
     * Set by loadItems and cleared in paint only after the catalogue reports loaded, so
     * statusPopup is closed once per reload.
     */
    private boolean needsReload;
    private Button2 statusPopup;
    private SelectList list = null;
    private final int bgColor = Graphics.rgb(89, 101, 79);
    private final int screenWidth = Screen.getWidth();
    private final int screenHeight = Screen.getHeight();
    private final int panelWidth = CanvasUtil.scaleX(232);
    /**
     * Centres the 232-unit column; the list, the left panel and the description box all start at
     * this x.
     */
    private final int panelX = (screenWidth - panelWidth) / 2;
    private Sprite[] images;
    private String[][] texts;

    public DetailListScreen() {
        // The group must be loaded before getImageGroup reads it; dispose releases the same group
        // 11.
        UiImageTable.loadImageGroup(11);
        images = UiImageTable.getImageGroup(11);

        texts = UiStringTable.getTable(20);

        // 装飾パネル
        SpriteWidget panelImage = new SpriteWidget(images[0],
                0, 0, 38, 10, 0, 0, 38, 10, 38, 10);
        // The banner uses the 38×10 source region of image 0 and is the first thing drawn in
        // paint.
        banner = new BannerPanel(panelImage, CanvasUtil.scaleX(10));
        banner.attach(this);

        fixedLayout = true;
        relayout(); // 強制再配置
        setDuration(300);
        setAnchor(6, 0, 6, 0);
    }

    /**
     * Draws five 14-unit rows for the selected entry at (x, y). Each row shows items[i].name in
     * white, or message 533 in bgColor when the entry is null, has fewer than i+1 items, or that
     * item is null; with three items, rows 3 and 4 show the placeholder.
     */
    private void drawDetailPanel(int x, int y, Graphics g) {
        int itemY, i;
        int lineX = 101;

        g.translate(x, y);
        g.setColor(bgColor);
        for (i = 0; i < 5; i++) { // 項目分表示
            itemY = i * 14;
            // Row i's line sits at y = i*14 in unscaled units; the CanvasUtil helper scales it,
            // and the row band totals 70 units.
            CanvasUtil.drawRectScaled(g, 0, itemY, lineX, itemY);
        }
        g.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.fillRectScaled(g, 0, 0, lineX, 70);

        Item[] items = null;
        if (entries[selectedRow] != null) {
            items = entries[selectedRow].getItems(false);
        }

        for (i = 0; i < 5; i++) {
            // ラベル名
            if (items != null && (i <= items.length - 1 && items[i] != null)) {
                g.setColor(UiTheme.COLOR_WHITE);
                CanvasUtil.drawTextLine(g, items[i].name, 3, i * 14 + 2);
            } else {
                g.setColor(bgColor);
                CanvasUtil.drawTextLine(g, MessageTable.get(533), 19, i * 14 + 2);
            }
        }
    }

    /**
     * Draws five slot rows: a label, the held count and, when something is required, a separator
     * and the required count. The label comes from getSlotLabel, else the name of the item found
     * by getSlotItemId, else an empty string.
     */
    private void drawItemRows(int x, int y, Graphics g) {
        int lineX = 127;

        g.translate(x, y);
        g.setColor(bgColor);
        for (int i = 0; i < 5; i++) { // 項目分表示
            int itemY = i * 14;
            CanvasUtil.drawRectScaled(g, 0, itemY, lineX, itemY);
        }
        g.setColor(UiTheme.COLOR_MOSS);
        CanvasUtil.fillRectScaled(g, 0, 0, lineX, 70);

        for (int i = 0; i < 5; i++) {
            // A null entry or a slot that hasSlot rejects shows message 534 instead of any
            // numbers.
            if (entries[selectedRow] == null || !entries[selectedRow].hasSlot(i)) { // 無
                g.setColor(bgColor);
                CanvasUtil.drawTextLine(g, MessageTable.get(534), 38, i * 14 + 2);
            } else { // 有
                String section = entries[selectedRow].getSlotLabel(i);
                if (section == null) {

                    Item label = CatalogEntry.findItem(entries[selectedRow].getSlotItemId(i));
                    if (label != null) {
                        section = label.name;
                    } else {
                        section = "";
                    }
                }

                g.setColor(UiTheme.COLOR_WHITE);
                CanvasUtil.drawTextLine(g, section, 3, i * 14 + 2);

                int count = entries[selectedRow].getSlotCount(i);
                // Style 1 marks a slot still short of its requirement: a count of 2 against
                // required 5 uses style 1, and 5 against 5 uses style 0.
                boolean useLightStyle = true;
                if (count >= entries[selectedRow].required[i]) {
                    useLightStyle = false;
                }
                // 所持数
                NumberRenderer.drawNumberLayout(count, CanvasUtil.scaleX(110), CanvasUtil.scaleX(i * 14 + 12),
                        useLightStyle ? 1 : 0, g);

                // A requirement of zero or less shows only the held count, with no separator or
                // second number.
                if (entries[selectedRow].required[i] > 0) {
                    // 区切り
                    NumberRenderer.drawNumberInSlot(CanvasUtil.scaleX(111), CanvasUtil.scaleX(i * 14 + 6),
                            useLightStyle ? 1 : 0, g);
                    // 個数
                    NumberRenderer.drawNumberLayout(entries[selectedRow].required[i], CanvasUtil.scaleX(126),
                            CanvasUtil.scaleX(i * 14 + 12), useLightStyle ? 1 : 0, g);
                }
            }
        }
    }

    /**
     * Fills a 41-unit-high box the panel width, draws the 22×39 region of image 1 flush against
     * its right edge, then writes each note line at 12-unit spacing from y = 3.
     */
    private void drawDescription(int x, int y, Graphics g) {
        g.translate(x, y);
        int panelHeight = CanvasUtil.scaleX(41);

        { // base
            g.setColor(UiTheme.COLOR_MOSS);
            g.fillRect(0, 0,
                    panelWidth - CanvasUtil.scaleX(1),
                    panelHeight - CanvasUtil.scaleX(1));
        }

        int tailW = 22;
        CanvasUtil.drawImageRegionScaled(g, images[1],
                panelWidth - CanvasUtil.scaleX(tailW) - CanvasUtil.scaleX(1), CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(tailW), CanvasUtil.scaleX(39),
                0, 0, tailW, 39, tailW, 39);

        if (entries[selectedRow] != null) {
            String[] info = entries[selectedRow].getNotes(); // 注釈
            if (entries[selectedRow] != null && info != null) {
                g.setColor(UiTheme.COLOR_WHITE);
                for (int i = 0; i < info.length; i++) {
                    CanvasUtil.drawTextLine(g, info[i], 5, i * 12 + 3);
                }
            }
        }
    }

    /**
     * Rebuilds the buttons from CatalogEntry.all. The SelectList is created and added as a child
     * on the first call only; later calls just swap its items. entries[0] is read directly, so the
     * catalogue needs at least one slot.
     */
    private void loadItems() {
        entries = CatalogEntry.all;
        Button3[] widgets = new Button3[entries.length];
        // Row 0 gets its own placeholder (531) and a fixed colour; other null rows use message
        // 532.
        if (entries[0] != null) {
            widgets[0] = new Button3(entries[0].title);
        } else {
            widgets[0] = new Button3(MessageTable.get(531));
        }
        widgets[0].setColor(-8353);

        for (int i = 1; i < entries.length; i++) {
            if (entries[i] != null) {
                widgets[i] = new Button3(entries[i].title);
            } else {
                widgets[i] = new Button3(MessageTable.get(532));
            }
        }

        if (list == null) {
            int listInset = CanvasUtil.scaleX(2);

            list = new SelectList(widgets, 1, listInset,
                    new GridLineRenderer(), panelWidth, null);

            list.fixedLayout = true;
            list.scrollEnabled = true;

            // The list starts 8 units below topMargin at the centred column x.
            list.setPosition(panelX, topMargin + CanvasUtil.scaleX(8));
            list.setAnchor(-1, 0, -1, 0);

            list.setListener(this);
            addChild(list);
            list.show();
        } else {
            list.setItems(widgets);
        }

        // 読み込み完了待ち
        needsReload = true;

        // Blocking popup that stays up until paint sees the catalogue loaded.
        statusPopup = DialogFactory.create(0, 0, texts[0][0], this, this);
        statusPopup.blocking = true;
    }

    /**
     * List action 2 tracks the cursor, 4 closes the screen and 1 chooses a row. A choice needs
     * quest state 0, a non-null entry of type 0 whose id is not excluded, and, if its id appears
     * in GameData.instance.entryIds, the flag at that position set. Ids absent from entryIds stay
     * accepted.
     */
    @Override
    public void onChildEvent(Component src, int action, int index) {
        if (src == list) {
            if (action == 2) {
                selectedRow = index;
            } else if (action == 4) {
                close();
            } else if (action == 1) {
                if (QuestState.getState() == 0
                        && entries[index] != null
                        && entries[index].type == 0
                ) {
                    boolean accept = true;
                    for (int i = 0; i < excludedTypes.length; i++) { // 除外
                        if (entries[index].id == excludedTypes[i]) {
                            accept = false;
                            break;
                        }
                    }

                    if (accept) {
                        for (int i = 0; i < GameData.instance.entryIds.length; i++) {
                            if (GameData.instance.entryIds[i] == entries[index].id) {
                                // If isFlagSet throws, the error is logged and accept keeps the
                                // true value it had before the lookup.
                                try {
                                    accept = GameData.current().isFlagSet(i);
                                } catch (Exception e) {
                                    AdManager.logError(texts[2][0],
                                            e);
                                    break;
                                }
                                break;
                            }
                        }
                    }

                    if (accept) {
                        SoundPlayer2.instance.play("se_submit2");
                        selectedRow = index;
                        confirmDialog = new Button2(2);
                        BorderFrame windowStyle = new BorderFrame();
                        windowStyle.setInsets(8, 8, 28, 28);
                        confirmDialog.setBackground(windowStyle);
                        confirmDialog.setAlpha(255);
                        confirmDialog.setListener(this);

                        String[] messageText;
                        // Languages other than jp and cn get a two-line message from
                        // ui_strings.txt entry 135 filled with the title; jp and cn append
                        // texts[1][0] to the title.
                        if (!LocaleSettings.getLanguageCode().equals("jp") &&
                                !LocaleSettings.getLanguageCode().equals("cn")) {
                            messageText = CanvasUtil.loadLocalizedLine("ui_strings.txt", entries[selectedRow].title, 135);
                            confirmDialog.setLines(new String[] { messageText[0], messageText[1] });
                        } else { // そのまま表示
                            confirmDialog.setLines(new String[] { entries[selectedRow].title + texts[1][0],
                                    texts[1][1] });
                        }
                        confirmDialog.setTextWidth(UiTheme.font.getHeight() * 5);
                        confirmDialog.setOwner(list);
                    }
                }
            }
        } else if (src == confirmDialog) {
            if (action == 1) {
                // Index 0 is the yes choice; any other index leaves the data unchanged.
                if (confirmDialog.getIndex() == 0) { // はい
                    GameData.instance.applyEntry(entries[selectedRow].id);

                    // キャッシュ解放
                    CatalogEntry.clearCache();
                    // The reload re-reads CatalogEntry.all and raises the status popup again until
                    // isLoaded reports true.
                    loadItems();
                }
            } else if (action == 5) {
                // Close event: the dialog is disposed and the reference dropped so the next choice
                // builds a fresh one.
                confirmDialog.dispose();
                confirmDialog = null;
            }
        }
    }

    @Override
    protected void paint(Graphics g) {
        if (needsReload && CatalogEntry.isLoaded()) {
            needsReload = false;
            statusPopup.close();
        }

        int y, i, x = panelX;

        {
            // アルファ
            int alpha = scaleByPhase(255);
            for (i = 0; i < images.length; i++) {
                images[i].setAlpha(alpha);
            }
            UiImageTable.sharedImage.setAlpha(alpha);

            setAlpha(alpha);
        }

        banner.render(this, g);

        // Both row panels start 8 units below the list's bottom; the right one is mirrored to x =
        // screenWidth − scaleX(128) − panelX.
        y = list.posY + list.getHeight() + CanvasUtil.scaleX(8);
        drawDetailPanel(x, y, g);

        drawItemRows(screenWidth - CanvasUtil.scaleX(128) - x,
                list.posY + list.getHeight() + CanvasUtil.scaleX(8), g);

        // The description box is bottom-aligned: its 42-unit height plus a 4-unit gap sit above
        // bottomMargin.
        drawDescription(x, screenHeight - bottomMargin - CanvasUtil.scaleX(4) - CanvasUtil.scaleX(41 + 1), g);

        g.translate(0, 0);
        UiImageTable.sharedImage.setAlpha(255);
    }

    @Override
    public void show() {
        super.show();
        // Each show rebuilds the list from the current catalogue contents.
        loadItems();
    }

    @Override
    public void dispose() {
        super.dispose();
        images = null;

        // Releases the image group loaded in the constructor.
        UiImageTable.releaseImageGroup(11);
        AdManager.refresh();

        UiImageTable.sharedImage.setAlpha(255);
    }

}
