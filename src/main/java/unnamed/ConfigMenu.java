package unnamed;

/** Debug: the engine's display switches; confirm turns the chosen one over. */
class ConfigMenu extends MenuScene {
  ConfigMenu() {
    super(1);
    cancelKey = 0x15;
    addMenu(new ListBox(new String[] { "", "", "" }));
    refresh();
  }

  void refresh() {
    ListBox lb = boxes[0];
    lb.items[0].text = "fps=" + AdManager.fpsOverlay;
    lb.items[1].text = "map=" + AdManager.mapOverlay;
    lb.items[2].text = "collision=" + AdManager.collisionView;
    lb.updateWidth();
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    if (depth == 1 && fi.isConfirmPressed()) {
      int i = boxes[0].selectedIndex;
      if (i == 0) AdManager.fpsOverlay = !AdManager.fpsOverlay;
      if (i == 1) AdManager.mapOverlay = !AdManager.mapOverlay;
      if (i == 2) AdManager.collisionView = !AdManager.collisionView;
      refresh();
    }
    super.onTick(mg, fi);
  }
}
