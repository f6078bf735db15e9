/*
 * Draws a scrollable menu of rows and turns key and pointer input into a cursor index and a
 * submitted index. Each row is either a Component or an object drawn as its toString text.
 * Constructors and setters fill the parallel items and disabled arrays and size the box, either
 * for a fixed row count (setColumns, setLayout) or to fit every row (dismiss). paintFrame then
 * scrolls topIndex to keep the cursor visible, draws the rows and records each visible row's
 * bounds in itemBounds. handleInput uses those bounds for pointer hits, moves selected, and on
 * confirm calls submit, which stores pendingIndex for getValue and getIndex.
 */
package unnamed;

// Selectable list. Items can be any objects, which are drawn as text, or components.

public class SelectList extends AnimatedWidget implements Selection {

    // VARIABLES / MEMBERS

    protected int holdCount;

    /**
     * Number of input ticks the list ignores after it gains focus; focus copies it into holdCount,
     * which tickHold counts down.
     */
    public int holdDelay;

    /**
     * When true, paintFrame draws the label under the list and runs its open and close animations;
     * settle turns it on.
     */
    public boolean labelVisible;

    /**
     * When true, a step on the cross axis (stepX for a stacked list, stepY for a side-by-side one)
     * moves the cursor a whole page of visibleCount rows.
     */
    public boolean wrapAround;

    /**
     * When true, rows and label are left undrawn while Config.instance.enabled is set and no
     * ScreenCapture is pending; header, footer and scroll bar still draw.
     */
    public boolean quiet;

    /**
     * When true, submit plays no sound; the submit event is still fired.
     */
    public boolean sticky2;

    /**
     * Whether paintFrame has started the label's opening animation and not yet its closing one, so
     * each animation is started only once.
     */
    private boolean titleOpen;

    /**
     * Height of one row, used by getItemStride; dismiss does not update it, since it sums the real
     * row heights instead.
     */
    private int itemHeight; // set in setLayout/setColumns

    private int pageStep = 8; // step for growing the item arrays

    /**
     * Number of non-null entries, counted by countNonNull or kept by insertItem; only rows 0 to
     * itemCount - 1 are drawn, selected and hit-tested, so the array may be longer.
     */
    protected int itemCount;

    /**
     * Vertical gap between the header's bottom and the list's top edge.
     */
    public int gapY;

    /**
     * Distance from the list's bottom edge to the label; settle sets it to two scaled pixels.
     */
    protected int labelOffset;

    /**
     * 0 lays rows side by side along x, any other value stacks them down y; initItems always sets
     * 1, and paging, wrapping, the scroll track and sizing all branch on it.
     */
    protected int orientation;

    /**
     * Added to the row's y when the cursor bar is drawn.
     */
    public int offsetX;

    /**
     * Added to the row height to give the cursor bar's height.
     */
    public int offsetY;

    /**
     * Cursor index into items, or -1 when there are none; handleInput keeps it between 0 and
     * itemCount - 1 and paintFrame scrolls to it.
     */
    protected int selected;

    /**
     * Index of the first visible row; paintFrame moves it so that selected stays between topIndex
     * and topIndex + visibleCount - 1.
     */
    protected int topIndex;

    /**
     * When true, submit closes the list right after firing its event.
     */
    public boolean closeOnSelect;

    /**
     * Rows; a Component is positioned and draws itself, any other object is drawn as its toString
     * text.
     */
    protected Object[] items = null;
    
    /**
     * Parallel to items: true rows are drawn gray, cannot be submitted and are neither focused nor
     * blurred by handleInput; the array is replaced whenever items is replaced with a non-null
     * array.
     */
    protected boolean[] disabled = null;

    /**
     * Drawn above the list, gapY above its top edge, at the list's x.
     */
    private Component headerItem = null;

    /**
     * Drawn below the list at the content's left edge; setDescription treats it as a TextLabel.
     */
    public Component footer = null;

    /**
     * Shows itemKeys[selected] under the list; it is created by setItemKeys, setLabelText or
     * configure.
     */
    public TextLabel label = null;

    /**
     * Texts parallel to items; the label shows the one at the cursor.
     */
    private String[] itemKeys = null;

    /**
     * Colour used to fill the cursor bar; setAlignment sets it.
     */
    private int alignment = UiTheme.COLOR_HIGHLIGHT;

    /**
     * Index stored by the last submit; it is -1 before any submit and again after onDismiss,
     * resetPending, resetSelection or new items. getValue and getIndex read it.
     */
    protected int pendingIndex = -1;

    /**
     * When true, cancel plays the cancel sound, fires events 8 and 4 and closes the list; when
     * false it only fires event 8.
     */
    public boolean autoLoop = true;

    // Items whose submit sound is suppressed.
    public boolean[] itemLocked = null;
    
    /**
     * Drawn over the rows, with a track when rows outnumber visibleCount in a stacked list;
     * setScrollBarRenderer sets it.
     */
    public Context2 scrollBar = null;

    /**
     * It also sizes itemBounds; dismiss sets it to itemCount so nothing scrolls.
     */
    protected int visibleCount; // # of visible items in frame

    /**
     * One [x, y, width, height] entry per visible row, refilled by paintFrame and read by the
     * pointer hit tests, so hits use positions from the last drawn frame.
     */
    protected int[][] itemBounds;

