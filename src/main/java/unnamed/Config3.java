package unnamed;

/** The player's own unit in the field and the battle, and whether it may act now. */
public class Config3 extends Actor2 {
    /** The local player's unit. */
    public static Actor2 localInstance;
    public static Config3 player;
    public boolean canAct = true;
}
