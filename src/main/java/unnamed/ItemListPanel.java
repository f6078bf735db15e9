/*
 * Shows ItemData entries in pages of ten rows, each row holding a name, a job label, a level and a
 * description, with a detail panel showing the data label and the name of the base entry. Data
 * arrives in one of two ways. initialize creates a fresh ItemData, shows a wait dialog and starts
 * openDetail, and paintFrame polls that request; or a caller passes ready data to setData.
 * Changing tabs (event 10) refills the rows for the new page. getSelectedIndex recovers the
 * absolute data index from the selected row's tag, and the other getters read the parallel arrays
 * with it.
 */
package unnamed;

public class ItemListPanel extends UiListBox implements ActionListener {
    private ItemData data;
    private Button2 confirmDialog;
    private Button2 closeButton;
    private BattleState pendingRequest;
    /**
     * paintFrame draws the list only once this is true.
     */
    private boolean listReady;
    private int lineHeight = UiTheme.font.getHeight();
    private int unitWidth;
    private String[][] labelTable;
    private Button3 titleLabel;
    private Button3 subtitleLabel;
    private Button2 detailPanel;

    public ItemListPanel() {
        unitWidth = UiTheme.getBaseCharWidth();
        labelTable = UiStringTable.getTable(12);
        ScrollBarRenderer scrollRenderer = new ScrollBarRenderer(CanvasUtil.scaleX(16), CanvasUtil.scaleX(0));
        scrollRenderer.setInsets(CanvasUtil.scaleX(19), CanvasUtil.scaleX(4), CanvasUtil.scaleX(12), CanvasUtil.scaleX(16));
        Button3 label1 = new Button3(labelTable[2][0], unitWidth * 13, lineHeight);
        Button3 label2 = new Button3(labelTable[2][1], unitWidth * 12, lineHeight);
        Button3 label3 = new Button3(labelTable[2][2], unitWidth * 10, lineHeight);
        label3.align = 96;
        LayoutPanel layout1 = new LayoutPanel(new Object[]{label1, label2, label3}, null);
        // Ten rows per page, matching the page size used by fillPage and setData.
        super.configure(10, CanvasUtil.scaleX(210), scrollRenderer, layout1, 0);
        setListener(this);
        scrollOffset = 0;
        leftPadding = CanvasUtil.scaleX(-14);
        topPadding = CanvasUtil.scaleX(-14);
        rightPadding = CanvasUtil.scaleX(14);
        listOffsetY = CanvasUtil.scaleX(-16);
        setAnchor(4, 4, 3, 0);
        autoScroll = true;
        quiet = true;
        LineShape line1 = new LineShape(0, 0, CanvasUtil.scaleX(160), 0, UiTheme.COLOR_DARK_OLIVE, 1);
        titleLabel = new Button3("", unitWidth * 14, lineHeight);
        titleLabel.align = 96;
        subtitleLabel = new Button3("", unitWidth * 10, lineHeight);
        LayoutPanel layout2 = new LayoutPanel(new Object[]{labelTable[1][0], subtitleLabel}, null);
        detailPanel = DialogFactory.create(0, 0,
                new LayoutPanel(new Object[]{titleLabel, line1, layout2}, new int[]{CanvasUtil.scaleX(2),
                CanvasUtil.scaleX(3)}, 1, 1), null);
        detailPanel.visible = false;
        detailPanel.modal = true;
        detailPanel.setAlpha(224);
        addChild(detailPanel);
        // On narrow screens the list and the detail panel are centred vertically as one block,
        // with the panel just above the list; on wide screens the panel sits at the top and the
        // list below it.
        if (!UiTheme.wideScreen) {
            setPosition((Screen.getWidth() - width) / 2, (Screen.getHeight() - height + listOffsetY -
                    detailPanel.getHeight()) / 2 + detailPanel.getHeight() - listOffsetY);
            detailPanel.setPosition((Screen.getWidth() - detailPanel.getWidth()) / 2,
                    screenY + listOffsetY - detailPanel.getHeight());
        } else {
            detailPanel.setPosition((Screen.getWidth() - width) / 2, 0);
            setPosition((Screen.getWidth() - width) / 2, detailPanel.getHeight() + CanvasUtil.scaleX(14));
        }
    }

