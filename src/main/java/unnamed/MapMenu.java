package unnamed;

/** Debug: the job's name and the map and flags of the game data in use. */
class MapMenu extends MenuScene {
  MapMenu(int job) {
    super(1);
    cancelKey = 0x15;
    GameData data = GameData.current();
    addMenu(new ListBox(new String[] {
      "job=" + GameConfig.instance.jobNames[job], "map=" + data.getMap(), "flags=" + data.flagCount
    }));
  }
}
