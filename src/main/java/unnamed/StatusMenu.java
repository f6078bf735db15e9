/*
 * A one-level menu for the player's three stats. It copies character.stats into a Vector3, lets
 * the first three rows set x, y and z of that copy through float prompts, and the fourth row
 * writes the copy into LocalPlayer.localInstance.stats and switches the scene to DefaultScene. The
 * row texts are rewritten after every confirm.
 */
package unnamed;

// プレイヤーを対象にする。ステータスを割り振る

public class StatusMenu extends MenuScene {

  Actor character;
  /**
   * This is a working copy; character.stats is not changed by the prompts.
   */
  Vector3 stats;

  public StatusMenu() {
    super(1);

    cancelKey = 0x15;
    addMenu(new ListBox(new String[] {
      "", "", "", TextTable.get(0x2e2)
    }));

    character = AdManager.instance.getPlayer();
    stats = new Vector3(character.stats);
    ListBox lb = boxes[depth - 1];
    lb.items[0].text = "" + stats.getX();
    lb.items[1].text = "" + stats.getY();
    lb.items[2].text = "" + stats.getZ();
    lb.items[3].text = TextTable.get(0x2e2);
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    boxes[depth - 1].cancelKey = cancelKey;
    handleSelection(mg, fi);
    super.onTick(mg, fi);
  }

  // ステータスを振る選択肢が選ばれたら処理する
  void handleSelection(AdManager mg, FrameInfo fi) {
    if (depth == 1 && fi.isConfirmPressed()) {
      ListBox lb = boxes[depth - 1];
      MessageLog msg = MessageLog.instance;
      int i = lb.selectedIndex;
      if (i == 0) {
        // Each prompt is prefilled from character.stats, not from the edited copy.
        stats.setX(msg.promptFloat(character.stats.getX()));
      }
      if (i == 1) {
        stats.setY(msg.promptFloat(character.stats.getY()));
      }
      if (i == 2) {
        stats.setZ(msg.promptFloat(character.stats.getZ()));
      }
      if (i == 3) {
        mg.scene = new DefaultScene();
        LocalPlayer.localInstance.stats.set(stats);
      }
    }
    // This also runs on the commit frame, after the scene has been replaced.
    if (fi.isConfirmPressed()) {
      ListBox lb = boxes[depth - 1];
      lb.items[0].text = "" + stats.getX();
      lb.items[1].text = "" + stats.getY();
      lb.items[2].text = "" + stats.getZ();
      lb.items[3].text = TextTable.get(0x2e2);
      lb.updateWidth();
    }
  }

}
