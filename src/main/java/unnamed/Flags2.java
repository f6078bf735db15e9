package unnamed;

/** Switches of the title and crafting code. */
public class Flags2 {
    public static boolean debug;
    public static boolean bonusSkillsEnabled;
}
