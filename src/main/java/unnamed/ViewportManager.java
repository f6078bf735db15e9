package unnamed;

/** The detail the 3D view is drawn with: the battle lowers it while its screen is up. */
public class ViewportManager {
    public static final ViewportManager instance = new ViewportManager();
    public static final int DEFAULT_DETAIL = 2;
    public int detailLevel = DEFAULT_DETAIL;

    public void setDetailLevel(int level) {
        this.detailLevel = level;
    }

    /** Back to the default detail. */
    public void reset() {
        this.detailLevel = DEFAULT_DETAIL;
    }
}
