/*
 * Shows one character's item board as a scrollable grid beside a selectable list of its entries.
 * In view mode the player can buy or refine an entry; in select mode the player can forget one.
 * onShow resets the board and raises a blocking loading dialog, and the first paintFrame after the
 * board reports ready closes it and fills the list through getValue. List events drive the rest: a
 * cursor move refreshes the detail fields the lower panel draws, and activation opens a confirm
 * dialog whose reply changes the board, rebuilds the list and reselects the entry. drawBoard eases
 * the viewport toward the cursor cell every frame, on an offscreen sprite or straight onto the
 * screen.
 */
package unnamed;

public class CharacterMenuScreen extends AnimatedWidget implements ActionListener {
    /**
     * Board colours: panel background and cell backing, connector to an owned dependency,
     * connector to an unowned one.
     */
    private static final int COLOR_DARK = Graphics.rgb(25, 53, 62);
    private static final int COLOR_HIGHLIGHT = Graphics.rgb(255, 158, 0);
    private static final int COLOR_NORMAL = Graphics.rgb(145, 164, 179);

    /**
     * Mode given to the constructor. MODE_VIEW offers buy or refine with costs and stats.
     * MODE_SELECT lists usable entries and offers forget while the inventory holds item 14930.
     */
    private static final int MODE_VIEW = 0;
    private static final int MODE_SELECT = 1;

    private int scrollY;
    /**
     * Detail fields for the lower panel, filled by the cursor-change event (type 2). Title, rank,
     * cost and the stat arrays serve view mode; detailLevel serves select mode.
     */
    private String title;
    private int rank;
    private int cost;
    private int detailLevel;
    /**
     * Set by onShow and cleared by paintFrame once the board is ready, so the list is built only
     * after loading finishes.
     */
    private boolean needsBoardReset;

    /**
     * confirmDialog is the forget prompt in select mode, useDialog is the result notice whose
     * dismissal closes the screen, and loadingDialog is the blocking notice shown while the board
     * loads.
     */
    private Button2 confirmDialog;
    private Button2 useDialog;
    private Button2 loadingDialog;

    /**
     * Holds the owned or unowned label from texts row 4, kept from activation so the purchase
     * result message can reuse it.
     */
    private String statusText;
    /**
     * Viewport offset goal in unscaled board units. drawBoard sets it from the cursor cell and
     * eases scrollX and scrollY toward it.
     */
    private int targetX;
    private int targetY;
    private int scrollX;

    /**
     * Horizontal separator reused as a spacer entry in every dialog layout built here.
     */
    private LineShape blankSpacer = new LineShape(0, 0, CanvasUtil.scaleX(163), 0, UiTheme.COLOR_SAGE, 1);
    /**
     * Scratch buffer returned by findCellOf. Each call overwrites it, so callers must read it
     * before calling again.
     */
    private int[] tmpCoords = new int[2];
    /**
     * These stay null until the first cursor event in view mode. statCosts holds the inventory
     * count of each stat item, not a price.
     */
    private String[] statNames = null;
    private int[] statBases = null;
    private int[] statCosts = null;
    private String[] details = null;

    private int mode;
    /**
     * Image group 14. Index 0 is a 13x84 strip of seven 13x12 frames used for cells, cost badges
     * and the gold icon.
     */
    private Sprite[] icons;
    private Sprite[] listIcons;
    private String[][] texts;
    private Button2 buyPrompt;
    private Button2 messagePopup;
    private int characterId;
    private String characterName;
    private Board board;
    private SelectList itemList;
    /**
     * Offscreen buffer, 112x92 scaled, that the board is drawn into when direct rendering is off.
     */
    private Sprite panelImage;
    private Graphics panelCanvas;

