package unnamed;

public class Config3 {
    public BattleContext battle;
    public boolean canAct;
    public static Actor2 localInstance;
    public String name;
    public static Config3 player;
    public int stage;
}
