package unnamed;

/**
 * The NPCs that offer something when the player talks to them: kind 1 a request (details,
 * title, level range, limit), kind 2 an entry (title, level range, limit and the allowed-status
 * flags). Parallel arrays, one row per NPC id.
 */
public class EnemyTable {
    public static EnemyTable instance = new EnemyTable();
    public int[] ids = new int[0];
    public int[] kinds = new int[0];
    public int[] minLevels = new int[0];
    public int[] maxLevels = new int[0];
    public String[] details = new String[0];
    public String[] titles = new String[0];
    public int[] limits = new int[0];
    public byte[] flags = new byte[0];

    /** The row of the NPC id, or -1. */
    public int indexOf(int id) {
        for (int i = 0; i < this.ids.length; i++) {
            if (this.ids[i] == id) {
                return i;
            }
        }
        return -1;
    }
}
