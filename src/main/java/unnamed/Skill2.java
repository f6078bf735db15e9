package unnamed;

/** An item that acts as a skill when used: whom it targets and the script it runs. */
public class Skill2 extends Requirement {
    public int targetType;
    public byte[] script;
}
