package unnamed;

/**
 * The player's standing in play as the save data and the server carry it: BattleStats' fighting
 * stats, the guild it leads or joined (currentMode: the leader's id, subState: the guild's id,
 * flags), the stage counted from baseStage, whether actions are locked or busy, and the
 * effects in force (ids, powers, end times).
 */
public class GameState extends BattleStats {
    public static final GameState instance = new GameState();
    /** The highest level a party may ask for, and the level filter a new party starts with. */
    public static int maxLevel = 99;
    public static final int DEFAULT_FILTER = 99;

    public int currentMode;
    public int subState;
    public int flags;
    public int stage;
    public int baseStage;
    public boolean locked;
    public boolean busy;
    public int activeEffectCount;
    public int[] activeEffectIds = new int[16];
    public int[] activeEffectPowers = new int[16];
    public long[] activeEffectEndTimes = new long[16];

    static {
        BattleStats.instance = instance;
    }

    /** Asks for the party's settings: level range, time, member count and name. */
    public void applyConfig(int maxLevel, int minLevel, long time, int count, Object name) {
        GameUtil.setBattleInfo(3, minLevel, maxLevel, time, count, String.valueOf(name));
    }
}
