package unnamed;

/** A place of the local player's skill grid (LocalPlayer.skillGrid); no file reads one yet. */
public class SkillSlot {
}
