/*
 * A four-entry menu for party actions through PartyManager.instance: listing member names, sending
 * a request to `target`, and answering pending requests. Both entries that need a target show a
 * message instead when it is null. The answer entry first pushes a list built from the timer
 * arrays, with two ids per row. A later confirm asks yes or no and records the answer with those
 * ids. super.onTick runs before the confirm handling.
 */
package unnamed;

class PartyMenu2 extends MenuScene {

  PartyManager config;
  Actor target;

  public PartyMenu2(Actor target) {
    super(4);
    config = PartyManager.instance;

    addMenu(new ListBox(new String[] {
      "メンバー確認", "パーティ要請", "パーティ応答", ""
    }));
    this.target = target;
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    // The scene's cancel key is copied to the top box on every frame.
    boxes[0].cancelKey = cancelKey;

    super.onTick(mg, fi);
    if (fi.isConfirmPressed()) {
      if (boxes[0].isSelected("メンバー確認")) {
        String[] queries = new String[config.memberCount];
        for (int i = 0; i < config.memberCount; i++) {
          queries[i] = config.memberNames[i];
        }
        AdManager.showMessages(queries);
      }
      if (boxes[0].isSelected("パーティ要請")) {
        if (target == null) {
          AdManager.showMessage("対象を指定してください");
        }
        else {
          config.addNamed(target.name, target.maxHealth);
        }
      }
      if (boxes[0].isSelected("")) {
        if (target == null) {
          AdManager.showMessage("対象を指定してください");
        }
        else {
          config.addDefault();
        }
      }

      if (boxes[0].isSelected("パーティ応答")) {
        // At depth 1 the pending list is opened; at deeper levels the selected row in boxes[1]
        // supplies timerA and timerB as columns[0] and columns[1].
        if (depth == 1) {
          ListItem[] items = new ListItem[config.timerCount];
          for (int i = 0; i < config.timerCount; i++) {
            items[i] = new ListItem(config.timerNames[i]);
            items[i].columns = new int[] { config.timerA[i], config.timerB[i] };
          }
          ListBox lb = new ListBox(6);
          lb.setItems(items);
          addMenu(lb);
        }
        else {
          boolean yes = ErrorLog.confirm("パーティーに参加しますか？");
          int[] ids = boxes[1].getSelectedItem().columns;
          // Yes is recorded as 0 and no as 1.
          config.addRemoveRecord(yes ? 0 : 1, ids[0], ids[1]);
        }
      }
    }
  }
}
