package unnamed;

/** Pay server request 24: a page of the consume history (size items from index). */
public class HistoryQuery extends Order {
    public int index;
    public int size;

    public HistoryQuery() {
        super(24);
    }
}
