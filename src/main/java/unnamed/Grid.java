package unnamed;

/** Items laid out in a row or grid with the given gaps. */
public class Grid extends LayoutPanel {
    public boolean fillWidth;
    public int columns = 1;
    public int rows = 1;

    public Grid(Object[] items, int[] gaps) {
        super(items, gaps);
    }

    public Grid(Object[] items, int[] gaps, int columns, int rows) {
        super(items, gaps);
        this.columns = columns;
        this.rows = rows;
    }
}