    // when enabled, component items keep their own positions, offset by the list's position.
    public boolean absolutePos;

    /**
     * 1 centres each row horizontally inside the padding; any other value aligns rows at the left.
     */
    private int itemAlign;

    /**
     * Style 2 draws only the filled bar; other styles add images to it.
     */
    public int style; // cursor drawing style, -1 = nothing is drawn.

    /** gap between neighbouring items */
    public int itemSpacing;

    /** false: drawn without the frame (context) */
    public boolean showBorder = true;

    /** false: no scroll bar */
    public boolean showScrollBar = true;

    /** false: the list ignores the keys and the pointer */
    public boolean inputEnabled = true;

    /** the rows are shown with their icons (ItemEntry rows draw the icon they hold) */
    public boolean showIcons;

    /** false: no cursor bar is drawn */
    public boolean cursorEnabled = true;

    /** a shadow is drawn under the list's box */
    public boolean dropShadow;

    /**
     * When true, setItems keeps the current width and height instead of recomputing them with
     * setColumns.
     */
    private boolean sizeFixed;

    // CONSTRUCTOR

    public SelectList() {}

    /**
     * Makes an empty list with one-scaled-pixel spacing, sized for the given row count by the
     * six-argument constructor.
     */
    public SelectList(int columns, int itemAlign, Context2 context, int style) {
        this(null, columns, itemAlign, CanvasUtil.scaleX(1), context, style);
    }

    /**
     * Order matters: initItems resets spacing through settle before setColumns sizes the box, and
     * setItemKeys needs selected already set to fill the label.
     */
    public SelectList(Object[] items, int columns, Context2 context,
            Component header, String[] itemKeys) {

        headerItem = header;
        this.context = context;
        initItems(items, 1);
        setColumns(columns);
        setItemKeys(itemKeys);
    }

    /**
     * Sizes the box to fit every row via dismiss, so the list never scrolls.
     */
    public SelectList(Object[] items, Context2 context) {
        this.context = context;
        initItems(items, 1);
        dismiss();
    }

    public SelectList(Object[] items, Context2 context, Component header,
            String[] itemKeys) {
        setup(items, context, header, itemKeys);
    }

    /**
     * All rows show at once because the row count is items.length, which needs items to be
     * non-null. Spacing is assigned after initItems, whose settle would otherwise overwrite it.
     * The given width then replaces the computed one, and sizeFixed keeps it.
     */
    public SelectList(Object[] items, int itemAlign, int spacing,
            Context2 context, int width, Component header) {
        this.itemAlign = itemAlign;
        headerItem = header;
        this.context = context;
        initItems(items, 1);
        this.itemSpacing = spacing;
        setColumns(items.length);
        this.width = width;
        sizeFixed = true;
    }

    /**
     * Sized for the given row count, then given a fixed width that setItems will not recompute.
     */
    public SelectList(Object[] items,int columns, Context2 context, int width, int style) {
        this.style = style;
        this.context = context;
        initItems(items, 1);
        setColumns(columns);
        this.width = width;
        sizeFixed = true;
    }

    /**
     * Spacing is set after initItems, so settle's default does not replace it, and before dismiss,
     * which uses it to fit every row.
     */
    public SelectList(Object[] items, int itemAlign, int spacing, Context2 context,
            int style) {
        this.itemAlign = itemAlign;
        this.style = style;
        this.context = context;
        initItems(items, 1);
        this.itemSpacing = spacing;
        dismiss();
    }

    /**
     * Empty list; dismiss then sizes it to the padding alone.
     */
    public SelectList(int itemAlign, Context2 context, int style) {
        this((Object[])null, itemAlign, CanvasUtil.scaleX(1), context, style);
    }

    /**
     * A list of components with no frame context that shows every item; itemBounds is sized here
     * because neither setColumns nor dismiss runs.
     */
    public SelectList(Component[] items) {
        super();
        initItems(items, 1);
        visibleCount = itemCount;
        itemBounds = new int[visibleCount][4];
        // item positions are used as offsets from the list's position.
        absolutePos = true;
    }

    /**
     * Fixed number of visible rows with the given spacing, set after initItems so settle's default
     * does not replace it.
     */
    public SelectList(Object[] items, int columns, int itemAlign, int spacing,
            Context2 context, int style) {

        this.itemAlign = itemAlign;
        this.style     = style;
        this.context   = context;

        initItems(items, 1);

        this.itemSpacing = spacing;
        setColumns(columns);
    }

    // UTILITY

