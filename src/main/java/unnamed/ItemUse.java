package unnamed;

public class ItemUse {
    public static ItemUse instance;
    public boolean canUse(Actor2 a0, Actor2 a1, int a2) { return false; }
    public void reset() { }
}