    private void fillPage(int page) {
        clearItems();
        // With 23 entries, page 2 starts at 20 and the end of 30 is clipped to 23, giving three
        // rows.
        int start = page * 10;
        int end = start + 10;
        if (end > data.count) {
            end = data.count;
        }
        for (int index = start; index < end; index++) {
            Button3 label1 = new Button3(data.names[index], unitWidth * 12, lineHeight);
            Button3 label2;
            if (LocaleSettings.getLanguageCode().equals("jp")) {
                // The job column uses jobInitials in Japanese and jobHeadings otherwise, both
                // indexed by the entry's kind.
                label2 = new Button3(String.valueOf(GameConfig.instance.jobInitials[data.kinds[index]]), unitWidth * 4, lineHeight);
            } else {
                label2 = new Button3(String.valueOf(GameConfig.instance.jobHeadings[data.kinds[index]]), unitWidth * 4, lineHeight);
            }
            Button3 label3 = new Button3("Lv", unitWidth * 2, lineHeight);
            Button3 label4 = new Button3(String.valueOf(data.levels[index]), unitWidth * 3, lineHeight);
            label4.align = 4;
            String s = data.descriptions[index];
            // An empty or null description shows labelTable[3][0] in the list.
            if (s == null || s.equals("")) {
                s = labelTable[3][0];
            }
            Button3 label5 = new Button3(s, unitWidth * 14, lineHeight);
            label5.align = 96;
            LayoutPanel layout = new LayoutPanel(new Object[]{label1, label2, label3, label4, label5}, null);
            // The tag stores the absolute index, page offset included, for getSelectedIndex.
            layout.tag = new Integer(index);
            addItem((Object) layout);
        }
    }

    public void initialize() {
        // Creates a new ItemData, shows closeButton as the wait notice and starts the detail
        // request; paintFrame handles its result.
        super.onDismiss();
        data = new ItemData();
        closeButton = DialogFactory.create(0, 0, labelTable[0][0], this, this);
        closeButton.autoFocus = true;
        Settings.instance.refresh();
        pendingRequest = data.openDetail();
    }

    public int getSelectedIndex() {
        // The selected row is the LayoutPanel built in fillPage, so its tag converts straight to
        // an index into data.
        return ((Integer) ((Component) getValue()).tag).intValue();
    }

    @Override
    public void onChildEvent(Component component, int event, int state) {
        if (component == this) {
            if (event == 10) {
                fillPage(getTab());
            }
        } else if (component == confirmDialog) {
            // Event 5 from the notice dialog closes the list.
            if (event == 5) {
                close();
            }
        }
    }

    public void setData(ItemData data) {
        this.data = data;
        titleLabel.setText(this.data.label);
        // Shows the name of the first entry whose key equals baseId; with no match, the previous
        // subtitle text stays.
        for (int i = 0; i < this.data.count; i++) {
            if (this.data.keys[i] == this.data.baseId) {
                subtitleLabel.setText(this.data.names[i]);
                break;
            }
        }
        detailPanel.startOpening();
        int i;
        if (this.data.count > 0) {
            // Page count rounds up: 23 entries give (22 / 10) + 1 = 3, labelled "1/3" to "3/3". An
            // empty list still gets one page, "1/1".
            i = (((this.data.count - 1) / 10) + 1);
        } else {
            i = 1;
        }
        String[] pageLabels = new String[i];
        for (int page = 0; page < i; page++) {
            pageLabels[page] = page + 1 + "/" + i;
        }
        setPageLabels(pageLabels);
        fillPage(0);
        super.onDismiss();
        listReady = true;
    }

    @Override
    protected void paintFrame(Graphics target) {
        if (pendingRequest != null) {
            if (pendingRequest.isDone()) {
                int i = pendingRequest.getResult();
                pendingRequest = null;
                closeButton.close();
                if (i == 0) {
                    // More than one entry opens the list; one entry or none shows labelTable[4][0]
                    // instead.
                    if (data.count > 1) {
                        setData(data);
                        startOpening();
                        listReady = true;
                    } else {
                        confirmDialog = DialogFactory.create(0, 0, labelTable[4][0], this, this);
                    }
                } else {
                    // Result 11 shows labelTable[5][0]; any other failure shows labelTable[6][0].
                    confirmDialog = DialogFactory.create(0, 0, i == 11 ? labelTable[5][0] : labelTable[6][0], this, this);
                }
            }
        } else if (listReady) {
            super.paintFrame(target);
        }
    }

    public int getSelectedValue() {
        return data.keys[getSelectedIndex()];
    }

    public String getSelectedName() {
        return data.names[getSelectedIndex()];
    }

    public String getSelectedDescription() {
        // Returns null for a missing description, unlike the list, which shows a placeholder.
        String s = data.descriptions[getSelectedIndex()];
        if (s == null || s.equals("")) {
            s = null;
        }
        return s;
    }

    @Override
    public void close() {
        super.close();
        // Closing the list also starts closing the detail panel opened by setData.
        detailPanel.startClosing();
    }

    // Read by the callers under these names.
    public int leftPadding;
    public int listOffsetY;
    public int rightPadding;
    public int scrollOffset;
    public int topPadding;
}
