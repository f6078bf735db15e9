/*
 * Runs a crafting screen that loads a recipe file and pages recipe names ten at a time into a
 * list. When a recipe is selected, settle works out each ingredient's needed and owned amounts,
 * the gold cost and whether all are met. After confirmation, getValue walks the ingredient steps
 * in order: it reserves fixed items automatically and opens a selection list for manual steps,
 * collecting entries and counts in selectedRecords and selectedCounts. After the last step it
 * either lists special items for a final confirmation or calls dismiss, which submits the craft
 * call and shows a wait dialog. paintFrame polls that call, shows the result, re-runs settle and
 * drives the fade and slide animations.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

// レシピ一覧と素材選択を行う画面
public class ResearchMenu extends AnimatedWidget implements ActionListener {
    private static final int fontId = CanvasUtil.scaleX(221);

    private boolean infoFadeOut;
    private int infoFadeFrame;

    /**
     * The absolute recipe index: page * 10 plus the row on the list's current page.
     */
    private int selectedIndex;
    /**
     * The gold cost of the selected recipe, compared with the player's gold in settle and drawn in
     * the requirements panel.
     */
    private int requiredCount;

    private String[] descriptions;

    //素材種類コード（typeNamesと対応）
    private static final byte[] typeCodes = new byte[]{1, 2, 3, 10, 11, 12, 13, 14, 15};
    /**
     * The ingredient step getValue is handling, counting from 0 up to the recipe's ingredient
     * count.
     */
    private int currentStep;
    /**
     * The sum of the counts picked in the selection list for the current step. getValue resets it,
     * and the step is accepted only once it reaches the required amount.
     */
    private int usedTotal;
    /**
     * For each candidate, the units not yet reserved by earlier steps, at the same positions as
     * candidates; chosenCounts holds the picks for those same positions.
     */
    private int[] availableCounts;
    private int[] chosenCounts;

    private boolean canAfford; //素材所持確認結果（素材確認時の〇×）
    /**
     * settle sets this when an eligible or required item is special. It decides whether getValue
     * ends with the item panel or crafts at once.
     */
    private boolean hasSpecialItem;

    /**
     * True from dismiss until paintFrame sees the craft call finish. startVersion is the Settings
     * version read just after that call was created.
     */
    private boolean awaitingResult;
    private RecipeCall pendingResult;
    private int startVersion;
    private Button2 waitDialog;
    private UiListBox listWidget;
    private Button2 detailDialog;
    private Button2 summaryDialog;
    private OptionList itemPanel;
    private SelectionMenu2 selectionList;
    private Button2 noticeDialog;
    private Button2 messageDialog;

    /**
     * Set when the info panel asks to open the list; paintFrame waits for recipeData.isLoaded()
     * before building it.
     */
    private boolean pendingOpen;
    private boolean mainFadeIn;
    private boolean mainFadeOut;
    /**
     * mainFadeFrame and infoFadeFrame each run from 0 to 3, stepping once per paintFrame in the
     * direction their In and Out flags give.
     */
    private int mainFadeFrame;
    private boolean infoFadeIn;

    private LineShape closeLabel = new LineShape(0, 0, CanvasUtil.scaleX(180), 0, UiTheme.COLOR_DARK_OLIVE, 1);
    private String infoFileName = "rc_info.txt";
    /**
     * selectedRecords and selectedCounts are parallel vectors. The same entry can appear more than
     * once, each time with its own reserved count.
     */
    private Vector candidates = new Vector();
    private Vector selectedRecords = new Vector();
    private Vector selectedCounts = new Vector();

    //テキストの定義（各row）
    private String[][] menuText = CanvasUtil.loadTextTable("ui/txt/rc_menu.txt", Archive.getDefault());
    /**
     * Row 0 of the text table holds the headings, rows 1 and 2 the option labels and row 3 the
     * type names; later rows are message texts used by index.
     */
    private String[] headings = menuText[0];
    private String[][] labelRows = new String[][]{menuText[1], menuText[2]};
    private String[] typeNames = menuText[3];

    private Sprite[] frames2;
    private Sprite[] panelSprites;
    private RecipeFile recipeData; //レシピデータ
    private OptionMenu infoPanel;
    private BannerPanel renderer;
    /**
     * The five ingredient arrays are indexed by step, and settle resets all five slots before
     * filling the recipe's steps.
     */
    private int[] requiredTypes; //素材種類格納array
    private String[] typeLabels; //素材種類テキスト格納array
    private int[] requiredAmounts; //素材必要数格納array
    private int[] ownedAmounts; //素材所持数格納array
    /**
     * true means the step is chosen by hand in the selection list; false means getValue reserves
     * items for it automatically.
     */
    private boolean[] unlocked; //素材チェック格納array

    //クラス初期化
    public ResearchMenu(String name) {
        AdManager.refresh();
        UiImageTable.loadImageGroup(19);
        frames2 = UiImageTable.getImageGroup(19);
        // panelSprites takes the first six images of group 19 for the requirements panel, while
        // frames2[6] is used separately for the title bar.
        panelSprites = new Sprite[]{frames2[0], frames2[1], frames2[2], frames2[3], frames2[4], frames2[5]};
        UiImageTable.loadImageGroup(5);

        recipeData = new RecipeFile();
        // A load failure is only printed and logged, and construction continues.
        try {
            recipeData.load(FieldScene.current.dataSource, name);
        } catch (IOException e) {
            e.printStackTrace();
            AdManager.logError(MessageTable.get(251), e);
        }

        infoPanel = new OptionMenu(headings, labelRows, infoFileName, this, this);
        renderer = new BannerPanel(new Button3(menuText[0][0]), UiTheme.font.getHeight());
        // The banner's top inset becomes paddingTop, and every child and dialog position below is
        // offset from it.
        paddingTop = renderer.getInsets()[0];
        requiredTypes = new int[5];
        typeLabels = new String[5];
        requiredAmounts = new int[5];
        ownedAmounts = new int[5];
        unlocked = new boolean[5];
    }

    //テキスト入りダイアログ作成
    private Button2 createDialog(int x, int y, Object content) {
        return DialogFactory.create(x, y, content, this, this);
    }

    //ページ分のレシピ名をリストに設定
    private void computeEdge(int page) {
        listWidget.clearItems(); //リスト項目をクリア
        // Page p covers recipes p*10 to p*10+9, cut off at recipeCount; with 23 recipes, page 2
        // lists recipes 20, 21 and 22.
        int start = page * 10;
        int end = start + 10;
        if (end > recipeData.recipeCount) {
            end = recipeData.recipeCount;
        }

        for (; start < end; start++) {
            Button3 label = new Button3(recipeData.names[start], fontId, CanvasUtil.scaleX(14));
            label.paddingTop = CanvasUtil.scaleX(2);
            listWidget.addItem((Object)label);
        }

    }

    //所持項目（entry）が合成で選択された素材（type）に合致するかを判定
    //戻り値はboolean（合致：true/不合致：false）
    private boolean isEligible(Entry entry, int code) {
        boolean eligible = false;
        // Equipped entries are never eligible, and code 0 accepts every other entry. For other
        // codes only special items qualify. Code 1 accepts any of them and code 2 accepts those
        // whose isEquipped() is true. Any other code needs unit category 2 together with either
        // code 3 or a code from 10 to 15 whose currency kind matches its paired type id.
        if (!PlayerState.current.isEquipped(entry)) {
            if (code == 0) {
                eligible = true;
            } else if (entry.item.special) {
                if (code != 1 && (code != 2 || !entry.isEquipped())) {
                    if (GameTables.getUnitCategory(entry.item) == 2 && (code == 3 || code == 14 && entry.asCurrency().kind == GameTables.typeAId || code == 15 && entry.asCurrency().kind == GameTables.typeBId
                            || code == 10 && entry.asCurrency().kind == GameTables.typeCId
                            || code == 11 && entry.asCurrency().kind == GameTables.typeDId
                            || code == 12 && entry.asCurrency().kind == GameTables.typeEId
                            || code == 13 && entry.asCurrency().kind == GameTables.typeGId)) {
                        eligible = true;
                    }
                } else {
                    eligible = true;
                }
            }
        }

        return eligible;
    }

    //素材検索
    private void getValue() {
        int index;
        // Handles step currentStep. Once every step is done, it goes to the item panel if a
        // special item is involved and otherwise straight to dismiss.
        if (currentStep < recipeData.ingredientCounts[selectedIndex]) { //素材数で条件分岐
            if (!unlocked[currentStep]) {
                // A fixed step reserves matching unequipped entries with a high enough plus level,
                // in inventory order, each giving at most what is still needed. For example, 5
                // needed from stacks of 3 and 4 reserves 3 and then 2. If the inventory falls
                // short, only what was found is reserved.
                int remaining = requiredAmounts[currentStep];

                for (index = 0; index < PlayerState.current.inventory.size(); ++index) {
                    Entry entry = PlayerState.current.inventory.get(index);
                    if (entry.item.id == recipeData.getIngredient(selectedIndex, currentStep).id && (recipeData.ingredientPlus[selectedIndex][currentStep] <= 0 || entry.plusLevel >= recipeData.ingredientPlus[selectedIndex][currentStep]) && !PlayerState.current.isEquipped(entry)) {
                        selectedRecords.addElement(entry);
                        int count = entry.getCount();
                        if (remaining < count) {
                            count = remaining;
                        }

                        remaining -= count;
                        selectedCounts.addElement(new Integer(count));
                        if (remaining <= 0) {
                            break;
                        }
                    }
                }

                // The recursion moves straight on to the next step, so consecutive fixed steps
                // finish without any user input. It stops at the first manual step or after the
                // last step.
                ++currentStep;
                getValue();
            } else {
                // A manual step offers every eligible entry that still has units left after
                // earlier reservations.
                usedTotal = 0;
                candidates.removeAllElements();
                Vector counts = new Vector();
                Inventory inventory = PlayerState.current.inventory;

                int idx;
                for (idx = 0; idx < inventory.size(); ++idx) {
                    Entry entry = inventory.get(idx);
                    if (isEligible(entry, requiredTypes[currentStep])) {
                        int count = entry.getCount();
                        // Subtracts every earlier reservation of this same entry. A stack of 10
                        // with 4 reserved by a prior step offers 6, and a fully reserved stack is
                        // left out.
                        index = selectedRecords.indexOf(entry);
                        while (index >= 0) {
                            count -= ((Integer)selectedCounts.elementAt(index)).intValue();
                            index = selectedRecords.indexOf(entry, index + 1);
                        }

                        if (count > 0) {
                            candidates.addElement(entry);
                            counts.addElement(new Integer(count));
                        }
                    }
                }

                // Both arrays line up with candidates, and chosenCounts starts at zero.
                availableCounts = new int[candidates.size()];
                chosenCounts = new int[candidates.size()];

                for (idx = 0; idx < candidates.size(); ++idx) {
                    availableCounts[idx] = ((Integer)counts.elementAt(idx)).intValue();
                }

                String[] summaryLines;
                // Japanese text is assembled from table pieces around the number, while other
                // languages get the number substituted into a template by loadTextWithArgs.
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    this.summaryDialog = this.createDialog(0, 0, new String[]{this.menuText[12][0], this.typeLabels[this.currentStep] + "  " + this.requiredAmounts[this.currentStep] + this.menuText[12][1], this.menuText[12][2]});
                } else {
                    summaryLines = CanvasUtil.loadTextWithArgs("rc_menu.txt", new String[]{String.valueOf(this.requiredAmounts[this.currentStep]), String.valueOf(this.requiredAmounts[this.currentStep])}, 12);
                    this.summaryDialog = this.createDialog(0, 0, new String[]{summaryLines[0], this.typeLabels[this.currentStep] + "  " + summaryLines[1], summaryLines[2]});
                }

                this.summaryDialog.animated = true;
                this.summaryDialog.posY = this.paddingTop + CanvasUtil.scaleX(35);
                // The selection list is added as a child here and removed again in onChildEvent
                // when the step is accepted.
                this.selectionList = new SelectionMenu2(SelectionMenu2.STATE_COUNT, this.candidates, AdManager.display, new ScrollBarRenderer());
                this.selectionList.setPosition(CanvasUtil.scaleX(1), this.paddingTop + CanvasUtil.scaleX(105));
                this.selectionList.setListener((ActionListener)this);
                this.selectionList.setAlpha(223);
                this.selectionList.label.setAlpha(255);
                this.addChild((Component)this.selectionList);
                idx = this.selectionList.cursorIndex = SelectionMenu2.TYPE_SIXTH;
                this.selectionList.computeEdge(idx);
                this.selectionList.relayout();
            }
        } else if (this.hasSpecialItem) {
            this.getIndex();
        } else {
            this.dismiss();
        }

    }

    private void getIndex() {
        // The panel is built once and kept for later confirmations.
        if (this.itemPanel == null) {
            this.itemPanel = new OptionList(24, 5, new ScrollBarRenderer());
            this.itemPanel.setListener((ActionListener)this);
            this.itemPanel.autoSelect = false;
            this.itemPanel.setPosition((Screen.getWidth() - this.itemPanel.getWidth()) / 2, this.paddingTop + CanvasUtil.scaleX(32));
            this.itemPanel.setAnchor(4, 4, 4, 4);
        }

        this.itemPanel.settle();
        IconCache.loadSmallIcons();

        // Only special items among the reservations are listed, each showing its reserved count.
        for(int i = 0; i < this.selectedRecords.size(); ++i) {
            Entry entry = (Entry)this.selectedRecords.elementAt(i);
            if (entry.item.special) {
                CardCell cell = new CardCell(entry, UiTheme.getBaseCharWidth() * 24, UiTheme.font.getHeight());
                cell.setState(SelectionMenu2.STATE_COUNT);
                cell.displayMode = 0;
                cell.count = (Integer)this.selectedCounts.elementAt(i);
                this.itemPanel.addItem(cell);
            }
        }

        this.addChild((Component)this.itemPanel);
        this.itemPanel.relayout();
        Button3 label = new Button3(this.menuText[13]);
        label.align = 96;
        // This confirmation dialog has a rule line under its text, and its answer comes back
        // through onChildEvent as an event from messageDialog.
        this.messageDialog = this.createDialog(2, 2, new LayoutPanel(new Object[]{label, this.closeLabel}, new int[]{CanvasUtil.scaleX(8), CanvasUtil.scaleX(4)}, 1, 1));
        this.messageDialog.posY = this.paddingTop + CanvasUtil.scaleX(116);
    }

    //素材確認欄設定
    private void settle() {
        // Recomputes everything the requirements panel shows for selectedIndex. canAfford ends
        // false if gold is below the cost or if any step's owned amount is below its requirement.
        if (this.selectedIndex >= 0) {
            this.canAfford = true;
            this.requiredCount = this.recipeData.costs[this.selectedIndex];
            if (PlayerState.current.getGold() < this.requiredCount) {
                this.canAfford = false;
            }

            this.descriptions = CanvasUtil.wrapTextBreaks(this.recipeData.descriptionTexts[this.selectedIndex], CanvasUtil.scaleX(216), true);
            this.hasSpecialItem = false;

            int i;
            int idx;
            // Clears all five slots so that steps beyond this recipe's count keep no data from a
            // previously selected recipe.
            for(i = 0; i < this.typeLabels.length; ++i) {
                this.requiredTypes[i] = -1;
                this.typeLabels[i] = null;
                this.requiredAmounts[i] = 0;
                this.ownedAmounts[i] = 0;
                this.unlocked[i] = false;
            }

            for(i = 0; i < this.recipeData.ingredientCounts[this.selectedIndex]; ++i) {
                this.requiredTypes[i] = this.recipeData.ingredientTypes[this.selectedIndex][i];
                // A nonzero ingredient type is a category. Its label comes from typeNames, its
                // owned amount sums every eligible entry, and the step is always picked by hand.
                if (this.requiredTypes[i] != 0) {
                    this.unlocked[i] = true;

                    for(idx = 0; idx < typeCodes.length; ++idx) {
                        if (this.requiredTypes[i] == typeCodes[idx]) {
                            this.typeLabels[i] = typeNames[idx];
                            break;
                        }
                    }

                    for(idx = 0; idx < PlayerState.current.inventory.size(); ++idx) {
                        Entry entry = PlayerState.current.inventory.get(idx);
                        if (this.isEligible(entry, this.requiredTypes[i])) {
                            this.ownedAmounts[i] += entry.getCount();
                            if (entry.item.special) {
                                this.hasSpecialItem = true;
                            }
                        }
                    }
                } else {
                    // Type 0 names a fixed item. Its label gets "+N" and the wave dash when a
                    // minimum plus level N is set, and only stacks at level N or higher are
                    // counted as owned.
                    Item item = this.recipeData.getIngredient(this.selectedIndex, i);
                    if (item != null) {
                        this.typeLabels[i] = item.name;
                        byte extra = this.recipeData.ingredientPlus[this.selectedIndex][i];
                        if (extra > 0) {
                            String[] labels = this.typeLabels;
                            labels[i] += "+" + extra + UiTheme.waveDash;
                        }

                        for(idx = 0; idx < PlayerState.current.inventory.size(); ++idx) {
                            Entry entry = PlayerState.current.inventory.get(idx);
                            if (entry.item.id == item.id && (extra <= 0 || entry.plusLevel >= extra) && !PlayerState.current.isEquipped(entry)) {
                                int[] owned = this.ownedAmounts;
                                int previous = owned[i];
                                owned[i] = entry.getCount() + previous;
                            }
                        }

                        if (item.special) {
                            this.hasSpecialItem = true;
                        }

                        // Currency items of kinds A to E are switched to manual choice. Their
                        // requiredTypes value is 0, so isEligible offers every unequipped entry
                        // for that step.
                        if (item instanceof Currency) {
                            idx = ((Currency)item).kind;
                            if (idx == GameTables.typeAId || idx == GameTables.typeBId || idx == GameTables.typeCId || idx == GameTables.typeDId || idx == GameTables.typeEId) {
                                this.unlocked[i] = true;
                            }
                        }
                    }
                }

                this.requiredAmounts[i] = this.recipeData.ingredientAmounts[this.selectedIndex][i];
                if (this.ownedAmounts[i] < this.requiredAmounts[i]) {
                    this.canAfford = false;
                }
            }
        }

    }

    //合成実行メソッド（合成JobResultメッセージの作成）
    private void dismiss() {
        // Copies the parallel reservation vectors into arrays, keeping their order, for the craft
        // call.
        int size = this.selectedRecords.size();
        Entry[] entries = new Entry[size];
        byte[] counts = new byte[size];

        for(int i = 0; i < size; ++i) {
            entries[i] = (Entry)this.selectedRecords.elementAt(i);
            counts[i] = ((Integer)this.selectedCounts.elementAt(i)).byteValue();
        }

        this.pendingResult = CraftJob.createDropCall(this.recipeData, this.selectedIndex, size, entries, counts);
        // The version is read after refresh, so paintFrame accepts a finished call only once
        // Settings.instance.version moves past this value.
        Settings.instance.refresh();
        this.startVersion = Settings.instance.version;
        this.awaitingResult = true;
        this.waitDialog = DialogFactory.create(0, 0, this.menuText[14][0], this, this);
        this.waitDialog.modal = true;
        this.waitDialog.posY = this.paddingTop + CanvasUtil.scaleX(60);
        this.detailDialog.close();
    }

    //ウィジェットのイベント処理
    @Override
    public void onChildEvent(Component source, int event, int arg) {
        if (source == this.infoPanel) {
            // Event 5 from the info panel closes the whole screen. Event 1 with arg 0 asks to open
            // the list, which paintFrame builds once the recipes are loaded; a notice dialog that
            // is still open is reused rather than recreated.
            if (event == 5) {
                close();
            } else if (event == 1 && arg == 0) {
                this.pendingOpen = true;
                if (this.noticeDialog == null || this.noticeDialog.isClosed()) {
                    this.noticeDialog = this.createDialog(0, 0, this.menuText[8][0]);
                    this.noticeDialog.modal = true;
                }
            }
        } else if (source == this.listWidget) {
            // Event 4 fades the main panel out, and event 6 further down fades the title bar out.
            if (event == 4) {
                this.mainFadeOut = true;
                this.mainFadeIn = false;
            } else if (event == 1) {
                // A locked recipe only gets a message. Otherwise a dialog lists each possible
                // result with its amount and its rate in percent; the amount shows as one number
                // when min equals max and as min, wave dash, max otherwise.
                if (this.selectedIndex >= 0) {
                    if (!this.recipeData.isUnlocked(this.selectedIndex)) {
                        this.messageDialog = this.createDialog(0, 0, this.menuText[9]);
                    } else {
                        int count = this.recipeData.resultCounts[this.selectedIndex];
                        LayoutPanel[] panels = new LayoutPanel[count];

                        for(int idx = 0; idx < count; ++idx) {
                            Button3 nameLabel = new Button3(this.recipeData.getResult(this.selectedIndex, idx).name, CanvasUtil.scaleX(102), CanvasUtil.scaleX(15));
                            byte minAmount = this.recipeData.resultMin[this.selectedIndex][idx];
                            byte maxAmount = this.recipeData.resultMax[this.selectedIndex][idx];
                            String range;
                            if (minAmount == maxAmount) {
                                range = String.valueOf(maxAmount);
                            } else {
                                range = "" + minAmount + UiTheme.waveDash + maxAmount;
                            }

                            Button3 rangeLabel;
                            if (LocaleSettings.getLanguageCode().equals("jp")) {
                                rangeLabel = new Button3(range + this.menuText[12][1], CanvasUtil.scaleX(48), CanvasUtil.scaleX(15));
                            } else {
                                String[] ss = CanvasUtil.loadLocalizedLine("rc_menu.txt", range, 12);
                                rangeLabel = new Button3(ss[1], CanvasUtil.scaleX(48), CanvasUtil.scaleX(15));
                            }

                            rangeLabel.align = 4;
                            Button3 percentLabel = new Button3(this.recipeData.resultRates[this.selectedIndex][idx] + "%", CanvasUtil.scaleX(30), CanvasUtil.scaleX(15));
                            percentLabel.align = 4;
                            panels[idx] = new LayoutPanel(new Object[]{nameLabel, rangeLabel, percentLabel}, (int[])null);
                        }

                        LayoutPanel panel = new LayoutPanel(panels, (int[])null, 1, 0);
                        panel.paddingTop = CanvasUtil.scaleX(10);
                        panel.preferredHeight = CanvasUtil.scaleX(64);
                        this.detailDialog = this.createDialog(0, 0, panel);
                        this.detailDialog.posY = this.paddingTop + CanvasUtil.scaleX(34);
                        this.detailDialog.closeOnSelect = false;
                        this.detailDialog.scrollable = true;
                        // The list is deactivated while the details are shown, and the title bar
                        // slides in starting from frame 0.
                        this.listWidget.deactivate();
                        this.infoFadeIn = true;
                        this.infoFadeOut = false;
                        this.infoFadeFrame = 0;
                    }
                }
            } else if (event == 10) {
                // Event 10 is a page change, so the list is refilled for the new tab.
                this.computeEdge(this.listWidget.getTab());
            } else if (event == 2) {
                // Event 2 changes the selected row; row 3 on tab 1, for example, is recipe 13.
                this.selectedIndex = this.listWidget.getTab() * 10 + this.listWidget.getSelectedIndex();
                this.settle();
            } else if (event == 6) {
                this.infoFadeIn = false;
                this.infoFadeOut = true;
            }
        } else if (source == this.detailDialog) {
            if (event == 1) {
                // An affordable recipe gets a confirmation dialog; otherwise only the shortage
                // message is shown.
                if (this.canAfford) {
                    Button3 label = new Button3(this.menuText[10]);
                    label.align = 96;
                    this.messageDialog = this.createDialog(2, 1, new LayoutPanel(new Object[]{label, this.closeLabel}, new int[]{CanvasUtil.scaleX(5), CanvasUtil.scaleX(3)}, 1, 1));
                    this.messageDialog.posY = this.paddingTop + CanvasUtil.scaleX(112);
                } else {
                    this.messageDialog = this.createDialog(0, 0, this.menuText[11]);
                }
            }
        } else if (source == this.selectionList) {
            if (event == 1) {
                CardCell cell = (CardCell)this.selectionList.getCursorItem();
                if (cell != null) {
                    // The first confirm focuses the cursor item and the second accepts it. The
                    // step is committed only when usedTotal has reached the required amount; until
                    // then the list stays open.
                    if (this.selectionList.focusState != 1) {
                        this.selectionList.setFocusState(1);
                    } else {
                        this.selectionList.setFocusState(2);
                        if (this.usedTotal >= this.requiredAmounts[this.currentStep]) {
                            // Only candidates with a nonzero pick are reserved, and then the next
                            // step runs.
                            for(int idx = 0; idx < this.chosenCounts.length; ++idx) {
                                if (this.chosenCounts[idx] > 0) {
                                    this.selectedRecords.addElement(this.candidates.elementAt(idx));
                                    this.selectedCounts.addElement(new Integer(this.chosenCounts[idx]));
                                }
                            }

                            this.removeChild((Component)this.selectionList);
                            this.summaryDialog.close();
                            ++this.currentStep;
                            this.getValue();
                        }
                    }
                }
            } else if (event == 3) {
                if (arg != 0) {
                    CardCell cell = (CardCell)this.selectionList.getCursorItem();
                    int quantity = cell.quantity;
                    // The cap is the smaller of the stack's free units and what the step still
                    // needs once this cell's own pick is put back. Going past the cap wraps to 0,
                    // and going below 0 wraps to the cap. With 5 free, 3 needed and nothing else
                    // picked, 3 plus 1 gives 0 (delta -3) and 0 minus 1 gives 3.
                    int min = Math.min(cell.count, this.requiredAmounts[this.currentStep] - (this.usedTotal - quantity));
                    int next = quantity + arg;
                    if (next < 0) {
                        next = min;
                    }

                    int delta = (next > min ? 0 : next) - cell.quantity;
                    cell.quantity += delta;
                    this.usedTotal += delta;
                    int[] chosen = this.chosenCounts;
                    // The change is mirrored into chosenCounts at the candidate's position, so
                    // both event 13 and the final commit see it.
                    int indexOf = this.candidates.indexOf(cell.getCard());
                    chosen[indexOf] += delta;
                    cell.countText = cell.quantity + "/" + cell.count;
                }
            } else if (event == 13) {
                // Event 13 writes the stored free and picked counts back into every cell, matching
                // each cell to its candidate by card.
                for(int idx = 0; idx < this.selectionList.getItemCount(); ++idx) {
                    CardCell cell = (CardCell)this.selectionList.getItem(idx);
                    int indexOf = this.candidates.indexOf(cell.getCard());
                    cell.count = this.availableCounts[indexOf];
                    cell.quantity = this.chosenCounts[indexOf];
                }
            } else if (event == 4) {
                this.summaryDialog.close();
            }
        } else if (source == this.itemPanel) {
            if (event == 5) {
                this.itemPanel.settle();
            }
        } else if (source == this.messageDialog && event == 1) {
            // This branch discards earlier reservations and starts ingredient selection over from
            // the first step.
            if (this.messageDialog.dialogId == 1 && this.messageDialog.getIndex() == 0) {
                this.selectedRecords.removeAllElements();
                this.selectedCounts.removeAllElements();
                this.currentStep = 0;
                this.getValue();
            }

            // This branch closes the item panel, then crafts on answer 0 or recomputes the
            // requirements on any other answer.
            if (this.messageDialog.dialogId == 2) {
                this.itemPanel.close();
                if (this.messageDialog.getIndex() == 0) {
                    this.dismiss();
                } else {
                    this.settle();
                }
            }
        }

    }

    //描画処理
    @Override
    protected void paintFrame(Graphics canvas) {
        int idx;
        // The list is built or reset only after the recipes are loaded, because the page count and
        // names come from recipeData.
        if (this.pendingOpen && this.recipeData.isLoaded()) {
            this.pendingOpen = false;
            this.noticeDialog.close();
            // This is the ceiling of recipeCount / 10: 23 recipes give 3 pages, 10 give 1, and 0
            // still gives 1.
            int pages = (this.recipeData.recipeCount - 1) / 10 + 1;
            String[] pageNames = new String[pages];

            for(idx = 0; idx < pages; ++idx) {
                pageNames[idx] = this.menuText[4][0] + (idx + 1) + "/" + pages;
            }

            // The list is created once; reopening only relayouts it and returns it to page 0.
            if (this.listWidget == null) {
                this.listWidget = new UiListBox(pageNames, 6, new ListStyle(), CanvasUtil.scaleX(238), 4);
                this.listWidget.setListener((ActionListener)this);
                this.listWidget.setItemLayout(6, ResearchMenu.fontId, CanvasUtil.scaleX(14));
                this.listWidget.itemSpacing = CanvasUtil.scaleX(1);
                this.listWidget.textOffset = CanvasUtil.scaleX(-1);
                this.listWidget.setAnchor(-1, 0, -1, 0);
                this.listWidget.animated = true;
                this.listWidget.wrapAround = true;
                this.listWidget.setPosition((Screen.getWidth() - this.listWidget.getWidth()) / 2, paddingTop + CanvasUtil.scaleX(7));
                this.listWidget.setAnchor(4, 8, 3, 8);
                this.listWidget.setDuration(300);
                this.addChild((Component)this.listWidget);
            }

            this.listWidget.relayout();
            if (this.listWidget.getTab() != 0) {
                this.listWidget.setPage(0);
            }

            this.computeEdge(0);
            this.mainFadeIn = true;
            this.mainFadeOut = false;
            this.mainFadeFrame = 0;
        }

        // Waits until the call is done and Settings has refreshed past startVersion. A result
        // array holds the item and the amount made, and a null result shows the failure text.
        if (this.awaitingResult && this.pendingResult.isDone() && Settings.instance.version > this.startVersion) {
            this.waitDialog.close();
            this.awaitingResult = false;
            if (this.pendingResult.getResult() != null) {
                Item item = (Item)((Object[])this.pendingResult.getResult())[0];
                idx = (Integer)((Object[])this.pendingResult.getResult())[1];
                if (LocaleSettings.getLanguageCode().equals("jp")) {
                    this.messageDialog = this.createDialog(0, 0, new String[]{item.name + this.menuText[5][0] + idx + this.menuText[5][1], this.menuText[5][2]});
                } else {
                    String[] ss = CanvasUtil.loadTextWithArgs("rc_menu.txt", new String[]{item.name, String.valueOf(idx)}, 5);
                    this.messageDialog = this.createDialog(0, 0, new String[]{ss[0] + ss[1], ss[2]});
                }

                this.pendingResult = null;
            } else {
                this.messageDialog = this.createDialog(0, 0, this.menuText[6]);
            }

            this.messageDialog.posY = this.paddingTop + CanvasUtil.scaleX(50);
            // Recomputes owned amounts and affordability, since the inventory has changed.
            this.settle();
        }

        int panelWidth;
        // Both fades step one frame per paint, with alpha equal to 255 × sin(frame × 30°). Frames
        // 1, 2 and 3 give 127, 220 and 255, and at frame 0 nothing below is drawn.
        if (this.mainFadeIn && this.mainFadeFrame < 3) {
            ++this.mainFadeFrame;
        }

        if (this.mainFadeOut && this.mainFadeFrame > 0) {
            --this.mainFadeFrame;
        }

        if (this.mainFadeFrame > 0) {
            int alpha = 255;
            if (this.mainFadeFrame < 3) {
                alpha = (int)(255.0F * MathUtil.sinDeg(this.mainFadeFrame * 90 / 3));
            }

            for(idx = 0; idx < this.frames2.length; ++idx) {
                this.frames2[idx].setAlpha(alpha);
            }

            UiImageTable.frameImage.setAlpha(alpha);
            this.setAlpha(alpha);
            this.renderer.render(this, canvas);
            // The requirements panel appears only while a list row is selected.
            if (this.listWidget != null && this.listWidget.getSelectedIndex() >= 0) {
                String title = this.menuText[7][0];
                int count = this.requiredCount;
                String[] labels = this.typeLabels;
                int[] required = this.requiredAmounts;
                int[] owned = this.ownedAmounts;
                String[] descs = this.descriptions;
                int panelLeft = UiTheme.panelX;
                int x = CanvasUtil.scaleX(2) + panelLeft;
                int top = this.paddingTop;
                UiRenderer.drawDialog(title, -1, count, labels, required, owned, descs, x, CanvasUtil.scaleX(120) + top, this.panelSprites, canvas, alpha);
            }

            if (this.infoFadeIn && this.infoFadeFrame < 3) {
                ++this.infoFadeFrame;
            }

            if (this.infoFadeOut && this.infoFadeFrame > 0) {
                --this.infoFadeFrame;
            }

            if (this.infoFadeFrame > 0) {
                int panelLeft = UiTheme.panelX + CanvasUtil.scaleX(4);
                panelWidth = Screen.getWidth() - panelLeft;
                // The title bar slides in from the right: at frame 3 it reaches panelLeft, and at
                // frame 1 it sits half the panel width further right.
                int slide = panelWidth - (int)(panelWidth * MathUtil.sinDeg(this.infoFadeFrame * 90 / 3)) + panelLeft;
                UiRenderer.drawTitleBar(this.recipeData.names[this.selectedIndex], slide, this.paddingTop + CanvasUtil.scaleX(5), UiTheme.panelWidth - CanvasUtil.scaleX(8), this.frames2[6], canvas);
            }

            // The item panel is drawn on top while it is open.
            if (this.itemPanel != null && !this.itemPanel.isClosed()) {
                this.itemPanel.draw(canvas);
            }
        }

    }

    @Override
    public void relayout() {
        super.relayout();
        this.infoPanel.relayout();
        RadialMenu.optionToggleD = true;
        // Places the radial menu at the bottom-right corner, two scaled units in from each edge.
        RadialMenu.moveTo(Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Releases the image groups loaded in the constructor and the small icons loaded by
        // getIndex, matching each load.
        UiImageTable.releaseImageGroup(5);
        UiImageTable.releaseImageGroup(19);
        IconCache.unloadSmallIcons();
        AdManager.refresh();
    }
}
