/*
 * A menu scene that edits numbers either on a GameSession's stats plus the owner's points, or on
 * one slot's bonus arrays of a Game item, depending on whether `session` is null. The item
 * constructor chains to the session constructor with null, then sets item, slot and owner. onTick
 * hands off to handleSelection, which opens a six-row box at depth 1 and, at depth 2, writes the
 * typed value for the selected row. It then syncs through SyncSender when AdManager.online is set
 * and rewrites the row texts from the stored values.
 */
package unnamed;

class EditMenu extends MenuScene {

  Game item;
  int slot;
  Actor owner;

  GameSession session;

  public EditMenu(Game item, int slot) {
    // Passing null leaves `session` null, which makes handleSelection edit the item; the owner set
    // in the other constructor is then replaced by item.owner.
    this(null);

    this.item = item;
    this.slot = slot;
    this.owner = item.owner;
  }

  public EditMenu(GameSession session) {
    super(2);

    this.session = GameSession.instance;
    cancelKey = 0x15;
    addMenu(new ListBox(new String[] {
      "", "", "", ""
    }));

    // This overwrites the GameSession.instance assignment above, so the constructor argument is
    // what decides the editing mode.
    this.session = session;
    this.owner = AdManager.instance.getPlayer();
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {
    // The cancel key is copied to the deepest box on every frame, so the six-row box also responds
    // to it.
    boxes[depth - 1].cancelKey = cancelKey;
    if (boxes[0].isSelected("")) {
      handleSelection(mg, fi);
    }
    else if (fi.isConfirmPressed()) {
      if (boxes[0].isSelected("")) {
        if (item != null) {
          item.setEntry(slot, (Entry)null);
          ErrorLog.alert("");
        }
      }
      else if (boxes[0].isSelected("")) {
        GameSession.instance.setTarget(owner);
      }
      else if (boxes[0].isSelected("")) {
        String info = owner.getInfo();
        ErrorLog.alert(info);
      }
    }

    super.onTick(mg, fi);
  }

  // 数値を編集する項目が選ばれたら処理する
  void handleSelection(AdManager mg, FrameInfo fi) {
    if (depth == 1 && fi.isConfirmPressed()) {
      addMenu(new ListBox(6, 6));
    }
    else if (depth == 2 && fi.isConfirmPressed()) {
      ListBox lb = boxes[depth - 1];
      MessageLog msg = MessageLog.instance;
      int i = lb.selectedIndex;

      if (session != null) {
        // キャラプロパティ編集
        if (i == 0) {
          owner.points = msg.inputNumber(owner.points);
          if (AdManager.online) {
            SyncSender.instance.send(session);
          }
        }
        else {
          // All six stats are copied, only the one for the chosen row is replaced, and all of them
          // go back through setStats, so the others keep their values; skill passes through
          // unchanged.
          int lv = session.level;
          int man = session.mana;
          int atk = session.attack;
          int def = session.defense;
          int itk = session.intellect;
          int skl = session.skill;

          if (i == 1) {
            lv = msg.inputNumber(session.level);
          }
          if (i == 2) {
            man = msg.inputNumber(session.mana);
          }
          if (i == 3) {
            atk = msg.inputNumber(session.attack);
          }
          if (i == 4) {
            def = msg.inputNumber(session.defense);
          }
          if (i == 5) {
            itk = msg.inputNumber(session.intellect);
          }

          session.setStats(lv, man, atk, def, itk, skl);
        }
        GameUtil.recalcStats(owner, true);
      }
      else {
        // 装備品プロパティ編集
        if (i == 0) {
          // The short cast wraps values outside the short range; for example, typing 40000 stores
          // -25536.
          item.pointBonus[slot] = (short)msg.inputNumber(item.pointBonus[slot]);
        }
        if (i == 1) {
          item.levelBonus[slot] = (short)msg.inputNumber(item.levelBonus[slot]);
        }
        if (i == 2) {
          item.manaBonus[slot] = (short)msg.inputNumber(item.manaBonus[slot]);
        }
        if (i == 3) {
          item.attackBonus[slot] = (short)msg.inputNumber(item.attackBonus[slot]);
        }
        if (i == 4) {
          item.defenseBonus[slot] = (short)msg.inputNumber(item.defenseBonus[slot]);
        }
        if (i == 5) {
          item.intellectBonus[slot] = (short)msg.inputNumber(item.intellectBonus[slot]);
        }
        // Every edit bumps the revision before the bonuses are applied to the owner and sent.
        item.revision++;
        item.apply(owner, slot);
        if (AdManager.online) {
          SyncSender.instance.send(item, slot, 0);
        }
      }
    }
    // This runs after any edit above, so the rows show the stored values, which the short cast may
    // have changed, rather than the numbers typed.
    if (fi.isConfirmPressed()) {
      ListBox lb = boxes[depth - 1];
      if (session != null) {
        lb.items[0].text = "" + owner.points;
        lb.items[1].text = "" + session.level;
        lb.items[2].text = "" + session.mana;
        lb.items[3].text = "" + session.attack;
        lb.items[4].text = "" + session.defense;
        lb.items[5].text = "" + session.intellect;
      }
      else {
        lb.items[0].text = "" + item.pointBonus[slot];
        lb.items[1].text = "" + item.levelBonus[slot];
        lb.items[2].text = "" + item.manaBonus[slot];
        lb.items[3].text = "" + item.attackBonus[slot];
        lb.items[4].text = "" + item.defenseBonus[slot];
        lb.items[5].text = "" + item.intellectBonus[slot];
      }
      lb.updateWidth();
    }
  }
}
