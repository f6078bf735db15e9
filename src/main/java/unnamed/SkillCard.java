package unnamed;

/** An item that teaches the skill of its id, from minLevel on. */
public class SkillCard extends Requirement {
    public int minLevel;
}
