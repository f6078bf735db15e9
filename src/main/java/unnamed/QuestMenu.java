package unnamed;

/** Debug: the quest state's stage, mode, location and state. */
class QuestMenu extends MenuScene {
  QuestMenu() {
    super(1);
    cancelKey = 0x15;
    addMenu(new ListBox(new String[] {
      "stage=" + QuestState.getStage(), "mode=" + QuestState.getMode(),
      "location=" + QuestState.getLocation(), "state=" + QuestState.getState()
    }));
  }
}
