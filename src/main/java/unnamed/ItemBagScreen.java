/*
 * Shows a paged bag list; each page held by SaveState becomes rows of a card icon plus two count
 * labels, with a header reading "page/total". Loading is asynchronous. show(), a page turn and an
 * item use each set a flag, raise a blocking popup and start a SaveState request. An action-6
 * event sets pendingRefresh, and paint then polls the request fields, closes the popup, and either
 * rebuilds the list or shows an error. scrolling and awaitingUse tell paint which request is in
 * flight, and paint also draws the inventory summary below the list.
 */
package unnamed;

/* バッグ画面 */

public class ItemBagScreen extends UiListBox implements ActionListener {
    /**
     * Row sizes are multiples of the base character width: 36× for list rows and the header label,
     * 18× for the card icons.
     */
    private static final int ITEM_ROW_HEIGHT_LARGE = UiTheme.getBaseCharWidth() * 18 * 2;
    private static final int ITEM_ROW_HEIGHT = UiTheme.getBaseCharWidth() * 9 * 2;
    private static final int NAME_LABEL_WIDTH = UiTheme.getBaseCharWidth() * 6;
    private static final int COUNT_LABEL_WIDTH = UiTheme.getBaseCharWidth() * 10;

    public static boolean showBagHints = true;
    private Button2 actionButton;
    private Button2 dialog;
    private boolean pendingRefresh;
    private String pendingName;
    private int itemCount, currentIndex;
    private SaveState bag = null;
    private final int padding = CanvasUtil.scaleX(14);

    // 状態遷移管理
    private boolean scrolling = false;
    /**
     * While set, a use request is in flight and paint will show the result message once it ends.
     */
    private boolean awaitingUse = false;

    // UIテーブル
    private String[][] texts = UiStringTable.getTable(19);
    private Button3 countLabel;

    public ItemBagScreen() {
        ScrollBarRenderer scrollBarRenderer = new ScrollBarRenderer(padding + CanvasUtil.scaleX(2), padding);
        countLabel = new Button3("", ITEM_ROW_HEIGHT_LARGE, UiTheme.font.getHeight());
        countLabel.align = 96;

        configure(8, ITEM_ROW_HEIGHT_LARGE, scrollBarRenderer, null, 2);
        // One label object serves as both header and footer; it shows the page counter.
        footer = header = countLabel;
        setListener(this);

        // 配置調整
        labelOffset = padding + CanvasUtil.scaleX(2);
        int[] scrollBarInsets = scrollBarRenderer.getInsets();
        // The scroll bar renderer's right and bottom insets are kept, while the left and top
        // insets are set to −padding.
        insetRight = scrollBarInsets[2]; // フレームのインセットを覚えておく
        insetBottom = scrollBarInsets[3];
        insetLeft = -padding;
        insetTop = -padding;

        // 小アイコンロード
        IconCache.loadSmallIcons();

        bag = new SaveState();

        fixedLayout = true;
        relayout(); // 強制再配置

        // Overlay buttons exist only with ButtonSkin.optionToggleB, and only the first two positions are
        // filled and enabled.
        if (ButtonSkin.optionToggleB) {
            // Only positions 0 and 1 are set. Button 0 sits above the top inset and button 1 below
            // the list and header, both at the right edge with a 2-unit margin.
            int[][] dialog = new int[4][];
            int buttonWidth = CanvasUtil.scaleX(28);
            int margin = CanvasUtil.scaleX(2);
            int rightX = width - buttonWidth - margin;

            dialog[0] = new int[] { rightX,
                    insetTop - CanvasUtil.scaleX(2) - margin - buttonWidth };

            dialog[1] = new int[] { rightX,
                    margin + (height + labelOffset + header.getHeight()) };

            setFrames(ButtonSkin.layoutWidgets(new boolean[] { true, true, false, false },
                    dialog, 0, this));
            hasOverlayButtons = true;
        }
    }

