package unnamed;

/** The map's special rule: whether one is on, its type and mode. */
public class RuleState {
    public static final RuleState instance = new RuleState();
    public boolean enabled;
    public int ruleType;
    public int mode;
}
