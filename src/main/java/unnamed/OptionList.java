/*
 * Holds a scrollable column of text lines and Components and draws a fixed number of rows starting
 * at scrollIndex. Text added through addText is broken into lines that fit the inner width, with a
 * color kept in a parallel vector at the same index, so both vectors must grow and shrink
 * together. update moves scrollIndex by key steps or pointer drags and clamps it so that a full
 * page stays filled. On confirm, or on a quick tap when enabled, it calls confirmSelection, which
 * fires event 4 and closes the list.
 */
package unnamed;

import java.util.Vector;

// A list of labels that a user can scroll through
public class OptionList extends AnimatedWidget {
    
    /**
     * Drawn centred above the list, with its bottom gapY pixels above the list's top.
     */
    public Component header = null;
    
    public int gapY;
    /**
     * 0 left-aligns rows after padLeft; 1 centres each row in the full width.
     */
    public int alignMode = 0;
    /**
     * 1 centres a list shorter than a page vertically; any other value starts rows at padTop.
     */
    public int vAlignMode = 0;
    public boolean autoSelect = true;
    
    /**
     * Id of the pointer currently dragging the list, or -1 when none holds it.
     */
    private int dragId = -1;
    
    /**
     * Pointer y at the moment the drag began; drag distance is measured from it.
     */
    private int pointerY;
    
    private int scrollIndex;
    
    /**
     * scrollIndex at the moment the drag began; drag rows are added to it.
     */
    private int anchorIndex;
    
    public boolean loopCursor = false;
    
    long pressTime = 0;
    
    /**
     * A release sooner than holdMillis after the press counts as a tap.
     */
    long holdMillis = 200;

    private Vector items;
    private Vector itemColors;

    /**
     * When true, lines are drawn as plain colored chars and the flag is passed inverted to
     * fitCharsLength. When false, lines are drawn as markup and open color tags are carried across
     * line breaks.
     */
    public boolean wrapText;

    /**
     * Unscaled inner width plus padding, used for line breaking; width is the scaled size on
     * screen.
     */
    private int lineWidth = 0;
    private int itemGap;
    private int visibleCount;
    private int charCount;
    public int itemHeight;

    public OptionList(int charCount, int visibleCount, Context2 context) {
        setMaxWidth(160);
        setContext(context);
        items = new Vector();
        itemColors = new Vector();
        itemGap = 1;
        this.visibleCount = visibleCount;
        this.charCount = charCount;


        // Must be set before computeSize, which builds height from it.
        itemHeight = UiTheme.font.getHeight();

        computeSize();
        relayout();

        applyDefaults();
    }

    // shrink to the screen width, keeping the ratio of the paddings
    private void clampWidth() {
        int screenWidth = Screen.getWidth();
        if (width > screenWidth) {
            // pl is the content width and is kept as is; the pixels left for padding are split in
            // the old left:right ratio. Example: width 200, pads 20 and 60, screen 180 give width
            // 178, 58 pixels of padding, padLeft 14 and padRight 44.
            int pl = (width - padLeft - padRight);

            width = screenWidth - 2;
            int spl = (width - pl);

            padLeft = (padLeft * spl) / (padLeft + padRight);
            padRight = spl - padLeft;

        }
    }

    public void addText(String txt, int color) {
        addText(txt.toCharArray(), color);
    }

