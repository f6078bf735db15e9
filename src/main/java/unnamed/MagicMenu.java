package unnamed;

/** Debug: the active skills (magic) of the table in use, by id and cost. */
class MagicMenu extends MenuScene {
  MagicMenu() {
    super(1);
    cancelKey = 0x15;
    SkillTable table = SkillTable.current != null ? SkillTable.current : SkillTable.EMPTY;
    java.util.Vector rows = new java.util.Vector();
    for (int i = 0; i < table.size; i++) {
      Skill skill = table.skills[i];
      if (skill.type == Skill.TYPE_ACTIVE) {
        rows.addElement(skill.id + " MP" + skill.mpCost);
      }
    }
    String[] items = new String[rows.size()];
    rows.copyInto(items);
    addMenu(new ListBox(items));
  }
}
