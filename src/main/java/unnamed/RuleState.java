package unnamed;

public class RuleState {
    public boolean enabled;
    public static RuleState instance;
    public int mode;
    public int ruleType;
}