    public CharacterMenuScreen(int characterId, int mode) {
        this.mode = mode;
        this.icons = UiImageTable.getImageGroup(14);
        // Subset of group 14 handed to the lower panel renderers, in this order.
        this.listIcons = new Sprite[]{
                this.icons[3],
                this.icons[4],
                this.icons[6],
                this.icons[9],
                this.icons[10],
                this.icons[7]
        };
        this.texts = CanvasUtil.loadTextTable("ui/txt/cc_menu.txt", Archive.getDefault());
        String title = this.texts[0][0];
        // Select mode titles the banner with the second string of row 0.
        String mode00 = this.mode == MODE_SELECT ? this.texts[0][1] : title;
        Button3 titleButton = new Button3(mode00);
        this.banner = new BannerPanel(titleButton, UiTheme.font.getAscent());
        this.banner.attach(this);
        // Shifts all content down in select mode. This must come before the list positioning
        // below, which reads topOffset.
        if (this.mode == MODE_SELECT) {
            this.topOffset += CanvasUtil.scaleX(12);
        }
        this.interactive = true;
        this.snapToAnchor();
        this.setDuration(300);
        this.setAnchor(6, 0, 6, 0);

        // Background shared by the buy prompt and the message popup.
        BorderFrame highligtBorder = new BorderFrame();
        highligtBorder.setInsets(CanvasUtil.scaleX(8), CanvasUtil.scaleX(8), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
        this.buyPrompt = new Button2(2);
        this.buyPrompt.setStyle(1);
        this.buyPrompt.setAlpha(255);
        this.buyPrompt.setBackground(highligtBorder);
        this.buyPrompt.addListener(this);
        this.buyPrompt.modal = true;
        this.messagePopup = new Button2(0);
        this.messagePopup.setAlpha(255);
        this.messagePopup.setBackground(highligtBorder);
        this.characterId = characterId;
        this.characterName = GameConfig.instance.jobNames[characterId];
        this.board = Game2.instance.getBoard(characterId);
        GridBorderRenderer border = new GridBorderRenderer();
        // Seven visible rows, placed two scaled units in from the panel's right edge, with the top
        // aligned to the board area.
        this.itemList = new SelectList(null, 7, border, CanvasUtil.scaleX(119), 2);
        this.itemList.setLayout(7, CanvasUtil.scaleX(112), CanvasUtil.scaleX(12));
        this.itemList.setPosition(
                UiTheme.panelRight - this.itemList.getItemHeight() - CanvasUtil.scaleX(2),
                this.topOffset + CanvasUtil.scaleX(13));
        this.itemList.addListener(this);
        this.itemList.setAnchor(4, 8, 3, 0);
        this.addChild(this.itemList);
        this.panelImage = Sprite.create(CanvasUtil.scaleX(112), CanvasUtil.scaleX(92));
        this.panelCanvas = this.panelImage.getGraphics();
    }

    /**
     * Draws connector lines first and cell icons over them, so each icon's dark backing hides
     * lines passing beneath it. Positions use unscaled units with cells 24 apart. maxx and maxy
     * mark the far edge of the last cell; for example, width 8 gives (16-1)*12 = 180. property2 is
     * the alpha applied to the offscreen sprite.
     */
    private void drawBoard(Graphics g, int property2) {
        int maxx = (this.board.width*2 - 1) * 12;
        int maxy = (this.board.height*2 - 1) * 12;
        // With direct rendering the board goes straight to g inside the panel rectangle. Otherwise
        // the buffer is cleared and drawn into, then blitted at the end.
        boolean useDirectDraw = AdManager.directRender;
        Graphics target;
        if(!useDirectDraw) {
            target = this.panelCanvas;
            target.setColor(COLOR_DARK);
            target.fillRect(CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(112), CanvasUtil.scaleX(92));
        } else {
            target = g;
        }
        int selected = -1;
        // Until the board is ready, only the cleared buffer is shown, and the direct path draws
        // nothing.
        if (this.board.isReady()) {
            ItemEntry selectedItem = (ItemEntry) this.itemList.getCursorItem();
            if (selectedItem != null) {
                selected = selectedItem.itemId;
            }

            // Moves two thirds of the remaining distance each frame and snaps once the step is
            // within one unit. For example, from 8 toward 50 the steps are 28, 9, 3 and then a
            // snap, giving 36, 45, 48, 50.
            if (this.scrollX != this.targetX) {
                int dx = (this.targetX - this.scrollX) * 2 / 3;
                if (-1 <= dx && dx <= 1) {
                    this.scrollX = this.targetX;
                } else {
                    this.scrollX += dx;
                }
            }
            if (this.scrollY != this.targetY) {
                int dy = (this.targetY - this.scrollY) * 2 / 3;
                if (-1 <= dy && dy <= 1) {
                    this.scrollY = this.targetY;
                } else {
                    this.scrollY += dy;
                }
            }
            if(useDirectDraw) {
                target.setColor(COLOR_DARK);
                target.fillRect(CanvasUtil.scaleX(3), this.topOffset + CanvasUtil.scaleX(13), CanvasUtil.scaleX(112), CanvasUtil.scaleX(92));
                target.drawRect(CanvasUtil.scaleX(3), this.topOffset + CanvasUtil.scaleX(13), CanvasUtil.scaleX(112), CanvasUtil.scaleX(92));
                target.translate(UiTheme.panelX + CanvasUtil.scaleX(this.scrollX) + CanvasUtil.scaleX(3), CanvasUtil.scaleX(this.scrollY) + this.topOffset + CanvasUtil.scaleX(13));
            } else {
                target.translate(CanvasUtil.scaleX(this.scrollX), CanvasUtil.scaleX(this.scrollY));
            }

            // Each dependency listed in itemCells links this cell to the cell holding that item.
            // The line is highlighted when the dependency is owned.
            for (int x = 0; x < this.board.width; ++x) {
                for (int y = 0; y < this.board.height; ++y) {
                    int itemId = this.board.cellAt(x, y);
                    if (itemId >= 0) {
                        int[] dependencies = this.board.itemCells[itemId];
                        for (int j = 0; j < dependencies.length; ++j) {
                            if (this.board.owned[dependencies[j]]) {
                                target.setColor(COLOR_HIGHLIGHT);
                            } else {
                                target.setColor(COLOR_NORMAL);
                            }
                            // Line ends sit 6 right of and 5 below a cell's corner. If the
                            // dependency is not on the grid, both ends stay on this cell.
                            int lx = x * 24 + 6;
                            int ly = y * 24 + 6 -1;
                            int mx = lx;
                            int my = ly;
                            for (int ix = 0; ix < this.board.width; ++ix) {
                                for (int iy = 0; iy < this.board.height; ++iy) {
                                    if (this.board.cellAt(ix, iy) == dependencies[j]) {
                                        mx = ix * 24 + 6;
                                        my = iy * 24 + 6 -1;
                                        break;
                                    }
                                }
                            }
                            CanvasUtil.drawRectScaled(target, lx, ly, mx, my);
                        }
                    }
                }
            }

            for (int x = 0; x < this.board.width; ++x) {
                for (int y = 0; y < this.board.height; ++y) {
                    int itemId = this.board.cellAt(x, y);
                    if (itemId >= 0) {
                        CharacterInfo info = (CharacterInfo) this.board.getEntry(itemId);
                        int frame;
                        // Frame in icons[0]: 0 is owned and upgraded, 1 is owned otherwise, 2 is
                        // unowned with every dependency owned while the local player's statusFlags
                        // equals this character, and 3 covers everything else.
                        if (this.board.owned[itemId]) {
                            frame = info.upgraded ? 0 : 1;
                        } else if(this.computeEdge(itemId) && this.characterId == LocalPlayer.localInstance.statusFlags) {
                            frame = 2;
                        } else {
                            frame = 3;
                        }

                        int lx = x * 24;
                        int ly = y * 24;
                        target.setColor(COLOR_DARK);
                        // A dark backing slightly larger than the icon covers connector lines
                        // passing under it.
                        target.fillRect(CanvasUtil.scaleX(lx) -1, CanvasUtil.scaleX(ly) -1, CanvasUtil.scaleX(12)+CanvasUtil.scaleX(3), CanvasUtil.scaleX(12)+CanvasUtil.scaleX(2));
                        CanvasUtil.drawImageRegionScreenScaled(target, this.icons[0],
                                lx, ly, 13, 12, 0, frame * 12, 13, 12, 13, 84);

                        // The cursor cell gets the highlight frame and sets the scroll goal. The
                        // easing above only applies that goal from the next frame on.
                        if (itemId == selected) {
                            CanvasUtil.drawImageRegionScreenScaled(target, this.icons[1],
                                    lx - 2, ly - 2, 17, 16, 0, 0,
                                    17, 16, 17, 16);
                            // Clamps so the cell lands at x 50 of the 112-wide view unless that
                            // would scroll past an edge. With maxx 180: lx 72 gives 50-72 = -22;
                            // lx 24 gives 8 because 32 < 50; lx 144 exceeds 110 and gives
                            // -(188-112) = -76.
                            if (lx + 8 < 50) {
                                this.targetX = 8;
                            } else if (lx > maxx - 50 - 12 - 8) {
                                this.targetX = -(maxx + 8 - 112);
                            } else {
                                this.targetX = 50 - lx;
                            }

                            // Same clamp vertically, placing the cell at y 40 of the 92-high view.
                            if (ly + 8 < 40) {
                                this.targetY = 8;
                            } else if (ly > maxy - 40 - 12 - 8) {
                                this.targetY = -(maxy + 8 - 92);
                            } else {
                                this.targetY = 40 - ly;
                            }
                        }

                        // Cost badge above and left of the cell, using frame 4 when unowned and
                        // frame 5 when owned.
                        if (this.board.costs[itemId] > 0) {
                            int a = 0;
                            if (this.board.owned[itemId]) {
                                a = 1;
                            }
                            CanvasUtil.drawImageRegionScreenScaled(target, this.icons[0],
                                    lx-4, ly-5, 13, 12, 0, 12 * (4+a), 13, 12, 13, 84);
                        }
                    }
                }
            }
        }
        // Clears the scroll translation so the next frame starts from the origin. In direct mode
        // the panelX offset that paintFrame set is restored for the drawing that follows.
        if(!useDirectDraw) {
            target.resetTransform();
            target.setColor(UiTheme.COLOR_LIGHT_OLIVE);
            target.clipRect(CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(112)-1, CanvasUtil.scaleX(92)-1);
        } else {
            target.resetTransform();
            target.translate(UiTheme.panelX,0);
            target.setColor(UiTheme.COLOR_LIGHT_OLIVE);
            target.clipRect(CanvasUtil.scaleX(3), this.topOffset + CanvasUtil.scaleX(13), CanvasUtil.scaleX(112)-1, CanvasUtil.scaleX(92)-1);
        }
        if(!useDirectDraw) {
           // The buffer is faded with the rest of the screen, then placed at the board rectangle's
           // corner.
           this.panelImage.setAlpha(property2);
            g.drawImage(this.panelImage, CanvasUtil.scaleX(3), this.topOffset + CanvasUtil.scaleX(13));
        }
    }

    /**
     * True only when every dependency of itemId is owned, including when it has none.
     */
    private boolean computeEdge(int itemId) {
        boolean computed = false;
        int[] deps = this.board.itemCells[itemId];
        for (int i = 0; i < deps.length; ++i) {
            if (!this.board.owned[deps[i]]) {
                return computed;
            }
        }
        computed = true;
        return computed;
    }

    /**
     * Scans column by column and returns the first cell holding itemId in the shared tmpCoords, or
     * null when no cell does.
     */
    private int[] findCellOf(int itemId) {
        for (int x = 0; x < this.board.width; ++x) {
            for (int y = 0; y < this.board.height; ++y) {
                if (this.board.cellAt(x, y) == itemId) {
                    this.tmpCoords[0] = x;
                    this.tmpCoords[1] = y;
                    return this.tmpCoords;
                }
            }
        }
        return null;
    }

    /**
     * Steps the cursor across columns, wrapping at the edges: a positive delta moves left and a
     * negative one moves right. In each column it probes rows outward from the current row and
     * stops at the first occupied cell. If that item is listed it is selected; otherwise the
     * search moves to the next column. Returning to the starting column leaves the cursor
     * unchanged.
     */
    private void moveSelection(int delta) {
        if (delta != 0) {
            ItemEntry cur = (ItemEntry) this.itemList.getCursorItem();
            int[] coords = this.findCellOf((cur != null) ? cur.itemId : -1);
            if ((delta != 0) && (coords != null)) {
                // really complicated, but to go left or right
                int col = coords[0] - delta;
                // Wraps around; on a board 4 wide, col -1 becomes 3 and col 4 becomes 0.
                if (col < 0) {
                    col = this.board.width -1;
                } else if (col >= this.board.width) {
                    col = 0;
                }

                while (col != coords[0]) {
                    int row = coords[1];
                    int j = 0;
                    int up = 0;
                    // Continues while either side of the current row still has rows to probe.
                    // Probes outside the board count as empty.
                    while (coords[1] -j >= 0 || coords[1] +j < this.board.height) {
                        int index;
                        if (row >= 0 && row < this.board.height) {
                            index = this.board.cellAt(col, row);
                        } else {
                            index = -1;
                        }

                        if (index >= 0) {
                            for (int k = 0; k < this.itemList.getItemCount(); ++k) {
                                if (((ItemEntry) this.itemList.getItem(k)).itemId == index) {
                                    this.itemList.setSelected(k);
                                    return;
                                }
                            }
                            break;
                        }

                        // Probe order is r, r-1, r+1, r-2, r+2 and so on: after probing r-j the
                        // next pass probes r+j, then j grows.
                        if (up != 0) {
                            row = coords[1] + j;
                            up = 0;
                        } else {
                            ++j;
                            row = coords[1] - j;
                            up = 1;
                        }
                    }

                    col -= delta;
                    if (col < 0) {
                        col = this.board.width-1;
                    } else if (col >= this.board.width) {
                        col = 0;
                    }
                }
            }
        }
    }

    /**
     * Selects the first list entry carrying itemId and leaves the selection alone when none does.
     * It is used to put the cursor back after getValue rebuilds the list.
     */
    private void removeItem(int itemId) {
        for (int i = 0; i < this.itemList.getItemCount(); ++i) {
            if (((ItemEntry) this.itemList.getItem(i)).itemId == itemId) {
                this.itemList.setSelected(i);
                return;
            }
        }
    }

    /**
     * Refines an owned item when canRefine allows it, or buys an unowned one when gold covers its
     * cost and canBuy allows it. Returns the board's result, or false when neither path applies.
     */
    private boolean tryPurchase(int itemId) {
        boolean success = true ;
        if (this.board.owned[itemId]) {
            if (this.board.canRefine(itemId)) {
                success = this.board.refine(itemId);
                return success;
            }
        } else if (Game2.instance.getGold() >= this.board.costs[itemId] && this.board.canBuy(itemId)) {
            success = this.board.buy(itemId);
            return success;
        }
        return false;
    }

    /**
     * Routes events by source. From the list, type 4 closes, type 1 opens the mode's confirm
     * dialog, type 2 refreshes detail fields and type 12 moves across columns by value. From the
     * buy prompt or confirm dialog, type 1 with choice 0 applies the action.
     */
    @Override
    public void onChildEvent(Component source, int type, int value) {
        if (source == this.itemList) {
            if (type == 4) {
                this.close();
            } else if (type == 1) {
                if (this.itemList.getIndex() >= 0) {
                    ItemEntry entry = (ItemEntry) this.itemList.getValue();
                    int itemId = entry.itemId;
                    if (this.mode == MODE_VIEW) {
                        if (this.board.owned[itemId]) {
                            this.statusText = this.texts[4][0];
                        } else {
                            this.statusText = this.texts[4][1];
                        }

                        Object[] confirmContent;
                        int[] confirmMetric;
                        // need gold
                        if (!this.board.owned[itemId] && this.board.costs[itemId] > 0) {
                            confirmContent = new Object[]{
                                    entry.toString(),
                                    this.blankSpacer,
                                    this.texts[5][0], this.texts[5][1], this.texts[5][2],this.texts[5][3],
                                    this.blankSpacer
                            };
                            confirmMetric = new int[]{
                                    CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
                                    CanvasUtil.scaleX(1)
                            };
                        } else {
                            String command;
                            // Japanese appends the template to the label; other languages
                            // substitute the label for the XX placeholder.
                            if (LocaleSettings.getLanguageCode().equals("jp")) {
                                command = this.statusText + this.texts[6][0];
                            } else {
                                command = StringUtil.replace(this.texts[6][0], "XX", this.statusText);
                            }

                            confirmContent = new Object[]{entry.toString(), this.blankSpacer, command, this.blankSpacer};
                            confirmMetric = new int[]{CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(2), CanvasUtil.scaleX(1)};
                        }
                        LayoutPanel buyDialog = new LayoutPanel(confirmContent, confirmMetric, 1, 1);
                        // The prompt carries the item id and its Item so the reply handler knows
                        // what to act on.
                        this.buyPrompt.dialogId = itemId;
                        this.buyPrompt.data = entry.item;
                        this.buyPrompt.attach(buyDialog);
                        this.buyPrompt.setOwner(this);
                    } else if (Game2.instance.inventory.countOf(14930) > 0) {
                        String confirmTitle = entry.toString() + this.texts[7][0];
                        if (!LocaleSettings.getLanguageCode().equals("jp")) {
                            confirmTitle = StringUtil.replace(this.texts[7][0], "XX", entry.toString());
                        }
                        Button3 yesButton = new Button3(this.texts[8]);
                        yesButton.setColor(-3205597);
                        yesButton.width = 96;
                        LayoutPanel content;
                        if (LocaleSettings.getLanguageCode().equals("jp")) {
                            content = new LayoutPanel(new Object[]{
                                    confirmTitle, yesButton, this.texts[7][1], this.blankSpacer},
                                    new int[]{CanvasUtil.scaleX(10), CanvasUtil.scaleX(10), CanvasUtil.scaleX(4), CanvasUtil.scaleX(3)},
                                    1, 1);
                        } else {
                            content = new LayoutPanel(new Object[]{
                                    confirmTitle, yesButton, this.texts[7][1], this.texts[7][2], this.blankSpacer},
                                    new int[]{CanvasUtil.scaleX(10), CanvasUtil.scaleX(10), CanvasUtil.scaleX(4), CanvasUtil.scaleX(3)},
                                    1, 1);
                        }
                        // dialogId carries itemId back to the reply handler.
                        this.confirmDialog = DialogFactory.create(2, itemId, content, this ,this);
                        this.confirmDialog.data = entry.item;
                    }
                }
            } else if (type == 2) {
                if (this.itemList.getCursorIndex() >= 0) {
                    ItemEntry entry = (ItemEntry) this.itemList.getCursorItem();
                    int itemId = entry.itemId;
                    CharacterInfo info = (CharacterInfo) this.board.getEntry(itemId);
                    // The description is wrapped to 216 scaled units for the lower panel.
                    this.details = CanvasUtil.wrapTextBreaks(
                            info.description,
                            CanvasUtil.scaleX(216),
                            true);
                    if (this.mode == MODE_VIEW) {
                        this.rank = this.board.ranks[itemId];
                        int statCount;
                        Item[] stats;
                        // Owned and unowned entries read their cost, stat bases and stat items
                        // from separate board tables.
                        if (this.board.owned[itemId]) {
                            this.title = this.texts[4][0];
                            this.cost = this.board.ownedCosts[itemId];
                            this.statBases = this.board.ownedStats[itemId];
                            statCount = this.board.countOwned(itemId);
                            stats = new Item[statCount];
                            for (int i = 0; i < statCount; ++i) {
                                stats[i] = this.board.getOwnedItem(itemId, i);
                            }
                        } else {
                            this.title = this.texts[4][1];
                            this.cost = this.board.unownedCosts[itemId];
                            this.statBases = this.board.unownedStats[itemId];
                            statCount = this.board.countUnowned(itemId);
                            stats = new Item[statCount];
                            for (int i = 0; i < statCount; ++i) {
                                stats[i] = this.board.getItem(itemId, i);
                            }
                        }
                        this.statNames = new String[statCount];
                        this.statCosts = new int[statCount];
                        for (int i = 0; i < statCount; ++i) {
                            this.statNames[i] = stats[i].name;
                            // Stores how many of that stat item the inventory holds.
                            this.statCosts[i] = Game2.instance.inventory.countOf(stats[i]);
                        }
                        // Appends the row 4 suffix to whichever label was chosen.
                        this.title += texts[4][2];
                    } else {
                        this.detailLevel = info.level;
                    }
                }
            } else if (type == 12) {
                this.moveSelection(value);
            }
        } else if (source == this.buyPrompt) {
            // Choice 0 confirms; any other choice is ignored.
            if (type == 1 && this.buyPrompt.getIndex() == 0) {
                int itemId = this.buyPrompt.dialogId;
                Item entry = this.board.getEntry(itemId);
                // The entry's own Item must be in the inventory before any purchase is tried;
                // otherwise row 9's message is shown.
                if (!Game2.instance.inventory.has(entry, 1)) {
                    this.messagePopup.setText(this.texts[9][0]);
                    this.messagePopup.setOwner(this);
                } else if (this.tryPurchase(itemId)) {
                    SoundPlayer2.instance.play("se_itembuy");
                    // Rebuilds the list so newly reachable entries appear, then reselects the same
                    // item in the rebuilt list.
                    this.getValue();
                    this.removeItem(itemId);
                    // construct message for new purchase
                    Item data = (Item) this.buyPrompt.data;
                    String msg;
                    // Japanese builds both lines from row 10 directly. Chinese and other languages
                    // pass a combined string to loadLocalizedLine with row 10 and take its first
                    // two lines.
                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        this.messagePopup.setLines(new String[]{
                                data.name + this.texts[10][0],
                                this.statusText + this.texts[10][1]});
                    } else if (LocaleSettings.getLanguageCode().equals("cn")) {
                        msg = this.statusText + data.name;
                        String[] messages = CanvasUtil.loadLocalizedLine("cc_menu.txt", msg, 10);
                        this.messagePopup.setLines(new String[]{messages[0], messages[1]});
                    } else {
                        msg = this.statusText + " the " + data.name;
                        String[] messages = CanvasUtil.loadLocalizedLine("cc_menu.txt", msg, 10);
                        this.messagePopup.setLines(new String[]{messages[0], messages[1]});
                    }
                    this.messagePopup.setOwner(this);
                } else {
                    // Shown when tryPurchase refuses; row 11 wraps the action label.
                    this.messagePopup.setLines(new String[]{
                            this.texts[11][0],
                            this.texts[11][1] + this.statusText + this.texts[11][2]});
                    this.messagePopup.setOwner(this);
                }
            }
        } else if (source == this.confirmDialog) {
            if (type == 1) {
                int itemId = this.confirmDialog.dialogId;
                if (this.confirmDialog.getIndex() == 0) {
                    // Passes the current count of item 14930 with the item to forget, then
                    // rebuilds the list.
                    this.board.forget(itemId, Game2.instance.inventory.countOf(14930));
                    this.getValue();
                    String msg = ((Item) confirmDialog.data).name;
                    if (LocaleSettings.getLanguageCode().equals("jp")) {
                        msg += this.texts[12][0];
                    } else {
                        msg = StringUtil.replace(this.texts[12][0], "XX", msg);
                    }
                    this.useDialog = DialogFactory.create(
                            0,
                            0,
                            msg,
                            this, this);
                }
            }
        } else if (source == this.useDialog) {
            // Type 5 from the result notice closes the menu.
            if (type == 5) {
                this.close();
            }
        }
    }

