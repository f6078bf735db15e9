package unnamed;

/**
 * What equipment and skill scripts add up while they run, per apply level (0 to 5): stat
 * bonuses, regeneration, damage, status and element flags and rates. source and target are the
 * units a running script acts between.
 */
public class ScriptState {
    public static final int LEVELS = 6;
    public static ScriptState instance = new ScriptState();

    public Actor2 source;
    public Actor2 target;
    public BattleContext battle;
    public Entry item;
    public Object result;
    public boolean cancelled;
    public boolean running;

    public int[][] statBonuses = new int[LEVELS][9];
    public int[] hpRegen = new int[LEVELS];
    public int[] mpRegen = new int[LEVELS];
    public int[] damageBonus = new int[LEVELS];
    public int[] statusFlags = new int[LEVELS];
    public int[] elementFlags = new int[LEVELS];
    public int[][] attackBonuses = new int[LEVELS][9];
    public int[][] defenseBonuses = new int[LEVELS][9];
    public int[][] elementAttack = new int[LEVELS][3];
    public int[][] elementDefense = new int[LEVELS][3];
    public int[][] elementRates = new int[LEVELS][14];
    public int[][] statusRates = new int[LEVELS][14];

    /** Clears every sum. */
    public void reset() {
        for (int l = 0; l < LEVELS; l++) {
            java.util.Arrays.fill(statBonuses[l], 0);
            java.util.Arrays.fill(attackBonuses[l], 0);
            java.util.Arrays.fill(defenseBonuses[l], 0);
            java.util.Arrays.fill(elementAttack[l], 0);
            java.util.Arrays.fill(elementDefense[l], 0);
            java.util.Arrays.fill(elementRates[l], 0);
            java.util.Arrays.fill(statusRates[l], 0);
        }
        java.util.Arrays.fill(hpRegen, 0);
        java.util.Arrays.fill(mpRegen, 0);
        java.util.Arrays.fill(damageBonus, 0);
        java.util.Arrays.fill(statusFlags, 0);
        java.util.Arrays.fill(elementFlags, 0);
    }

    /** Starts a script run: nothing cancelled, no result yet. */
    public void begin() {
        cancelled = false;
        result = null;
        running = true;
    }

    public void finish() {
        running = false;
    }

    /** Ends the equipment pass: the piece being applied is no longer current. */
    public void endEquip() {
        item = null;
        running = false;
    }
}
