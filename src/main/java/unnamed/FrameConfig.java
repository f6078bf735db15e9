package unnamed;

/** A page's state that carries the ids chosen on it ("selectedIds"). */
public class FrameConfig extends ContentState {
    public FrameConfig(int status) {
        super(status);
    }

    public int[] getSelectedIds() {
        Object ids = getExtra("selectedIds");
        return ids instanceof int[] ? (int[]) ids : new int[0];
    }
}