    @Override
    protected void paintFrame(Graphics g) {
        // Finishes loading on the first frame the board is ready. It then draws the banner, board,
        // header graphics, gold and capacity, character name and the mode's lower panel, all faded
        // by the phase alpha.
        if (this.needsBoardReset && this.board.isReady()) {
            // reset - after loading...
            this.needsBoardReset = false;
            // Order matters: the loading notice closes, the list is filled, then the list is
            // dismissed. Select mode then shows a one-time hint dialog from rows 2 and 3.
            this.loadingDialog.close();
            this.getValue();
            this.itemList.onDismiss();
            if (this.mode == MODE_SELECT) {
                Button3 button = new Button3(this.texts[2]);
                button.setColor(-3205597);
                button.width = 96;
                DialogFactory.create(0, 0, new LayoutPanel(new Object[]{
                        this.texts[3][0], button}, new int[]{CanvasUtil.scaleX(8)}, 1, 1), this, null);
            }
        }

        // Alpha from scaleByPhase, applied to every group 14 sprite, the frame image and the
        // widget itself.
        int property2 = this.scaleByPhase(255);
        for (int i = 0; i < this.icons.length; ++i) {
            this.icons[i].setAlpha(property2);
        }

        UiImageTable.frameImage.setAlpha(property2);
        this.applyAlpha(property2);

        this.banner.render(this, g);
        // Everything drawn after this is placed relative to the panel's left edge.
        g.translate(UiTheme.panelX, 0);

        this.drawBoard(g, property2);

        // title
        CanvasUtil.drawImageRegionScaled(g, this.icons[2],
                CanvasUtil.scaleX(3),
                this.topOffset + CanvasUtil.scaleX(2),
                CanvasUtil.scaleX(24), CanvasUtil.scaleX(11), 0, 0, 24, 11, 24, 11);
        // icon
        CanvasUtil.drawImageRegionScaled(g, this.icons[0],
                CanvasUtil.scaleX(7),
                this.topOffset + CanvasUtil.scaleX(108),
                CanvasUtil.scaleX(13), CanvasUtil.scaleX(12), 0, 12 * 6, 13, 12, 13, 84);

        // count/capacity
        String countText = String.valueOf(Game2.instance.getGold()) + "/";
        countText += Game2.instance.getCapacity();
        g.setColor(UiTheme.COLOR_WHITE);
        g.drawString(countText, CanvasUtil.scaleX(26), this.topOffset + CanvasUtil.scaleX(108) + UiTheme.font.getHeight());
        g.drawString(this.characterName, CanvasUtil.scaleX(33), this.topOffset + CanvasUtil.scaleX(1) + UiTheme.font.getHeight());

        // View mode draws the cost and stat dialog from the fields set on cursor change. Select
        // mode draws the level panel lower down.
        if (this.mode == MODE_VIEW) {
            UiRenderer.drawDialog(
                    this.title, this.rank, this.cost,
                    this.statNames, this.statBases, this.statCosts,
                    this.details, UiTheme.panelX + CanvasUtil.scaleX(3), this.topOffset + CanvasUtil.scaleX(122), this.listIcons, g, property2
            );
        } else {
            UiRenderer.drawInfoPanel(this.detailLevel, this.details,
                    UiTheme.panelX + CanvasUtil.scaleX(2), this.topOffset + CanvasUtil.scaleX(138), this.listIcons, g, property2
            );
        }

        g.translate(0, 0);
    }

