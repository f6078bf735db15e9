package unnamed;

/**
 * The player's five base stats and the points left to spend on them (the player's are
 * GameState.instance's, which the stat rules read). Raising a stat to a value costs
 * costFor(value) points.
 */
public class StatBlock {
    /** Jobs below this number (the job table's size) have the third status bar. */
    public static final int JOB_LIMIT = 64;
    public int str;
    public int dex;
    public int intel;
    public int vit;
    public int luk;
    public int points;

    /** Points to raise a stat from value - 1 to value: 2 up to 11, one more every ten after. */
    public static int costFor(int value) {
        return value < 2 ? 2 : (value - 2) / 10 + 2;
    }

    public void setStats(int str, int dex, int intel, int vit, int luk, int points) {
        this.str = str;
        this.dex = dex;
        this.intel = intel;
        this.vit = vit;
        this.luk = luk;
        this.points = points;
    }
}