    /**
     * Rebuilds the rows from the current page. The cursor is kept when the page index is unchanged
     * and reset to 0 otherwise, then clamped to [0, rows−1]. A cursor of 7 on a rebuilt page of 5
     * rows becomes 4.
     */
    private void rebuildItemList() {
        // カーソル保持
        int previousCursor = this.getCursorIndex();
        if (currentIndex != bag.revision) { // ページが変わったらカーソル0番
            previousCursor = 0;
        }

        clearItems();
        // version is the page total and revision the current page index, as used in the header
        // text.
        itemCount = bag.version;
        currentIndex = bag.revision;

        // リスト
        if (bag.size > 0) {
            boolean useLegacyFormat;
            for (int i = 0; i < bag.size; i++) {
                useLegacyFormat = true;

                CardCell icon = new CardCell(bag.entries[i], ITEM_ROW_HEIGHT, CanvasUtil.scaleX(12), bag.kinds[i], useLegacyFormat);

                icon.showCounter = false;
                icon.showStatus = false;

                // A count of 1 shows the bare "×" symbol; larger counts use texts[1][0] in jp or
                // ui_strings.txt entry 127 elsewhere.
                String countShort = "×";

                short itemCount = bag.kinds[i];
                Button3[] labels;
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    if (itemCount > 1)
                        countShort = itemCount + texts[1][0];

                    labels = new Button3[] {
                            new Button3(countShort, NAME_LABEL_WIDTH, UiTheme.font.getHeight()),
                            new Button3((int) bag.offsets[i] + texts[1][1], COUNT_LABEL_WIDTH, UiTheme.font.getHeight())
                    };
                    labels[0].align = 4;
                    labels[1].align = 4;
                } else {
                    String[] countLabels = CanvasUtil.loadTextWithArgs("ui_strings.txt",
                            new String[] { String.valueOf(itemCount), String.valueOf(bag.offsets[i]) },
                            127);

                    if (itemCount > 1) {
                        countShort = countLabels[0];
                    }

                    labels = new Button3[] {
                            new Button3(countShort, NAME_LABEL_WIDTH, UiTheme.font.getHeight()),
                            new Button3(countLabels[1], COUNT_LABEL_WIDTH, UiTheme.font.getHeight())
                    };
                    labels[0].align = 4;
                    labels[1].align = 4;
                }

                addItem(new LayoutPanel(new Object[] { icon, labels[0], labels[1] }, null));
            }

            int totalItems = getItemCount();
            if (previousCursor < 0) {
                previousCursor = 0;
            } else if (previousCursor >= totalItems) {
                previousCursor = totalItems - 1;
            }

            setSelected(previousCursor);
        }
        // 0件の場合のメッセージ
        else if (currentIndex == 0) {
            setLabelText((String) null);
            dialog = createButton(2, texts[2]);
        }

        // 進行度
        int displayIndex = currentIndex + 1;
        if (itemCount <= 0) {
            displayIndex = 0;
        }
        countLabel.setText(displayIndex + "/" + itemCount);