    /**
     * Each line produced becomes its own item with the same color; a null array adds nothing.
     */
    public void addText(char txt[], int color) {
        if (txt == null) {
            return;
        }

        // rebreak into lines
        int nl = lineWidth - padLeft - padRight;
        char over[] = new char[14];
        boolean hasOver = false;
        int rl = 0;
        while (true) {
            // fitCharsLength returns the index just past the last char that fits in nl pixels from
            // rl, and the loop stops once that index reaches the end.
            int rel = CanvasUtil.fitCharsLength(txt, rl, txt.length - rl, nl, !wrapText, UiTheme.font);

            // just insert whole thing
            char line[];
            // Text that fits on one line is stored as the caller's own array, without a copy.
            if (rl == 0 && rel >= txt.length) {
                line = txt;
            } // insert partial array
            else {
                line = new char[rel - rl];
                System.arraycopy(txt, rl, line, 0, line.length);
            }

            // carry an open color tag over to the next line
            if (!wrapText) {

                // Prefixes the color tag left open by the previous line so this line starts in the
                // same color.
                if (hasOver) {
                    char comb[] = new char[over.length + line.length];
                    System.arraycopy(over, 0, comb, 0, over.length);
                    System.arraycopy(line, 0, comb, over.length, line.length);
                    line = comb;
                }

                // check for tags
                int fc = line.length - 1;
                int ilc = -1;
                while (fc >= 0) {
                    if ((line[fc] == '<') && (CanvasUtil.startsWithAt(HtmlText.color, fc + 1, line))) {
                        System.arraycopy(line, fc, over, 0, over.length);
                        ilc = fc + over.length;
                        hasOver = true;
                        break;
                    }
                    fc--;
                }

                if (hasOver) {
                    // A closing color tag at or after ilc means the tag closes on this line, so
                    // nothing is carried.
                    fc = line.length - 2;
                    while (fc >= 0) {
                        if ((line[fc] == '<') && (line[fc + 1] == '/') && (CanvasUtil.startsWithAt(HtmlText.color, fc + 2, line)) && (fc >= ilc)) {
                            hasOver = false;
                        }
                        fc--;
                    }
                }

            }
            // Text and color are appended together, keeping index i of both vectors aligned.
            items.addElement(line);
            itemColors.addElement(new Integer(color));


            if (rel >= txt.length) {
                return;
            } else {
                rl = rel;
            }
        }
    }

    @Override
    protected void paint(Graphics g) {

        scrollbar.render( this, g);
        // In these focus and phase states, nothing but the scrollbar frame is drawn.
        if( (( getFocusIndex() == 5 ) && ( getPhase() == 1 )) ||
            (( getFocusAnchor() == 5 ) && ( getPhase() == 2 )) ) {
            return;
        }

        if (header != null) {
            header.x = x + (width - header.getWidth()) / 2;
            header.y = (y - header.getHeight()) - gapY;
            header.draw( g);
        }



        // scrollbar

        if( visibleCount < items.size()) {
            // The track appears only when there are more items than visible rows.
            scrollbar.paintTrack(visibleCount, items.size(),
                         scrollIndex, this, g);
        }

        // paint the items
        int by = y;

        if ((vAlignMode == 1) && (items.size() < visibleCount)) {
            // Centres short lists vertically: 3 rows of height 10 with gap 1 take 32 pixels, so in
            // a 60-pixel list they start 14 pixels down.
            int ph = (itemHeight * items.size()) + (itemGap * (items.size() - 1));

            by += (height - ph) / 2;
        } else {
            by += padTop;
        }

        // Draws at most visibleCount items from scrollIndex, stopping early at the end of the
        // list.
        for (int i = scrollIndex; (i < scrollIndex + visibleCount) && ((items.size() - 1) >= i); i++) {

            // get item and y
            Object obj = items.elementAt(i);
            int dy = by + ((itemHeight + itemGap) * (i - scrollIndex));

            int dx = x;
            if (alignMode == 0) {
                dx += padLeft;
            }
            if (obj instanceof Component) {
                Component wi = (Component) obj;

                if (alignMode == 1) {
                    dx += (width - wi.getWidth()) / 2;
                }
                wi.setX(dx);
                wi.setY(dy);
                wi.draw( g);

            } else if (obj instanceof char[]) {

                char c[] = (char[]) obj;
                if (alignMode == 1) {
                    // Centring uses the measured char width scaled with scaleY, as width was in
                    // computeSize.
                    dx += (width - CanvasUtil.scaleY(CanvasUtil.charsWidth(c, UiTheme.font))) / 2;
                }

                if (wrapText) {

                    g.setColor( ((Integer) itemColors.elementAt(i)).intValue());
                    g.drawChars( c, dx, dy + UiTheme.font.getAscent(), 0, c.length);

                } else {

                    // Markup mode sets the base color, then lets drawHtml apply inline color tags.
                    HtmlText.setTextColor(((Integer) itemColors.elementAt(i)).intValue());
                    HtmlText.drawHtml(c, dx, dy + UiTheme.font.getAscent(), 0, c.length, g);


                }
            }
        }


        if (overlay != null) {
            paintOverlay( g);
        }

    }

    /** A component drawn over the list, if any. */
    public Component overlay;

    protected void paintOverlay(Graphics g) {
        overlay.draw(g);
    }

