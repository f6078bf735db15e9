package unnamed;

/** The map window of the field's settings: how many lines it shows and what it filters. */
public class Menu2 extends ActionSource {
    public int visibleLines;
    public int filterMask;

    public void setVisibleLineCount(int n) { visibleLines = n; }
    public void setFilterMask(int mask) { filterMask = mask; }
}
