package unnamed;

/** The level table's bounds: no character goes past maxLevel. */
public class LevelTable {
    public static int maxLevel = 99;
}