    @Override
    public void onShow() {
        // Starts loading: it flags the reset for paintFrame, resets the board and shows a blocking
        // notice from row 1 until the board is ready.
        super.onShow();
        this.needsBoardReset = true;
        this.board.reset();
        String message = this.texts[1][0];
        this.loadingDialog = DialogFactory.create(0, 0, message, this, null);
        this.loadingDialog.blocking = true;
    }

    /**
     * Rebuilds the list column by column, so entries follow board column order. View mode lists
     * owned items plus, only when the local player's statusFlags equals this character, items
     * whose dependencies are all owned. Select mode lists items that board.isUsable accepts.
     */
    public void getValue() {
        this.itemList.clearItems();
        for (int x = 0; x < this.board.width; ++x) {
            for (int y = 0; y < this.board.height; ++y) {
                int value = this.board.cellAt(x, y);
                if (value >= 0 && (mode == MODE_VIEW ? (board.owned[value] || LocalPlayer.localInstance.statusFlags == characterId && computeEdge(value)) : board.isUsable(value))) {
                    Item entry = board.getEntry(value);
                    ItemEntry item = new ItemEntry(null, entry.name, null, CanvasUtil.scaleX(112));
                    item.itemId = value;
                    item.item = entry;
                    this.itemList.addItem(item);
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Releases the prompt, popup and offscreen buffer after the base class, then calls
        // AdManager.refresh.
        super.dispose();
        this.buyPrompt.dispose();
        this.buyPrompt = null;
        this.messagePopup.dispose();
        this.messagePopup = null;
        this.panelCanvas.dispose();
        this.panelCanvas = null;
        this.panelImage.dispose();
        this.panelImage = null;
        AdManager.refresh();
    }
}
