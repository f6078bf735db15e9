package unnamed;

/** The player's own unit in the field and the battle, and whether it may act now. */
public class Config3 extends Actor2 {
    public boolean canAct = true;
}
