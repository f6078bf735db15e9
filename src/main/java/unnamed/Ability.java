package unnamed;

/** An ability (each Skill is one): which classes (bit mask by class index) may use it, from what level, and where. */
public class Ability {
    public long classMask = -1L;
    public int requiredLevel;
    public boolean inField = true;
    public boolean inBattle = true;

    public boolean usableInField() { return inField; }
    public boolean usableInBattle() { return inBattle; }
}
