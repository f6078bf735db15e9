package unnamed;

/** Debug: the character slots; confirm makes the chosen one current. */
class CharacterSlotMenu extends MenuScene {
  Actor character;

  CharacterSlotMenu(Actor character) {
    super(1);
    this.character = character;
    cancelKey = 0x15;
    String[] rows = new String[Game2.instance.slotCount()];
    for (int i = 0; i < rows.length; i++) {
      rows[i] = "slot " + i;
    }
    addMenu(new ListBox(rows));
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    if (depth == 1 && fi.isConfirmPressed()) {
      Game2.instance.selectSlot(boxes[0].selectedIndex);
    }
    super.onTick(mg, fi);
  }
}
