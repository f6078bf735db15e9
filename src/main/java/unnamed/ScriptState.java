package unnamed;

public class ScriptState {
    public int[][] attackBonuses;
    public BattleContext battle;
    public boolean cancelled;
    public int[] damageBonus;
    public int[][] defenseBonuses;
    public int[][] elementAttack;
    public int[][] elementDefense;
    public int[] elementFlags;
    public int[][] elementRates;
    public int[] hpRegen;
    public static ScriptState instance;
    public EquipEntry item;
    public int[] mpRegen;
    public Object result;
    public Actor2 source;
    public int[][] statBonuses;
    public int[] statusFlags;
    public int[][] statusRates;
    public Actor2 target;
    public void begin() { }
    public void endEquip() { }
    public void finish() { }
    public void reset() { }
}