    private int countNonNull() {

        // Counts non-null entries anywhere in the array and marks each Component among them as
        // managed, as insertItem does; a null array counts as 0.
        int count;
        if (items != null) {
            count = 0;
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    
                    if (items[i] instanceof Component) {
                        ((Component)items[i]).managed = true;
                    }
                    count++;
                }
            }
        } else {
            count = 0;
        }
        return count;
    }

    private void clampWidth() {

        // When the box is wider than the screen, width becomes the screen width minus two scaled
        // pixels, and the padding absorbs the cut while the interior keeps its width. E.g. screen
        // 240, width 260, padLeft 30, padRight 10, with scaleX(2) = 2: interior 220, width 238,
        // available 18, padLeft 30*18/40 = 13, padRight 5.
        int screenWidth = Screen.getWidth();
        if (this.width > screenWidth) {
            int interior  = this.width - padLeft - padRight;
            this.width  = screenWidth - CanvasUtil.scaleX(2);
            int available = this.width - interior;
            int ratio     = padLeft + padRight;
            
            // Integer division rounds padLeft down, and padRight takes the remainder, so the two
            // still sum to available.
            padLeft  = (padLeft * available) / ratio;
            padRight = available - padLeft;
        }
    }

    private void drawCursor(int x, int y, int cellHeight, Graphics g) {

        // Nothing is drawn for style -1 or when the cursor is turned off.
        if (this.style == -1 || !this.cursorEnabled) return;

        int cy = y + this.offsetX;
        // The bar spans the interior width, whatever the row's own width.
        int cw = getWidth() - this.padLeft - this.padRight;
        int ch = this.offsetY + cellHeight;

        // Every style but 2 lifts the bar's top one scaled pixel and makes it that much taller.
        if (this.style != 2) {
            cy -= CanvasUtil.scaleX(1);
            ch += CanvasUtil.scaleX(1);
        }

        g.setColor(this.alignment);
        g.fillRect(x, cy, cw, ch);

        // Styles other than 2 and 4 add a half-transparent image at the bar's right end,
        // vertically centred on the row; style 1 also adds a mirrored copy at the left end.
        if (this.style != 2 && this.style != 4) {
            UiImageTable.barImage.setAlpha(127);
            UiImageTable.drawFrame(g, x + cw, y + (cellHeight - CanvasUtil.scaleX(7)) / 2, 31, 0, 3, 7);

            if (this.style == 1) {
                g.setFlip(1);
                UiImageTable.drawFrame(g, x - CanvasUtil.scaleX(3), y + (cellHeight - CanvasUtil.scaleX(7)) / 2, 31, 0, 3, 7);
                g.setFlip(0);
            }

            // Restores full opacity on the static bar image so later draws of it are not left
            // half-transparent.
            UiImageTable.barImage.setAlpha(255);
        }
    }

    // INIT / ITEMS

    private void initItems(Object[] items, int orientation) {

        // Resets list state for a new array: the cursor goes to row 0 with a change event, or to
        // -1 when the array is empty. When items is null, the old disabled array is kept.
        this.items       = items;
        if (items != null) {
            disabled     = new boolean[items.length];
        }

        itemCount        = countNonNull();
        this.orientation = orientation;
        pageStep         = 8;
        pendingIndex     = -1;
        topIndex         = 0;
        if (itemCount > 0) {
            selected = 0;
            onSelectionChanged();
        } else {
            selected = -1;
        }
        // settle runs last and overwrites itemSpacing, so callers that want their own spacing must
        // set it afterwards.
        settle();
    }

    public int getSelectedOffset() {
        // Row of the cursor within the visible window, e.g. cursor 7 with topIndex 3 gives 4; with
        // no rows it is -1 - topIndex.
        return getCursorIndex() - topIndex;
    }

    // Clears pendingIndex back to (-1)
    public void resetPending() {
        pendingIndex = -1;
    }

    public void onSelectionChanged() {
        
        // The label is only updated when keys exist and a row is selected; the change event fires
        // even for -1.
        if (label != null && itemKeys != null && selected >= 0) {
            label.setTextWrap(itemKeys[selected], true);
        }
        fireEvent(2, selected);
    }

    @Override
    protected boolean tickHold() {
        // Returns true while input must be ignored: in any phase but 0, or while the hold counter
        // is still above zero after this tick's decrement. E.g. holdDelay 3: calls return true
        // (2), true (1), then false (0), so input is read on the third tick after focus.
        if (getPhase() == 0) {
            holdCount--;
            if (holdCount < 0) {
                holdCount = 0;
            }
            return holdCount > 0;
        } else {
            return true;
        }
    }

    public void submit() {
        
        // Needs selected >= 0, since the index is used on disabled and itemLocked.
        pendingIndex = selected;
        // The sound is skipped when sticky2 is set or the row is locked or disabled; the event
        // fires either way.
        if (!sticky2 && (itemLocked == null || !itemLocked[pendingIndex])) {
            if (!disabled[pendingIndex]) {
                SoundPlayer2.instance.play("se_submit2");
            }
        }

        fireEvent(1, pendingIndex);
        if (closeOnSelect) {
            close();
        }
    }

    @Override
    protected void disposeItems() {

        // Disposes each Component in the array, including any beyond itemCount.
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] instanceof Component) {
                    ((Component)items[i]).dispose();
                }
            }
        }
    }

    public int getItemStride() {
        // Distance from one row's top to the next in a list of equal rows.
        return itemHeight + itemSpacing;
    }

    public void setLayout(int columns, int columnHeight, int rowWidths) {

        // columnHeight is taken as the interior width, rowWidths as each row's height, and columns
        // as the visible row count. E.g. columns 4, rowWidths 16, spacing 1, padTop + padBottom 8:
        // height 64 + 3 + 8 = 75.
        this.itemHeight   = rowWidths;
        this.width = padLeft + columnHeight + padRight;

        clampWidth();

        this.height = rowWidths * columns
                + this.itemSpacing * (columns - 1) + padTop + padBottom;
        this.visibleCount  = columns;
        // itemBounds must match visibleCount because paintFrame writes one entry per visible row.
        this.itemBounds    = new int[this.visibleCount][4];
    }

    public void configure(int columns, int columnHeight, Context2 context, Component header,
            int labelWidth) {

        // Reuses the current items: initItems resets selection, spacing and animation before
        // setColumns sizes the box, and columnHeight then sets the interior width.
        headerItem     = header;
        this.context   = context;

        initItems(items, 1);
        setColumns(columns);
        this.width   = padLeft + columnHeight + padRight;

        clampWidth();

        sizeFixed      = true;

        // A label is made only for a positive labelWidth.
        if (labelWidth > 0) {
            this.label = new TextLabel(38, labelWidth);
        }
    }

    public void setEnabledAt(int index, boolean enabled) {
        // The flag is inverted: disabled stores true for rows that cannot be submitted.
        disabled[index] = !enabled;
    }

    public void addItem(Object item) {
        // Appends after the last counted row.
        insertItem(item, itemCount);
    }

    public void insertItem(Object item, int index) {

        // The first insert into an empty list allocates 16 slots.
        if (items == null) {
            items = new Object[16];
            disabled = new boolean[16];
        }

        // An index past the array's length is ignored; an index between itemCount and the length
        // is written without shifting.
        if (index > items.length) return;

        // When full, both arrays grow by pageStep, e.g. 16 slots become 24.
        if (itemCount >= items.length) {
            Object[]  newGrid     = new Object[items.length + pageStep];
            boolean[] pendingText = new boolean[items.length + pageStep];

            System.arraycopy(items, 0, newGrid, 0, items.length);
            System.arraycopy(disabled, 0, pendingText, 0, disabled.length);
            
            items = newGrid;
            disabled = pendingText;
        }
        // A list made from labels (String[]) takes rows of other kinds into an Object[] of its own.
        if (item != null && !items.getClass().getComponentType().isInstance(item)) items = java.util.Arrays.copyOf(items, items.length, Object[].class);

        // Rows from index onward move one slot right in both arrays, keeping their disabled flags
        // with them.
        if (index < itemCount) {
            System.arraycopy(items, index, items, index + 1, itemCount - index);
            System.arraycopy(disabled, index, disabled, index + 1, itemCount - index);
        }
        
        items[index] = item;
        itemCount++;

        // Automatically attach widgets in the list.
        if (item instanceof Component) {
            ((Component)item).managed = true;
        }

        if (itemCount == 1) { // force first item as default
            selected = 0;
            topIndex = 0;
            onSelectionChanged();
        }
    }

    public void setLabelText(String text) {
        // A list made without keys gets its label with its first text, as setItemKeys makes one.
        if (label == null) {
            label = new TextLabel(38, new String[] {text});
        }
        label.setTextWrap(text, true);
    }

    /** Shows the text in the list's footer, a label (the material list's description of its choice). */
    public void setDescription(String text) {
        ((TextLabel) footer).setTextWrap(text, true);
    }

    /**
     * Unlike replaceItems, the box keeps its visible row count: setColumns is re-run with the
     * current visibleCount unless sizeFixed is set. settle is not run, so spacing stays as it was.
     */
    public void setItems(Object[] items) {

        this.items = items;
        if (items != null) {
            disabled = new boolean[items.length];
        }

        itemCount = countNonNull();
        if (!sizeFixed) {
            setColumns(visibleCount);
        }
        pendingIndex = -1;
        if (itemCount > 0) {
            selected = 0;
            topIndex = 0;
            onSelectionChanged();
        } else {
            selected = -1;
        }
    }

    public void setup(Object[] items, Context2 context, Component header,
            String[] itemKeys) {
        // Same steps as the keyed constructor: initItems, sizing to fit every row, then keys so
        // the label shows row 0's text.
        headerItem = header;
        this.context = context;
        initItems(items, 1);
        dismiss();
        setItemKeys(itemKeys);
    }

    public void setItemKeys(String[] itemKeys) {
        // A null array leaves the current keys in place; the label is created from the keys only
        // when a row is selected, and it then shows the selected row's key.
        if (itemKeys != null) {
            this.itemKeys = itemKeys;
            if (selected >= 0) {
                if (label == null) {
                    label = new TextLabel(38, itemKeys);
                }
                label.setTextWrap(itemKeys[selected], true);
            }
        }
    }

    // DRAWING

    @Override
    protected void paintFrame(Graphics g) {

        // Scrolls so the cursor is visible before anything is drawn. E.g. visibleCount 5, topIndex
        // 0, selected 7: topIndex becomes 3, showing rows 3 to 7; selected 1 with topIndex 3 gives
        // topIndex 1.
        if (selected < 0) {
            topIndex = 0;
        } else if (selected < topIndex) {
            topIndex = selected;
        } else if (selected >= topIndex + visibleCount) {
            topIndex = selected - visibleCount + 1;
        }

        // The shadow sits two scaled pixels down and right, under the frame.
        if (dropShadow) {
            g.setColor(Graphics.rgba(0, 0, 0, 127));
            g.fillRect(posX + CanvasUtil.scaleX(2), posY + CanvasUtil.scaleX(2), getWidth(), getHeight());
        }

        if (context != null && showBorder) {
            context.render(this, g);
            // The frame's track is shown only when rows outnumber visible rows in a stacked list.
            if (itemCount > visibleCount && orientation == 1) {
                context.paintTrack(visibleCount, itemCount, topIndex, this, g);
            }
        }

        // In these focus and phase states only the shadow and frame are drawn; header, footer,
        // label, rows and scroll bar are skipped.
        boolean phaseIn = getFocusIndex() == 5 && getPhase() == 1
                || getFocusAnchor() == 5 && getPhase() == 2;

        if (!phaseIn) {
            if (headerItem != null) {
                headerItem.posX = posX;
                headerItem.posY = posY - headerItem.getHeight() - gapY;
                headerItem.draw(g);
            }

            if (footer != null) {
                footer.posX = posX + padLeft;
                footer.posY = posY + this.height + CanvasUtil.scaleX(2);
                footer.draw(g);
            }

            // Rows and label are skipped only when quiet is set, Config is enabled and no capture
            // is pending.
            if (!quiet || !Config.instance.enabled || ScreenCapture.instance.pending) {

                if (label != null && labelVisible
                        && (getPhase() == 0 || getPhase() == 2)) {
                    // A label with empty text and nothing attached counts as empty, which closes
                    // it or keeps it from opening.
                    boolean clearDelay = label.toString().equals("")
                            && label.getAttached() == null;
                    // titleOpen keeps startOpening and startClosing from being called again every
                    // frame.
                    if ((!titleOpen && getPhase() != 2 && !clearDelay)) { // start opening
                        label.startOpening();
                        titleOpen = true;
                    } else if ((getPhase() == 2 && label.getPhase() != 2)
                            || (titleOpen && clearDelay)) { // start closing
                        label.startClosing();
                        titleOpen = false;
                    }

                    // The label is centred on UiTheme.panelWidth rather than on the list, and it
                    // sits labelOffset below the list's bottom.
                    int labelX = (UiTheme.panelWidth - label.getWidth()) / 2;

                    label.setPosition(labelX, posY + getHeight() + labelOffset);
                    label.draw(g);
                }

                if (items != null) {
                    int itemX = posX + padLeft;
                    int itemY = padTop + posY;

                    // Draw the visible items, starting at the top index.
                    for (int i = topIndex; i < topIndex + visibleCount && i >= 0 && i < itemCount; i++) {

                        // Each visible row's bounds are recorded for the pointer hit test; the
                        // height slot is filled below according to the row's kind.
                        itemBounds[i - topIndex][0] = itemX;
                        itemBounds[i - topIndex][1] = itemY;
                        itemBounds[i - topIndex][2] = getWidth() - padLeft - padRight;

                        // itemBoundsY will hold the row's vertical centre for the arrow cursor,
                        // and itemNextX the x where a side-by-side row ends.
                        int itemBoundsY  = itemY;
                        int itemNextX = itemX;

                        // DRAW: render if component or string
                        if (items[i] instanceof Component) {
                            Component item = (Component) items[i];
                            int savedX = 0;
                            int savedY = 0;
                            
                            itemBounds[i - topIndex][3] = item.getHeight();
                            // item positions are offsets from the list's position
                            if (absolutePos) {
                                // The saved offsets are restored after drawing, so the list's
                                // position is added afresh each frame instead of piling up.
                                savedX = item.posX;
                                savedY = item.posY;
                                item.posX += posX;
                                itemNextX = item.posX;
                                itemBounds[i - topIndex][0] = item.posX;
                                item.posY += posY;
                                itemY = item.posY;
                                itemBounds[i - topIndex][1] = item.posY;
                            } else {
                                // E.g. an interior 100 wide and an item 60 wide give item.posX =
                                // itemX + 20.
                                if (itemAlign == 1) {
                                    item.posX = itemX
                                            + (getWidth() - padLeft - padRight - item.getWidth())
                                            / 2;
                                } else {
                                    item.posX = itemX;
                                }
                                item.posY = itemY;
                            }
                            // DRAW: draw cursor
                            if (i == selected && !absolutePos) {
                                // The bar is drawn before the item so the item appears on top of
                                // it; absolutely placed items get no bar.
                                drawCursor(itemX, itemY, item.getHeight(), g);
                            }
                            // DRAW: draw widget at final assigned position
                            item.draw(g);
                            // restore the item's own offsets
                            if (absolutePos) {
                                item.posX = savedX;
                                item.posY = savedY;
                            }

                            // Centre of the row, used by the arrow cursor below.
                            itemBoundsY = item.getHeight() / 2 + itemY;
     
                            // A side-by-side list advances x by the item's width, a stacked one
                            // advances y by its height; spacing is added after the cursor is
                            // drawn.
                            if (orientation == 0) {
                                itemNextX += item.getWidth();
                            } else {
                                itemY += item.getHeight();
                            }
                        } else {

                            itemBounds[i - topIndex][3] = UiTheme.font.getHeight();
                            // DRAW: draw cursor
                            if (i == selected) {
                                drawCursor(itemX, itemY, UiTheme.font.getHeight(), g);
                            }
                            // Text is drawn in the theme font, with its baseline one ascent below
                            // the row top; centring uses the string's measured width.
                            String displayItemSubString = items[i].toString();
                            int text    = 0;
                            if (itemAlign == 1) {
                                text = (getWidth() - padLeft - padRight 
                                        - UiTheme.font.stringWidth(displayItemSubString)) / 2;
                            }
                            // DRAW: draw string, grayed out when disabled
                            if (disabled != null && disabled[i] == true) {
                                g.setColor(UiTheme.COLOR_GRAY);
                            } else {
                                g.setColor(UiTheme.COLOR_WHITE);
                            }
                            g.drawString(displayItemSubString, text + itemX, UiTheme.font.getAscent()
                                    + itemY);

                            itemBoundsY = UiTheme.font.getHeight() / 2 + itemY;

                            if (orientation == 0) {
                                itemNextX = itemX + UiTheme.font.stringWidth(displayItemSubString);
                            } else {
                                itemY    += UiTheme.font.getHeight();
                            }

                        }

                        // DRAW: draw cursor
                        if (i == selected && !absolutePos) {
                            // Styles 0 and 4 add a fixed arrow image to the left of the row,
                            // centred on itemBoundsY.
                            if (style == 0 || style == 4) {
                                // draw cursor.
                                UiImageTable.drawFrame(g, itemX - CanvasUtil.scaleX(8),
                                                           itemBoundsY - CanvasUtil.scaleX(6), 24, 0, 7, 11);
                                
                            } else if (style == 3) {
                                // Picks one of three 8-wide frames from the millisecond clock on a
                                // one-second cycle, clamped so that only frames 0 to 2 are used.
                                int frame = (int) (MathUtil.sinDeg(180L * (System.currentTimeMillis() % 1000L) / 1000L) * 3.0F);
                                if (frame < 0) {
                                    frame = 0;
                                }
                                if (frame > 2)
                                    frame = 2;
                                // Drawn with flip mode 5, then reset to 0 so later drawing is
                                // unflipped.
                                g.setFlip(5);
                                int xAnchor = itemX - CanvasUtil.scaleX(16);
                                int yAnchor = itemBoundsY - CanvasUtil.scaleX(4);

                                UiImageTable.drawFrame(g,
                                                       xAnchor,
                                                       yAnchor,
                                                       0 + frame * 8, 0, 8, 15);
                                // reset transform
                                g.setFlip(0);
                            }
                        }

                        // Spacing goes between rows along the list's axis; in a stacked list itemX
                        // takes itemNextX, which differs from itemX only for absolutely placed
                        // items.
                        if (orientation == 0) {
                            itemX = itemNextX + itemSpacing;
                        } else {
                            itemY += itemSpacing;
                            itemX = itemNextX;
                        }
                    }
                }
            }

            // The scroll bar draws after the rows, so it sits on top of them.
            if (scrollBar != null && showScrollBar) {
                scrollBar.render(this, g);
                if (itemCount > visibleCount
                        && orientation == 1) {
                    scrollBar.paintTrack(visibleCount, itemCount, topIndex,
                                        this, g);
                }
            }
        }
    }

    public void setHeader(Component header) {
        headerItem = header;
    }

    /**
     * Sizes the box for this many stacked rows, or this many side by side, each the size of the
     * first non-null row. E.g. stacked, row height 12, 5 rows, spacing 1, padTop + padBottom 8:
     * height 60 + 4 + 8 = 72.
     */
    public void setColumns(int columns) {
        
        int itemWidth  = 0;
        int itemHeight = 0;

        // size is taken from the first non-null item
        search: {

            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) continue;
                    if (items[i] instanceof Component) {
                        Component item = (Component) items[i];

                        itemWidth  = item.getWidth();
                        itemHeight = item.getHeight();
                        break search;
                        
                    } else {
                        String text = items[i].toString();

                        itemWidth  = UiTheme.font.stringWidth(text);
                        itemHeight += UiTheme.font.getHeight();
                        break search;
                    }
                }
            }
        }

        // With no rows, or a first Component of zero size, each row falls back to ten base
        // characters wide and one font line tall.
        if (itemWidth == 0 && itemHeight == 0) {
            itemWidth  = UiTheme.getBaseCharWidth() * 10;
            itemHeight = UiTheme.font.getHeight();
        }

        this.itemHeight = itemHeight;

        if (orientation == 0) {
            this.width = itemWidth * columns + (columns - 1) * itemSpacing
                    + padLeft + padRight;
            this.height = itemHeight + padTop + padBottom;
        } else {
            this.width  = itemWidth + padLeft + padRight;
            this.height = itemHeight * columns + (columns - 1) * itemSpacing
                    + padTop + padBottom;
        }

        // Clamping changes only the width and padding; the row count stays as given.
        clampWidth();

        visibleCount = columns;
        // itemBounds is rebuilt to hold one entry per visible row.
        itemBounds   = new int[columns][4];
    }

    public void replaceItems(Object[] items) {

        // Like setItems, but the box is resized via dismiss to fit every row, so all rows show;
        // topIndex is left for paintFrame to correct.
        this.items       = items;
        if (items != null) {
            disabled     = new boolean[items.length];
        }

        itemCount        = countNonNull();

        dismiss();
        pendingIndex     = -1;
        if (itemCount > 0) {
            selected = 0;
            onSelectionChanged();
        } else {
            selected = -1;
        }
    }

    public void setLabelItem(Component item) {
        // Needs a label to exist already.
        label.attach(item);
    }

    // INPUT / LOGIC

    @Override
    public void onDismiss() {
        // Marks the list dismissed before the base handler runs, then drops any submitted index so
        // getValue returns null.
        dismissed = true;
        super.onDismiss();
        pendingIndex = -1;
    }

    public Object getItem(int index) {
        // Out-of-range indexes, including -1, give null.
        return (index >= 0 && index < itemCount) ? items[index] : null;
    }

    @Override
    protected void handleInput() {

        // Input is ignored during the hold after focus, in phases other than 0, and while
        // inputEnabled is false.
        if (tickHold() || !inputEnabled) return;

        if (FrameInfo.instance.isCancelPressed()) {
            // With autoLoop, cancel fires 8, plays the cancel sound, fires 4 and closes; without
            // it only event 8 is fired and the list stays open.
            if (this.autoLoop) {
                fireEvent(8, 0);
                SoundPlayer2.instance.play("se_cancel2");
                fireEvent(4, 0);
                close();
            } else {
                fireEvent(8, 0);
            }
        } else if (FrameInfo.instance.isKeyDown(22)) {
            fireEvent(9, 0);
        } else {
            int prev = selected;

            // pointer selection
            boolean handled;
            // Debug.verbose routes pointer selection through seekEnabled; the inline loop below
            // does the same hit test.
            if (Debug.verbose) {
                handled = seekEnabled(prev);
            } else {
                handled = false;
                
                if (ButtonSkin.optionToggleA && itemCount > 0) {
                    
                    // Each visible row is tested against the bounds recorded by the last
                    // paintFrame.
                    for (int i = topIndex; i < topIndex + this.visibleCount; i++) {
                        if (i >= 0 && i < itemCount) {
                            
                            int[] region = itemBounds[i - topIndex];
                            
                            if (Pointer.hitTest(region)) {

                                // A hit on the row already selected still counts as handled, which
                                // stops key movement in the same tick.
                                if (i != prev) {
                                    selected = i;

                                    UiRenderer.spawnSpark(region[0], region[1], region[2], region[3]);
                                    handled = true;
                                    break;
                                } else {
                                    handled = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Cross-axis steps page by visibleCount when wrapAround is set and are clamped to the
            // ends, not wrapped. E.g. stacked, visibleCount 5, 12 rows, selected 9, stepX +1: 14
            // clamps to 11.
            if (!handled) {
                if (orientation == 1) {
                    if (FrameInfo.instance.stepX() != 0) {
                        if (wrapAround) {
                            selected += FrameInfo.instance.stepX() * visibleCount;
                        }
                        // Event 12 reports the cross-axis step direction even when wrapAround is
                        // off and the cursor does not move.
                        fireEvent(12, FrameInfo.instance.stepX());
                    }
                } else {
                    if (FrameInfo.instance.stepY() != 0) {
                        if (wrapAround) {
                            selected += FrameInfo.instance.stepY() * visibleCount;
                        }
                        fireEvent(12, FrameInfo.instance.stepY());
                    }
                }
                if (selected < 0) {
                    selected = 0;
                } else if (selected >= itemCount) {
                    selected = itemCount - 1;
                }
            }

            if (itemCount > 0) {
                if (!handled) {
                    // The list's own axis moves one item and wraps. E.g. vertical with 6 items:
                    // selected 5 plus stepY +1 gives 0.
                    if (orientation == 1) {
                        selected += FrameInfo.instance.stepY();
                    } else {
                        selected += FrameInfo.instance.stepX();
                    }
                }
                // Main-axis moves wrap: below 0 goes to the last row, and past the last row goes
                // to 0.
                if (selected < 0) {
                    selected = itemCount - 1;
                } else if (selected >= itemCount) {
                    selected = 0;
                }

                // The cursor sound and change event fire only when the row really changed, pointer
                // changes included.
                if (selected != prev) {
                    SoundPlayer2.instance.play("se_cursor2");
                    onSelectionChanged();
                }
                // Make sure the correct component is drawn as selected.
                for (int i = 0; i < itemCount; i++) {
                    // Disabled Component rows are skipped; the selected enabled one is focused,
                    // activated and ticked on every input tick, and the others are blurred.
                    if (items[i] instanceof Component && !disabled[i]) {
                        Component item = (Component) items[i];
                        if (i == selected) {
                            item.focus();
                            item.activate();
                            item.tick();
                        } else {
                            item.blur();
                        }
                    }
                }

                // Confirm submits only enabled rows; a disabled one gets no sound and no event.
                if (FrameInfo.instance.isConfirmPressed() && !disabled[selected]) {
                    submit();
                }
            }
        }
    }

    // FROM SELECTION INTERFACE

    @Override
    public Object getValue() {
        // Returns the row last submitted, not the one under the cursor; null when nothing has been
        // submitted since the last reset.
        return (0 <= pendingIndex && pendingIndex < itemCount) ? items[pendingIndex]
                : null;
    }

    public void setSelected(int index) {

        // Any out-of-range index becomes -1, clearing the cursor; the change event fires only when
        // the index really changes.
        if (index < 0 || index > (itemCount - 1)) {
            index = -1;
        }

        if (selected != index) {
            selected = index;
            onSelectionChanged();
        } else {
            selected = index;
        }
    }
    
    @Override
    public int getIndex() {
        // pendingIndex, or -1 for an empty list; because pendingIndex stays -1 until submit, this
        // is also -1 before any submit.
        return (itemCount > 0 && pendingIndex < itemCount) ? pendingIndex
                : -1;
    }

    public void setAlignment(int paint) {
        // Stores the colour that drawCursor fills the bar with.
        alignment = paint;
    }

    // Selects the visible item under the pointer; returns true if the pointer is over an item.
    protected boolean seekEnabled(int prevIndex) {

        // Runs only when the ButtonSkin.optionToggleA flag is on and there are rows; like the
        // inline loop, it marks the row's area with a spark when the cursor moves.
        if (ButtonSkin.optionToggleA && itemCount > 0) {
            for (int i = topIndex; i < topIndex + this.visibleCount; i++) {
                if (i >= 0 && i < itemCount) {
                    
                    int[] region = itemBounds[i - topIndex];
                    
                    if (Pointer.hitTest(region)) {

                        if (i != prevIndex) {
                            selected = i;
                            UiRenderer.spawnSpark(region[0], region[1], region[2], region[3]);
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean focus() {
        // Each time focus is gained, the input hold restarts from holdDelay.
        if (super.focus()) {
            holdCount = holdDelay;
            return true;
        }
        return false;
    }

    @Override
    public void onShow() {
        // Cleared before the base handler runs, as onDismiss sets it before its own.
        dismissed = false;
        super.onShow();
    }

    // SIZING

    protected void settle() {
        
        // Default spacing is eight scaled pixels between side-by-side rows and one between stacked
        // rows; this overwrites any earlier spacing.
        if (orientation == 0) {
            itemSpacing = CanvasUtil.scaleX(8);
        } else {
            itemSpacing = CanvasUtil.scaleX(1);
        }

        labelOffset  = CanvasUtil.scaleX(2);

        if (context != null) {
            // Alpha is the top 8 bits of the theme seed, so it lies between 0 and 255; the frame
            // context is initialised only when there is one.
            setAlpha(UiTheme.getChecksumSeed() >>> 24);
            context.init();
        }

        labelVisible = true;

        setDuration(300);
        ready = false;
        snapToAnchor();
    }

    public void dismiss() {
        // Sizes the box to fit every non-null row. A side-by-side list sums widths and takes the
        // tallest height; a stacked one sums heights and takes the widest width, adding spacing
        // before every row but index 0. E.g. stacked text widths 30, 50 and 40, font height 12,
        // spacing 1, padding 4 on each side: width 58, height 36 + 2 + 8 = 46.
        this.width  = 0;
        this.height = 0;
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i] != null) {
                    if (items[i] instanceof Component) {
                        Component item = (Component) items[i];
                        if (orientation == 0) {
                            if (this.height < item.getHeight()) {
                                this.height = item.getHeight();
                            }
                            this.width += item.getWidth();
                        } else {
                            if (this.width < item.getWidth()) {
                                this.width = item.getWidth();
                            }
                            this.height += item.getHeight();
                        }
                    } else {
                        String text = items[i].toString();
                        if (orientation == 0) {
                            if (this.height < UiTheme.font.getHeight()) {
                                this.height = UiTheme.font.getHeight();
                            }
                            this.width += UiTheme.font.stringWidth(text);
                        } else {
                            if (this.width < UiTheme.font.stringWidth(text))
                            {
                                this.width = UiTheme.font.stringWidth(text);
                            }
                            this.height += UiTheme.font.getHeight();
                        }
                    }
                    if (i > 0) {
                        if (orientation == 0) {
                            this.width += itemSpacing;
                        } else {
                            this.height += itemSpacing;
                        }
                    }
                }
            }
        }
        this.width += padLeft + padRight;

        clampWidth();

        this.height += padTop + padBottom;
        // Every row is visible, so the list never scrolls and no track is drawn.
        visibleCount = itemCount;
        itemBounds = new int[visibleCount][4];
    }

    public int releaseFrames() {
        // Number of visible rows.
        return visibleCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void clearItems() {
        // Only counted slots are cleared and the arrays keep their length; selected, topIndex and
        // pendingIndex are left as they are.
        for (int i = 0; i < itemCount; i++) {
            items[i] = null;
            disabled[i] = false;
        }
        itemCount = 0;
    }

    public int getCursorIndex() {
        // -1 for an empty list or a cursor past the last row.
        return (itemCount > 0 && selected < itemCount) ? selected : -1;
    }

    public Object getCursorItem() {
        return selected >= 0 && selected < itemCount ? items[selected] : null;
    }

    public int getSelectedIndex() {
        // Same as getCursorIndex: the cursor, not the submitted row that getIndex returns.
        return getCursorIndex();
    }

    public void setWidth(int width) {
        // Sets the width without clamping it to the screen.
        this.width = width;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    /** Back to the first item with nothing submitted. */
    public void resetSelection() {
        pendingIndex = -1;
        topIndex = 0;
        // setSelected fires the change event only if the cursor was not already 0; an empty list
        // makes the cursor -1.
        setSelected(0);
    }

    public void setScrollBarRenderer(ScrollBarRenderer renderer) {
        // A ScrollBarRenderer is stored in the Context2 field, which the assignment requires it to
        // be.
        scrollBar = renderer;
    }

    /** The cursor's drawing style; -1 draws none. */
    public void setSelectionMode(int style) {
        this.style = style;
    }
}
