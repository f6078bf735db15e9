package unnamed;

public class SkillSlot {
}
