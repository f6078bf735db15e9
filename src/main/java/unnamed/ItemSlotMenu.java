/*
 * A nine-row list where each row is an equipment slot, and horizontal steps cycle through the
 * inventory entries that fit that slot. The constructor sorts inventory entries into `rows` by
 * Currency.slot, with null at index 0 as the empty choice, then points each cursor at the entry
 * currently equipped. onTick moves the selected row's cursor, rewrites every row text, and on
 * confirm gathers the non-null choices and hands them to submitChoices.
 */
package unnamed;

import java.util.Vector;

// 現在の装備品を変更するメニュー
class ItemSlotMenu extends ListBox {

  Actor2 owner;
  /**
   * cursors[i] indexes rows[i], and 0 selects the empty choice.
   */
  int[] cursors;
  Entry[][] rows;

  public ItemSlotMenu() {
    this(LocalPlayer.localInstance);
  }

  public ItemSlotMenu(Actor2 owner) {
    this(owner, Game2.instance.equipment, false);
  }

  public ItemSlotMenu(Actor2 owner, EquipList equipList, boolean dynamicList) {
    this.owner = owner;
    Inventory items = Game2.instance.inventory;
    horizontal = false;

    cursors = new int[9];
    rows = new Entry[9][];

    Vector matches = new Vector();

    for (int i = 0; i < 9; i++) {
      matches.removeAllElements();
      // With null always first, each row has at least one choice, and cursor 0 means nothing is
      // equipped.
      matches.addElement(null);
      for (int j = 0; j < items.size(); j++) {
        Entry s = items.get(j);
        // Since && binds tighter than ||, this reads as (not dynamic and a Currency) or (dynamic
        // and an id within GameConfig.dynamicRange).
        if (!dynamicList && s.item instanceof Currency || dynamicList && StringUtil.between(s.item.id, GameConfig.dynamicRange[0], GameConfig.dynamicRange[1])) {
          Currency c = (Currency)s.item;
          if (c.slot == i) {
            matches.addElement(s);
          }
        }
      }
      rows[i] = new Entry[matches.size()];
      matches.copyInto(rows[i]);
    }

    Entry[] equipped = equipList.all();
    for (int i = 0; i < equipped.length; i++) {
      Entry si = equipped[i];
      int stat = ((Currency)si.item).slot;

      Entry[] queries = rows[stat];
      // The search starts at 1 to skip the null; a negative result becomes 0, the empty choice.
      int k = StringUtil.indexOf(queries, 1, queries.length - 1, si);
      cursors[stat] = Math.max(0, k);
    }

    super.setBlankItems(9, 9);
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    ItemCalc fc = ItemCalc.instance;
    ResourceManager rc = ResourceManager.instance;

    if (fi.stepX() != 0) {
      // The cursor is clamped to [0, n]; for a slot with three entries, the row length is 4, so n
      // is 3, and stepping right at 3 stays at 3.
      int n = rows[selectedIndex].length - 1;
      cursors[selectedIndex] = StringUtil.clamp(cursors[selectedIndex] + fi.stepX(), 0, n);
    }

    // This count sizes the array of choices built on confirm.
    int loadedCount = 0;
    for (int i = 0; i < rows.length; i++) {
      int j = (int)cursors[i];
      Entry si = rows[i][j];
      items[i].value = si;
      items[i].text = rc.slotNames[i] + ":";
      if (si != null) {
        loadedCount++;
        items[i].text += fc.describe(si);
      }
      else {
        items[i].text += "----";
      }
    }

    updateWidth();

    if (!fi.isConfirmPressed()) {
      super.onTick(mg, fi);
    }
    else {
      Entry[] choices = new Entry[loadedCount];
      int n = 0;
      for (int i = 0; i < items.length; i++) {
        Entry si = (Entry)items[i].value;
        if (si != null) {
          choices[n] = si;
          n++;
        }
      }
      submitChoices(choices);
    }
  }

  /**
   * The chosen entries replace the equipment, and then the view and the owner's status are
   * refreshed.
   */
  protected void submitChoices(Entry[] choices) {
    Game2 g = Game2.instance;
    g.equipment.setEquipped(choices);
    AdManager.instance.refresh();
    GameUtil.refreshStatus(owner);
  }

}
