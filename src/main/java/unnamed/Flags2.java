package unnamed;

public class Flags2 {
    public static boolean bonusSkillsEnabled;
    public static boolean debug;
}
