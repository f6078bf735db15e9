package unnamed;

/** The skills the player has learnt (learnedCount ids, at most 10), and whether a learn is under way. */
public class SkillBook {
    public static final SkillBook instance = new SkillBook();
    public boolean busy;
    public int learnedCount;
    public int[] learnedIds = new int[10];
}
