package unnamed;

/** Debug: the skills of the table in use, by id and level, for the character. */
class SkillMenu extends MenuScene {
  Actor character;

  SkillMenu(Actor character) {
    super(1);
    this.character = character;
    cancelKey = 0x15;
    SkillTable table = SkillTable.current != null ? SkillTable.current : SkillTable.EMPTY;
    String[] rows = new String[table.size];
    for (int i = 0; i < table.size; i++) {
      rows[i] = table.skills[i].id + " Lv" + table.skills[i].level;
    }
    addMenu(new ListBox(rows));
  }
}
