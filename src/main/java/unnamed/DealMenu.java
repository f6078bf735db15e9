/*
 * A menu scene that runs operations on the ItemData held in `dealer`. Four top-level choices each
 * either start an asynchronous BattleState kept in `selected` or show an alert, depending on
 * whether GameSession.instance.groupId is zero. On a confirm press, onTick dispatches by the
 * current selection path; starting a request pushes a one-line waiting box. On frames without a
 * confirm press, it polls `selected.isDone()` for whichever waiting path is open, pops the box,
 * reports the result code and clears `selected`. The detail path builds a list of dealer entries
 * whose keys, read back from boxes[1], drive the toggle, delete and parameter actions.
 */
package unnamed;

class DealMenu extends MenuScene {

  /**
   * Its open* methods return the request tracked in `selected`. After the detail request succeeds,
   * its label, names, keys, flags, count and baseId are read to build the entry list.
   */
  ItemData dealer;
  /**
   * The request in flight. It is assigned just before each waiting box is pushed, so the polling
   * branches below find it non-null, and it is cleared once its result has been shown.
   */
  BattleState selected;

  DealMenu() {
    super(6);
    dealer = new ItemData();

    // The same key is polled near the end of onTick to cancel the wait started by the fourth
    // choice.
    cancelKey = 0x15;
    // The top-level labels are the same TextTable lookups that isCurrentSelected and
    // matchesSelection compare against below, so each label also acts as a dispatch key.
    addMenu(new ListBox(new String[] {
      TextTable.get(0x2d4), TextTable.get(0x2d5), TextTable.get(0x2d6), TextTable.get(0x2d7)
    }));
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {

    // Confirm frames start actions; the else-if chain after this block handles completion on the
    // other frames.
    if (fi.isConfirmPressed()) {
      if (isCurrentSelected(TextTable.get(0x2d4))) {
        // The first and third choices need groupId to be zero, and the second and fourth need it
        // to be non-zero; otherwise the user gets an alert.
        if (GameSession.instance.groupId != 0) {
          ErrorLog.alert(TextTable.get(0x2ce));
        }
        else {
          String name = MessageLog.instance.promptString();
          // An empty name does nothing, and the menu stays where it is.
          if (name.length() <= 0) {
          }
          else {
            selected = dealer.openByName(name);
            addMenu(new ListBox(new String[] {
              TextTable.get(0x2d8)
            }));
          }
        }
      }
      else if (isCurrentSelected(TextTable.get(0x2d5))) {
        if (GameSession.instance.groupId != 0) {
          selected = dealer.openDetail();
          addMenu(new ListBox(new String[] {
            TextTable.get(0x2d9)
          }));
        }
        else {
          ErrorLog.alert(TextTable.get(0x2cf));
        }
      }
      else if (isCurrentSelected(TextTable.get(0x2d6))) {
        if (GameSession.instance.groupId != 0) {
          ErrorLog.alert(TextTable.get(0x2ce));
        }
        else {
          // Each row keeps its number in columns[0], which the next branch reads back as the
          // openByIndex key. For example, names[i] "A" with values[i] 3 gives the text "A(3" and
          // columns {3}.
          NameList sl = NameList.instance;
          ListBox lb = new ListBox(8);
          ListItem[] items = new ListItem[sl.count];
          for (int i = 0; i < sl.count; i++) {
            items[i] = new ListItem(sl.names[i] + "(" + sl.values[i]);
            items[i].columns = new int[] { sl.values[i] };
          }
          lb.setItems(items);
          addMenu(lb);
        }
      }
      else if (matchesSelection(TextTable.get(0x2d6), null)) {
        int key = currentBox().getSelectedItem().columns[0];
        selected = dealer.openByIndex(key);
        addMenu(new ListBox(new String[] {
          TextTable.get(0x2d8)
        }));
      }
      else if (matchesSelection(TextTable.get(0x2d5), null)) {
        addMenu(new ListBox(new String[] {
          TextTable.get(0x2da), TextTable.get(0x2db), TextTable.get(0x2dc)
        }));
      }
      else if (matchesSelection(TextTable.get(0x2d5), null, TextTable.get(0x2db))) {
        int key = boxes[1].getSelectedItem().columns[0];
        // Toggle and delete both require dealer.baseId to equal LocalPlayer.localCount, and both
        // refuse a key equal to baseId.
        if (dealer.baseId != LocalPlayer.localCount) {
          ErrorLog.alert(TextTable.get(0x2d1));
        }
        else if (key == dealer.baseId) {
          ErrorLog.alert(TextTable.get(0x2d0));
        }
        else {
          // Any non-zero number typed becomes true.
          int flag = MessageLog.instance.inputNumber(0);
          selected = dealer.openToggle(key, flag != 0);
          addMenu(new ListBox(new String[] {
            TextTable.get(0x2d8)
          }));
        }
      }
      else if (matchesSelection(TextTable.get(0x2d5), null, TextTable.get(0x2dc))) {
        int key = boxes[1].getSelectedItem().columns[0];
        if (dealer.baseId != LocalPlayer.localCount) {
          ErrorLog.alert(TextTable.get(0x2d1));
        }
        else if (key == dealer.baseId) {
          ErrorLog.alert(TextTable.get(0x2d2));
        }
        else {
          selected = dealer.openDelete(key);
          addMenu(new ListBox(new String[] {
            TextTable.get(0x2d8)
          }));
        }
      }
      else if (matchesSelection(TextTable.get(0x2d5), null, TextTable.get(0x2da))) {
        int key = boxes[1].getSelectedItem().columns[0];
        // Choosing the local key is refused while the dealer holds more than one entry. The return
        // skips super.onTick for this frame; any other key is opened with the session's groupId.
        if (key == LocalPlayer.localCount) {
          if (dealer.count > 1) {
            ErrorLog.alert(TextTable.get(0x2d3));
            return;
          }
          selected = dealer.openWithCurrent(0);
        }
        else {
          selected = dealer.openWithParam(key, GameSession.instance.groupId);
        }
        addMenu(new ListBox(new String[] {
          TextTable.get(0x2d8)
        }));
      }
      else if (isCurrentSelected(TextTable.get(0x2d7))) {
        if (GameSession.instance.groupId != 0) {
          // The box pushed next is the one whose cancel-key press calls cancelWait at the end of
          // the chain.
          GameSession.instance.beginWait(1, 999, -1L, 30, TextTable.get(0x2dd));
          addMenu(new ListBox(new String[] {
            TextTable.get(0x2de)
          }));
        }
        else {
          ErrorLog.alert(TextTable.get(0x2cf));
        }
      }
    }
    else if (matchesSelection(TextTable.get(0x2d5), null, null, TextTable.get(0x2d8)) && selected.isDone()) {
      popMenu();
      if (selected.getResult() != 0) {
        ErrorLog.alert(TextTable.get(0x2e0) + selected.getResult());
      }
      else {
        ErrorLog.alert(TextTable.get(0x2df));
      }
      selected = null;
    }
    else if (matchesSelection(TextTable.get(0x2d6), null, TextTable.get(0x2d8)) && selected.isDone()) {
      popMenu();
      if (selected.getResult() != 0) {
        ErrorLog.alert(TextTable.get(0x2e0) + selected.getResult());
      }
      else {
        ErrorLog.alert(TextTable.get(0x2df));
      }
      selected = null;
    }
    else if (matchesSelection(TextTable.get(0x2d4), TextTable.get(0x2d8)) && selected.isDone()) {
      popMenu();
      if (selected.getResult() != 0) {
        ErrorLog.alert(TextTable.get(0x2e0) + selected.getResult());
      }
      else {
        ErrorLog.alert(TextTable.get(0x2df));
      }
      selected = null;
    }
    else if (matchesSelection(TextTable.get(0x2d5), TextTable.get(0x2d9)) && selected.isDone()) {
      popMenu();
      if (selected.getResult() != 0) {
        ErrorLog.alert(TextTable.get(0x2e1) + selected.getResult());
      }
      else {
        ErrorLog.alert(dealer.label + "");
        ListBox lb = new ListBox(8, dealer.names);
        for (int i = 0; i < dealer.count; i++) {
          lb.items[i].text = (dealer.keys[i] == dealer.baseId ? "" : "") + dealer.names[i] + "" + dealer.flags[i];
          lb.items[i].columns = new int[] { dealer.keys[i] };
        }
        lb.updateWidth();
        addMenu(lb);
      }
      selected = null;
    }
    else if (matchesSelection(TextTable.get(0x2d7), TextTable.get(0x2de)) && fi.isKeyPressed(cancelKey)) {
      GameSession.instance.cancelWait();
    }

    // This runs on every frame except the early return in the parameter action.
    super.onTick(mg, fi);
  }
}
