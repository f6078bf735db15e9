package unnamed;

import java.util.Vector;

/** A window of rows that scrolls: its header, padding and spacing, and the selected row. */
public class ScrollPanel extends ActionSource {
    public int rowHeight;
    public int rowCount;
    public Style style;
    public int columns = 1;
    public int alignMode;
    public int marginLeft;
    public int headerOffset;
    public int boundsWidth;
    public int boundsHeight;
    public LayoutPanel header;
    public final Vector rows = new Vector();
    private int[] padding = new int[4];
    private int[] spacing = new int[4];
    private int selection;
    private boolean building;

    public ScrollPanel(int rowHeight, int rowCount, Style style) {
        this.rowHeight = rowHeight;
        this.rowCount = rowCount;
        this.style = style;
    }

    public ScrollPanel() {
        this(16, 0, null);
    }

    public void beginBuild() {
        building = true;
        for (int i = 0; i < rows.size(); i++) removeChild((Component) rows.elementAt(i));
        rows.removeAllElements();
    }

    public void addRow(Component row) {
        rows.addElement(row);
        addChild(row);
    }

    /** A row of text (LayoutPanel draws text rows in white). */
    public void addText(String text, int color) {
        addRow(new LayoutPanel(new Object[] {text}, null));
    }

    public void setPosition(int x, int y) {
        this.posX = this.x = x;
        this.posY = this.y = y;
    }

    public void setInsets(int l, int t, int r, int b) { padding = new int[] {l, t, r, b}; }
    public void setSpacing(int l, int t, int r, int b) { spacing = new int[] {l, t, r, b}; }
    public void setSelection(int i) { selection = i; }
    public int getSelection() { return selection; }

    /** Sizes the window to its rows. */
    public void pack() {
        building = false;
        int n = Math.max(rows.size(), rowCount);
        boundsWidth = width = marginLeft + padding[0] + padding[2] + 8 * 16 * columns;
        boundsHeight = height = padding[1] + padding[3] + n * (rowHeight + spacing[1] + spacing[3]);
    }

    public void open() {
        if (building) pack();
        visible = true;
    }

    public void dispose() {
        rows.removeAllElements();
        super.dispose();
    }
}
