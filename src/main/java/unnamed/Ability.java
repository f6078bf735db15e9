package unnamed;

public class Ability {
    public int classMask;
    public int requiredLevel;
    public boolean usableInBattle() { return false; }
    public boolean usableInField() { return false; }
}
