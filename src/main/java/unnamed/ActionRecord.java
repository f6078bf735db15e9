package unnamed;

/**
 * What a unit is doing in the field: whether it is active, its attack and defense values, the
 * item it came from, the units it acts for and its parameter.
 */
public class ActionRecord {
    /** A value with its kind, such as the defense the action grants. */
    public static class Value {
        public int value;
    }

    /** Where an action comes from. */
    public static class Source {
        public Item item;
    }

    public boolean active;
    /** The motion the action plays, e.g. "SitDown StandUp". */
    public String name = "";
    public int attack;
    public int param;
    public Source source;
    public Actor[] owners = new Actor[1];
    public Actor[] targets = new Actor[0];
    private final Value defense = new Value();

    public boolean isActive() { return active; }
    public boolean startsWith(String prefix) { return name.startsWith(prefix); }
    public Value getDefense() { return defense; }
    public int targetCount() { return targets.length; }

    public void cancel() {
        active = false;
        targets = new Actor[0];
    }
}
