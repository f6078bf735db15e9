package unnamed;

/** One skill of a job's board: its description, its level, and whether it has been refined. */
public class CharacterInfo extends Item {
    public boolean upgraded;
    public int level;
}