        // 複数ページ
        paging = (itemCount > 1);
    }

    private void showActionButton() {
        actionButton = createButton(0, texts[0][0]);
        actionButton.blocking = true;
    }

    private Button2 createButton(int type, Object messages) {
        return DialogFactory.create(0, type, messages, this, this);
    }

    /**
     * Action 1 uses the selected entry when the inventory can take one more. The name is saved for
     * the result message, and beginAt starts the request with that row's time. If the inventory is
     * full, texts[4] is shown instead.
     */
    @Override
    public void onChildEvent(Component src, int action, int index) {
        if (src == this) {
            if (action == 1) {
                if (getSelectedIndex() >= 0) {
                    int bagIndex = getSelectedIndex();
                    if (bagIndex >= 0) {
                        Inventory inventory = Game2.instance.inventory;
                        inventory.recount();
                        int stored = inventory.count;
                        System.out.println("bagCnt=" + inventory.recount());
                        if (inventory.canAdd(bag.entries[bagIndex], 1)) {
                            pendingName = bag.names[bagIndex];
                            awaitingUse = true; // 使用後ダイアログで結果表示
                            showActionButton();
                            bag.beginAt(bag.times[bagIndex]);
                        } else {
                            dialog = createButton(2, texts[4]);
                        }
                    }
                }
            } else if (action == 2) {
                // プレビュー
                setLabelText(getItemCount() > 0 ? ((CardCell) ((LayoutPanel) getCursorItem()).getItem(0)).getUnit().description : null);
            } else if (action == 4) {
                Game2.instance.syncInventory();
                close();
            } else if (action == 6) {
                pendingRefresh = true;
            } else if (!scrolling && action == 12 && index != 0) { // ページ送り
                int newIndex = currentIndex;

                if (index < 0) { // LEFT
                    if (newIndex > 0)
                        newIndex--;
                    else
                        newIndex = itemCount - 1; // 末尾へループ
                } else if (index > 0) { // RIGHT
                    if (newIndex < itemCount - 1)
                        newIndex++;
                    else
                        newIndex = 0;
                }

                // ページ変更
                if (newIndex != currentIndex) {
                    scrolling = true;
                    showActionButton();
                    bag.begin(newIndex);
                }
            }
        }

        // On the close of a shared dialog, result 1 retries the session and result 2 syncs the
        // inventory and leaves the screen.
        if (src == dialog && action == 5) {
            if (dialog.resultState == 1) {
                AuthSession.retry();
            } else if (dialog.resultState == 2) { // back to menu
                Game2.instance.syncInventory();
                close();
            }
        }
    }

    /**
     * Runs only after pendingRefresh is set. A page load counts as finished when pendingTask is
     * null, and a use when secondaryTask is null; the page check wins if both flags are set.
     * Status 0 rebuilds the list. Any other status shows a type-1 error dialog and clears both
     * flags.
     */
    @Override
    protected void paint(Graphics g) {
        boolean cancelable = false, dialogable = false;

        if (pendingRefresh && bag != null) {
            // 完了
            if (scrolling && bag.pendingTask == null) {
                cancelable = bag.status == 0;
                dialogable = true;
            }
            // 使用後メッセージ表示
            else if (awaitingUse && bag.secondaryTask == null) {
                cancelable = bag.checkStatus == 0;
                dialogable = true;
            }

            if (dialogable) {
                actionButton.close();
                if (cancelable) {
                    rebuildItemList();

                    if (awaitingUse) {
                        awaitingUse = false;

                        // show use msg.
                        if (LocaleSettings.getLanguageCode().equals("jp")) {
                            dialog = createButton(0, new String[] { pendingName + texts[3][0], texts[3][1] });
                        } else {
                            String[] sentence = CanvasUtil.loadLocalizedLine("ui_strings.txt", pendingName, 129);
                            dialog = createButton(0, new String[] { sentence[0], sentence[1] });
                        }
                    } else {
                        scrolling = false;
                    }
                } else {
                    // show fetch error
                    String msg = texts[5][0];
                    // Debug builds append the status code to the error text and print it.
                    if (Debug.enabled) {
                        msg += ("ERR_CODE=" + bag.status);
                        System.out.println(msg);
                    }
                    dialog = createButton(1, new String[] { msg, texts[5][1] });
                    scrolling = false;
                    awaitingUse = false;
                }
            }
        }

        super.paint(g);

        Inventory inventory = Game2.instance.inventory;
        // The inventory summary is drawn just below the list's bottom edge.
        int dx = originX + CanvasUtil.scaleX(2), dy = originY + height;
        UiRenderer.drawItem(inventory, dx, dy + CanvasUtil.scaleX(1), g);
    }

    @Override
    public void show() {
        super.show();
        // The first load runs with scrolling set, so page turns are blocked until the first page
        // arrives.
        scrolling = true;
        showActionButton();
        bag.reset();
    }

    // Read by the callers under these names.
    public boolean hasOverlayButtons;
    public Button3 header;
    public int insetRight;
}