    public void addItem(Component c) {
        items.addElement(c);
        // A placeholder color keeps itemColors aligned with items.
        itemColors.addElement(new Integer(0));
    }

    @Override
    public void update() {
        // scrollIndex doubles as the selection; this working copy is changed by pointers and keys,
        // then clamped.
        int auxiliarySelected = scrollIndex;
        boolean interacted = false;
        boolean loopWrapped = false;
        if (ButtonSkin.optionToggleA) {
            Pointer[] plist = Pointer.getAll();
            for (int i = 0; i < plist.length; i++) {
                Pointer p = plist[i];

                if (p.down) {
                    // A new press inside the list bounds grabs the drag if no other pointer holds
                    // it.
                    if (p.pressed && (dragId < 0)) {
                        if ((x <= p.pressX) && (p.pressX <= x + width)
                                && (y <= p.pressY) && (p.pressY <= y + height)) {
                            dragId = p.id;
                            pointerY = p.pressY;
                            anchorIndex = auxiliarySelected;
                            pressTime = System.currentTimeMillis();

                        }
                    }
                    if (dragId == p.id) {
                        if (p.released) {
                            dragId = -1;
                            if (System.currentTimeMillis() < (pressTime + holdMillis)) {
                                interacted = true;
                            }
                        }
                        if (p.dragged) {
                            // Dragging up scrolls forward: with itemHeight 12 and gap 1, a
                            // 39-pixel upward drag adds 3 rows to the anchor.
                            auxiliarySelected = anchorIndex + ((pointerY - p.dragY) / (itemHeight + itemGap));
                        }
                    }
                }
            }
        }
        if (dragId < 0) {
            // Key steps apply only when no pointer is dragging.
            auxiliarySelected += FrameInfo.instance.stepY();
        }
        // Clamps so the last page stays full: 10 items with 4 visible allow 0 to 6. A negative
        // index, or a list shorter than a page, resets to 0.
        if ((auxiliarySelected >= 0) && (items.size() >= visibleCount)) {
            if ((items.size() - auxiliarySelected) < visibleCount) {
                auxiliarySelected = items.size() - visibleCount;
            }
        } else {
            auxiliarySelected = 0;
        }
        if (auxiliarySelected != scrollIndex) {
            scrollIndex = auxiliarySelected;
        }
        // A quick tap that did not move the list confirms, when loopCursor is on and the input
        // mode is not 2.
        loopWrapped = (loopCursor) && (Settings.instance.inputMode != 2)
                && (interacted)
                && (anchorIndex == scrollIndex);
        boolean selectEvent = (FrameInfo.instance.isConfirmPressed())
                || (FrameInfo.instance.isConfirmPressed());
        // With autoSelect off, confirm and taps are ignored here and the caller must call
        // confirmSelection itself.
        if ((autoSelect) && (selectEvent || loopWrapped)) {
            confirmSelection();
        }

    }

    /** Ends the reading: drops the drag, tells the listener (event 4) and closes the list. */
    public void confirmSelection() {
        autoSize = false;

        dragId = -1;
        fireEvent(4, 0);
        close();
    }

    /** Scrolls the list so the line is at the top; -1 goes back to the first. */
    public void setSelectedIndex(int index) {
        scrollIndex = index < 0 ? 0 : index;
    }

    /**
     * lineWidth stays unscaled for line breaking while width uses scaleY. Height stacks
     * visibleCount rows with gaps between them, so 4 rows of 12 with gap 1 give 51 plus top and
     * bottom padding.
     */
    public void computeSize() {
        lineWidth = (charCount * UiTheme.getBaseCharWidth()) + padLeft + padRight;
        width = CanvasUtil.scaleY(charCount * UiTheme.getBaseCharWidth()) + padLeft + padRight;
        height = (itemHeight * visibleCount) + (itemGap * (visibleCount - 1)) + padTop + padBottom;
        clampWidth();
    }

    public void applyDefaults() {
        setDuration(300);
        setAnchor(4, 2, 3, 0);
    }

    /**
     * Empties both parallel vectors together and returns to the top; the sizes are kept.
     */
    public void settle() {
        items.removeAllElements();
        itemColors.removeAllElements();
        scrollIndex = 0;
    }

    /**
     * Resizes the list to show every current item at once.
     */
    public void dismiss() {
        visibleCount = items.size();
        computeSize();
    }
}
