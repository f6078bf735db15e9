/*
 * Lays out and draws one horizontal row of choices after an optional label, and moves a wrapping
 * selection among them. The choices are either arbitrary items (strings, other objects or
 * Components) or colored square swatches. The constructors measure the items once to fix width,
 * height and the gap between items. paint then places each item and records its screen x and width
 * in bounds. update reads left/right steps and pointer hits against those recorded bounds, wraps
 * the index and fires a change event, so pointing only works once the row has been painted at
 * least once.
 */
package unnamed;

//creates a single row of selectable or value-changable items
public class ChoiceRow extends Control {

    private Object items[];
    private int itemColors[];
    private int selectedIndex;
    private int spacing;
    private int labelColor;
    private String label;
    private int labelWidth;
    /**
     * One {x, width} pair per item. It is written during paint and read by update for pointer
     * hits, so it must be reallocated whenever items is replaced.
     */
    private int bounds[][];	//x, width component array
    /**
     * When set, the items (but not the label) are hidden during the blink phase unless a screen
     * capture is pending, which makes the row blink.
     */
    public boolean skipDraw;

    /**
     * Same as the item constructor, then overrides the default white label color.
     */
    public ChoiceRow(String label, int labelColor, int labelChars, Object items[], int edgeTotal) {
        this(label, labelChars, items, edgeTotal);
        this.labelColor = labelColor;
    }

    /**
     * Builds a swatch row: each color in itemColors becomes one square glyph item, measured as
     * text, and paint later draws each square in its own color.
     */
    public ChoiceRow(String label, int labelChars, int itemColors[], int edgeTotal) {

        labelColor = UiTheme.COLOR_WHITE;

        //get the custom colors to render out
        this.label = label;
        this.itemColors = itemColors;
        this.items = new Object[itemColors.length];

        //render the squares based on the number of items present
        for (int i = 0; i < itemColors.length; i++) {
            items[i] = "\u25A0";
        }

        //check each item, calculate the total spacing
        int totalWidth = 0;
        for (int i = 0; i < items.length; i++) {
            int w;
            int h;
            if (items[i] instanceof Component) {
                Component comp = ((Component) items[i]);
                comp.active = true;
                w = comp.getWidth();
                h = comp.getHeight();
                if (edgeTotal <= 0) {
                    this.width += w;
                }
            } else {
                String str = items[i].toString();
                w = UiTheme.font.stringWidth(str);
                h = UiTheme.font.getHeight();
            }

            totalWidth += w;
            // make sure the largest one has the full size
            if (this.height < h) {
                this.height = h;
            }
        }

        //set the size of the choice row itself
        if (edgeTotal < 0) {
            // A negative edgeTotal sizes the row to its items; zero or a positive value fixes the
            // item area at edgeTotal pixels.
            this.width = totalWidth;
        } else {
            this.width = edgeTotal;
        }

        //calculate the spacing between each item
        if ((edgeTotal > 0) && (items.length >= (2))) {
            // Leftover width is shared between the gaps: edgeTotal 100, items totalling 70 and 4
            // items give (100 - 70) / 3 = 10 pixels between items. With fewer than two items,
            // spacing stays 0.
            this.spacing = (this.width - totalWidth) / (items.length - 1);
        }

        //calculate the overall row width accomodating the label
        if (label == null) {
            // A null label takes no room, which also keeps stringWidth from being called on it
            // below.
            labelChars = 0;
        }
        // A non-negative labelChars reserves a fixed column (6 chars of base width 5 give 30
        // pixels) so that rows line up; a negative value fits the label text itself.
        if (labelChars >= 0) {
            labelWidth = UiTheme.getBaseCharWidth() * labelChars;
        } else {
            labelWidth = UiTheme.font.stringWidth(label);
        }
        this.width += labelWidth;

        //setup the control
        autoSize = true;
        // Bounds are only allocated here; paint fills them in.
        int bounds[][] = new int[itemColors.length][2];
        this.bounds = bounds;

    }

    /**
     * Builds a row of the given items: strings and other objects are measured with the theme font,
     * Components by their own size and marked active, and height becomes that of the tallest item.
     */
    public ChoiceRow(String label, int labelChars, Object items[], int edgeTotal) {

        labelColor = UiTheme.COLOR_WHITE;

        //set the label and the items
        this.label = label;
        this.items = items;

        //compute the total item width
        int totalWidth = 0;
        for (int i = 0; i < items.length; i++) {
            int w;
            int h;
            if (items[i] instanceof Component) {
                Component comp = ((Component) items[i]);
                comp.active = true;
                w = comp.getWidth();
                h = comp.getHeight();
                if (edgeTotal <= 0) {
                    this.width += w;
                }
            } else {
                String str = items[i].toString();
                w = UiTheme.font.stringWidth(str);
                h = UiTheme.font.getHeight();
            }

            totalWidth += w;
            // make sure the largest one has the full size
            if (this.height < h) {
                this.height = h;
            }
        }

        //set the size of the choice row itself
        if (edgeTotal < 0) {
            this.width = totalWidth;
        } else {
            this.width = edgeTotal;
        }

        //calculate the spacing between each item
        if ((edgeTotal > 0) && (items.length >= (2))) {
            this.spacing = (this.width - totalWidth) / (items.length - 1);
        }

        //calculate the overall width
        if (label == null) {
            labelChars = 0;
        }
        if (labelChars >= 0) {
            labelWidth = UiTheme.getBaseCharWidth() * labelChars;
        } else {
            labelWidth = UiTheme.font.stringWidth(label);
        }
        this.width += labelWidth;

        autoSize = true;
        int bounds[][] = new int[items.length][2];
        this.bounds = bounds;

    }

    /**
     * Event 2 carries the new index to listeners; confirm in update sends event 1 instead.
     */
    private void fireChange() {
        fireEvent(2, selectedIndex);
    }

    /**
     * Listeners only hear real changes, and the index is not range-checked or wrapped here.
     */
    public void setSelected(int index) {
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            fireChange();
        } else {
            this.selectedIndex = index;
        }
    }

    /**
     * Only swaps the items and reallocates bounds; width, height, spacing and selectedIndex keep
     * their earlier values.
     */
    public void setItems(Object items[]) {
        this.items = items;
        int bounds[][] = new int[items.length][2];
        this.bounds = bounds;
    }

    @Override
    protected void paint(Graphics g) {

        int dx;

        // draw off the label
        if (label != null) {
            g.setColor( labelColor);
            // The baseline is centred in the row height so that the label lines up with taller
            // Component items.
            g.drawString( label, x, y + UiTheme.font.getAscent() + ((height - UiTheme.font.getHeight()) / 2));
        }

        // Items vanish only when skipDraw and the blink phase are both on and no capture is
        // pending.
        if (!skipDraw || !Config.instance.blinkPhase || ScreenCapture.instance.pending) {

            // draw the items
            dx = x + labelWidth;
            for (int i = 0; i < items.length; i++) {

                int ddx;
                // Records this item's left edge for pointer hits in update.
                bounds[i][0] = dx;

                // Swatch mode: each square is drawn in its own color, and the selected one gets a
                // white outline square drawn over it at the same spot.
                if (this.itemColors != null) {
                    g.setColor( this.itemColors[i]);
                    String str = String.valueOf(items[i]);
                    ddx = dx;
                    g.drawString( str, ddx, y + UiTheme.font.getAscent() + ((height - UiTheme.font.getHeight()) / 2));
                    if (i == selectedIndex) {
                        g.setColor( UiTheme.COLOR_WHITE);
                        g.drawString( "\u25A1", ddx, y + UiTheme.font.getAscent() + ((height - UiTheme.font.getHeight()) / 2));
                    }
                    dx += UiTheme.font.stringWidth(str);
                    bounds[i][1] = UiTheme.font.stringWidth(str);
                } else //check if this is component
                if (items[i] instanceof Component) {
                    // Components are moved to the running x every frame and centred vertically
                    // before drawing.
                    int by = y + ((height - ((Component) items[i]).getHeight()) / 2);
                    ((Component) items[i]).x = dx;
                    ((Component) items[i]).y = by;
                    ((Component) items[i]).draw( g);
                    dx += ((Component) items[i]).getWidth();
                    bounds[i][1] = ((Component) items[i]).getWidth();
                } else {
                    // Plain items show selection only by color: white for the selected one, gray
                    // for the rest.
                    if (i == selectedIndex) {
                        g.setColor( UiTheme.COLOR_WHITE);
                    } else {
                        g.setColor( UiTheme.COLOR_GRAY);
                    }
                    String str = String.valueOf(items[i]);
                    g.drawString( str, dx, y + UiTheme.font.getAscent() + ((height - UiTheme.font.getHeight()) / 2));
                    dx += UiTheme.font.stringWidth(str);
                    bounds[i][1] = UiTheme.font.stringWidth(str);
                }

                // The gap is added after every item, including the last.
                dx += spacing;

            }
        }

    }

    @Override
    protected void update() {

        int lastIndex = selectedIndex;

        if (items != null) {
            if (items.length > 0) {		//if there are any items

                // Left/right steps move the selection first; results out of range are wrapped
                // further down.
                selectedIndex += FrameInfo.instance.stepX();

                //get a selection based on pointing
                if (ButtonSkin.optionToggleA) {
                    if (bounds != null) {

                        outerResetLoop:
                        for (int i = 0; i < bounds.length; i++) {
                            // Each hit box starts half a gap left of the item and spans its width
                            // plus one gap, so the space between items is clickable too. With
                            // spacing 10, an item at x 50 of width 8 covers 45 to 63.
                            int dx = bounds[i][0] - spacing / 2;
                            int w = bounds[i][1];
                            int ww = w + spacing;

                            //pointers instead of direction keys
                            int nPointers = Pointer.getAll().length;
                            for (int j = 0; j < nPointers; j++) {

                                Pointer p = Pointer.getAll()[j];
                                //if its under the option box
                                if ((dx <= p.x) && (p.x <= dx + ww)
                                        && (y <= p.y) && (p.y <= y + height)) {

                                    // Pointing at the item that is already selected changes
                                    // nothing and spawns no spark.
                                    if (i != lastIndex) {
                                        //move current selection there
                                        selectedIndex = i;
                                        UiRenderer.spawnSpark(dx, y, ww, height);
                                    }

                                    // The first item found under any pointer wins; later items and
                                    // pointers are not checked.
                                    break outerResetLoop;
                                }
                            }
                        }
                    }

                }

                // Wraps at both ends: stepping left from 0 lands on the last item, and stepping
                // right past the end lands on 0.
                if (selectedIndex < 0) {
                    selectedIndex = items.length - 1;
                } else if (selectedIndex >= items.length) {
                    selectedIndex = 0;
                }

                // if selection has changed, broadcast
                if (selectedIndex != lastIndex) {

                    // sound and listener event
                    SoundPlayer2.instance.play("se_cursor2");
                    fireChange();
                }

                // Only the selected Component gets focus and a tick each frame; every other
                // Component is blurred.
                for (int i = 0; i < items.length; i++) {
                    if (items[i] instanceof Component) {
                        Component thisMan = ((Component) items[i]);

                        if (i == selectedIndex) {
                            thisMan.focus();
                            thisMan.tick();
                        } else {
                            thisMan.blur();
                        }
                    }
                }
            }

        }

        // Confirm fires event 1 with the current index, even when the row has no items.
        if (FrameInfo.instance.isConfirmPressed()) {

            fireEvent(1, this.selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getSelectedItem() {
        // Guards against an index set out of range through setSelected, which does not clamp.
        if ((selectedIndex < 0) || (selectedIndex >= items.length)) {
            return null;
        }
        return items[selectedIndex];
    }
}
