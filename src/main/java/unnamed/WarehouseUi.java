/*
 * Runs a storage screen that moves item entries between the player's inventory
 * (Game2.game.inventory) and a storage inventory held by a shared session. From the main menu it
 * can show a help text read from an archive file, or start a trade step through session.setTrade.
 * Once that step ends, the storage menu opens and offers two lists. A list selection passes
 * through an optional quantity picker, an action window and a yes/no warning label. Cancelling the
 * storage menu compares state stamps to decide whether session.save() runs. A change to the
 * inventory stamp made outside this screen raises a notice at the end of the frame.
 */
package unnamed;

/**
 * Screen driven frame by frame from handleAction(), which branches on the id of the active component
 * and on the input. Dialogs carry an {Entry, Integer count} array in userData, which the confirm
 * handlers read back.
 */
public class WarehouseUi extends ActionSource {
   /**
    * Static, so it is shared by every instance. Its storage field decides whether the storage menu
    * can open, and it backs the list with id 41.
    */
   static GameSession session = new GameSession();
   /**
    * The top-level menu (id 3). It is hidden while a trade runs and shown again when the storage
    * menu (id 110) is cancelled.
    */
   SelectList mainWindow;
   /**
    * Inventory stamp taken when the storage menu opens; compared with the current stamp on cancel.
    */
   long inventoryMark;
   /**
    * Inventory stamp from the end of the previous frame; a mismatch at the start of the next frame
    * marks the inventory dirty.
    */
   long lastInventoryState;
   /**
    * Captured from the CONFIRM_KEY setting at construction; launch() removes that setting only
    * when this was true.
    */
   boolean logEnabled;
   /**
    * Storage stamp taken alongside inventoryMark. A change in either stamp makes cancel call
    * session.save().
    */
   long storeMark;

   public WarehouseUi() {
      this.logEnabled = Settings.instance.isSet(SettingKey.CONFIRM_KEY);
      this.lastInventoryState = Game2.game.inventory.getState();
      // The image group is loaded before any component is created.
      UiImageTable.loadImageGroup(5);
      // Builds the fixed part of the tree under container 1: a title panel (id 0), a help panel
      // (id 7) whose visibility handleAction sets each frame, and the main menu (id 3) with
      // entries 4 and 6.
      ActionSource root = UiFactory.createContainer(1, this);
      UiFactory.createTextPanel(0, root, CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(240), CanvasUtil.scaleX(16), MessageTable.get(266));
      UiFactory.createTextPanel(7, root, CanvasUtil.scaleX(0), CanvasUtil.scaleX(200), CanvasUtil.scaleX(240), CanvasUtil.scaleX(40), "");
      SelectList win = UiFactory.createWindow(3, root, 0, CanvasUtil.scaleX(180), CanvasUtil.scaleX(0));
      win.setContext(null);
      win.absolutePos = true;
      UiFactory.addMenuItem(4, win, MessageTable.get(267), CanvasUtil.scaleX(30));
      UiFactory.addMenuItem(6, win, MessageTable.get(268), CanvasUtil.scaleX(60));
      // Items are added first; dismiss() and onDismiss() then run on the window.
      win.dismiss();
      win.onDismiss();
      this.mainWindow = win;
      this.visible = true;
   }

   // marks each cell whose entry can be used with the given inventory
   void refreshSlots(SelectionMenu2 menu, Inventory inv, boolean updateAll) {
      if (updateAll) {
         // computeEdge runs only on a full update, at the current cursor index; scroll steps pass
         // false and only recompute the flags.
         menu.computeEdge(menu.cursorIndex);
      }

      for (int i = 0; i < menu.getItemCount(); i++) {
         CardCell cell = (CardCell) menu.getItem(i);
         // Empty cells (card null) are always disabled, and the canUse check is skipped for them.
         cell.enabled = cell.card != null && ItemCalc.canUse(cell.card, inv);
      }

   }

   /**
    * Builds action window 60 for an entry from the storage list, with button 80 and button 82.
    * handleAction treats 82 as a plain close.
    */
   void showQuantityDialog(Entry entry, int count) {
      Object[] ud = new Object[]{entry, new Integer(count)};
      SelectList dlg = UiFactory.createWindow(60, this, 0, CanvasUtil.scaleX(120), CanvasUtil.scaleX(30));
      Button3 b1 = UiFactory.addButton(80, dlg, MessageTable.get(278));
      UiFactory.addButton(82, dlg, MessageTable.get(298));
      dlg.userData = ud;
      dlg.dismiss();
      // Centering reads dlg.width and dlg.height after dismiss() has run.
      dlg.x = Screen.getWidth() / 2 - dlg.width / 2;
      dlg.y = Screen.getHeight() / 2 - dlg.height / 2;
      // When the entry fails canUse against session.storage, button 80 gets an icon but stays in
      // the window.
      if (!ItemCalc.canUse(entry, session.storage)) {
         b1.setIcon(Graphics.getIcon(8));
      }

   }

   void showMessage(String msg) {
      // Id 1000 is closed by select in handleAction().
      UiFactory.createCenteredLabel(1000, this, msg).onDismiss();
   }

   /**
    * Looks up list 41 through the whole tree on each call and does nothing while that list is not
    * open.
    */
   void refreshShelves(boolean updateAll) {
      Inventory store = session.storage;
      SelectionMenu2 sm = (SelectionMenu2) UiFactory.findComponent(this, 41);
      if (sm != null) {
         this.refreshSlots(sm, store, updateAll);
      }

   }

   @Override
   public void handleAction() {
      // Only changes made outside handleAction are flagged. The stamp is re-read at the end of
      // this method, which absorbs changes made by this frame's own branches.
      boolean invDirty = Game2.game.inventory.getState() != this.lastInventoryState;
      Component has = this.getFocused();
      // Every branch below keys off has.id, the component focused before focus was cleared.
      this.clearFocus();
      MessageLog.log.log(0, MessageTable.get(269));
      if (has.id == 41) {
         MessageLog.log.log(1, MessageTable.get(270));
      } else {
         MessageLog.log.log(1, "");
      }

      // The help text follows the main menu cursor: ids 6, 5 and 4 each pick a message, and any
      // other id keeps the previous text. Any other focused component hides the panel.
      if (has.id == 3) {
         int cursor = UiFactory.getSelected((SelectList) has).id;
         TextLabel helpLabel = (TextLabel) UiFactory.findComponent(this, 7);
         helpLabel.visible = true;
         if (cursor == 6) {
            helpLabel.setText(MessageTable.get(271));
         } else if (cursor == 5) {
            helpLabel.setText(MessageTable.get(272));
         } else if (cursor == 4) {
            helpLabel.setText(MessageTable.get(273));
         }
      } else {
         TextLabel helpLabel = (TextLabel) UiFactory.findComponent(this, 7);
         helpLabel.visible = false;
      }

      // The chain is ordered: a component id combined with an input test selects exactly one
      // branch, and the first match wins.
      if (has.id == 3 && FrameInfo.input.isCancelPressed()) {
         this.launch();
      } else if (has.id == 3 && FrameInfo.input.isConfirmPressed()) {
         Component sel = UiFactory.getSelected((SelectList) has);
         System.out.println("SoukoUi.control()" + sel);
         if (sel.id == 6) {
            String contents = null;

            try {
               // Any exception while reading or normalizing the archive file, including a missing
               // file, falls back to a table message. The text appears in input field 10, which
               // confirm closes further down.
               contents = FileUtil.readFile(Archive.defaultArchive, "_sys/souko.txt");
               contents = StringUtil.normalizeLines(contents, "\n", "\t");
            } catch (Exception e) {
               contents = MessageTable.get(274);
            }

            UiFactory.createInputField(10, this, contents);
         } else if (sel.id == 5) {
            this.showMessage(MessageTable.get(275));
         } else if (sel.id == 4) {
            // Starts a trade. Label 30 stays on top until session.pending becomes null, every
            // inventory entry is disabled and the main window is hidden.
            UiFactory.createLabel(30, this, MessageTable.get(276)).onDismiss();
            session.setTrade(0, 0);

            for (int i = 0; i < Game2.game.inventory.size(); i++) {
               Game2.game.inventory.get(i).setEnabled(false);
            }

            this.mainWindow.visible = false;
         } else {
            ErrorLog.log("" + sel, null);
         }
      } else if (has.id == 30 && session.pending == null) {
         UiFactory.removeTopChild(this);
         if (session.storage != null) {
            // These stamps are compared when menu 110 is cancelled.
            this.inventoryMark = Game2.game.inventory.getState();
            this.storeMark = session.storage.getState();
            SelectList win = UiFactory.createWindow(110, this, 0, CanvasUtil.scaleX(180), CanvasUtil.scaleX(0));
            win.setContext(null);
            win.absolutePos = true;
            UiFactory.addMenuItem(111, win, MessageTable.get(277), CanvasUtil.scaleX(30));
            UiFactory.addMenuItem(112, win, MessageTable.get(278), CanvasUtil.scaleX(60));
            win.dismiss();
            win.onDismiss();
         } else {
            this.showMessage(MessageTable.get(279) + session.errorMessage);
         }
      } else if (has.id == 70 && session.storage == null) {
         UiFactory.removeTopChild(this);
         if (session.pendingCharge != 0) {
            String msg = MessageTable.get(280) + session.pendingCharge;
            AdManager.showMessage(msg);
            invDirty = false;
         } else {
            invDirty = false;
         }
      } else if (has.id == 110 && FrameInfo.input.isCancelPressed()) {
         // Cancelling the storage menu brings mainWindow back. It shows label 70 and saves only
         // when either stamp has moved since the menu opened.
         this.mainWindow.visible = true;
         UiFactory.removeTopChild(this);
         if (Game2.game.inventory.getState() != this.inventoryMark || session.storage.getState() != this.storeMark) {
            UiFactory.createLabel(70, this, MessageTable.get(281)).onDismiss();
            session.save();
         }
      } else if (has.id == 110 && FrameInfo.input.isConfirmPressed()) {
         int cursor = UiFactory.getSelected((SelectList) has).id;
         // Entry 111 opens list 51 over the player's inventory through openStorageScreen; any
         // other entry builds list 41 over session.storage here.
         if (cursor == 111) {
            this.openStorageScreen();
         } else {
            ActionSource subMenu = UiFactory.createContainer(40, this);
            subMenu.active = false;
            UiFactory.createTextPanel(0, subMenu, CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(240), CanvasUtil.scaleX(16), MessageTable.get(282));
            SelectionMenu2 list = new SelectionMenu2(SelectionMenu2.STATE_HIDDEN, session.storage, AdManager.ads, new ScrollBarRenderer());
            // Right-aligned within the scaled 240 width; list 51 sits at x 0.
            list.x = CanvasUtil.scaleX(240) - list.width;
            list.y = CanvasUtil.scaleX(100);
            list.id = 41;
            list.onDismiss();
            subMenu.addChild(list);
            this.refreshShelves(true);
            // onDismiss() runs both before and after the list is attached and refreshed, matching
            // openStorageScreen.
            list.onDismiss();
         }
      } else if (has.id == 41 && FrameInfo.input.stepY() != 0) {
         // The base class moves the cursor first; afterwards only the enabled flags are
         // recomputed, without computeEdge.
         super.handleAction();
         this.refreshShelves(false);
      } else if (has.id == 41 && FrameInfo.input.isCancelPressed()) {
         UiFactory.removeTopChild(this);
      } else if (has.id == 41 && FrameInfo.input.isKeyPressed(22)) {
         // Key 22 empties the whole storage inventory and then fully refreshes the list.
         session.storage.clear();
         this.refreshShelves(true);
      } else if (has.id == 41 && FrameInfo.input.isConfirmPressed()) {
         // No cell, or an empty cell, only shows a message. A stackable entry opens quantity
         // picker 61 with min 1, max its count and the value set to the full count. Any other
         // entry goes straight to the dialog with its whole count.
         CardCell sel = (CardCell) UiFactory.getSelected((SelectList) has);
         if (sel == null) {
            this.showMessage(MessageTable.get(283));
         } else if (sel.card == null) {
            this.showMessage(MessageTable.get(286));
         } else if (sel.card.item.isStackable()) {
            // The picker sits scaleX(36) in from the cell's right edge, on the same row as the
            // cell.
            UiItemIcon icon = UiFactory.createItemIcon(61, this, sel.localX + sel.width - CanvasUtil.scaleX(36), sel.localY, "", 1, sel.card.getCount());
            icon.setValue(sel.card.getCount());
            icon.userData = sel.card;
            icon.onDismiss();
         } else {
            this.showQuantityDialog(sel.card, sel.card.getCount());
         }
      } else if (has.id == 61 && FrameInfo.input.isCancelPressed()) {
         UiFactory.removeTopChild(this);
      } else if (has.id == 61 && FrameInfo.input.isConfirmPressed()) {
         // The entry and chosen amount are read before removeTopChild drops the picker.
         UiItemIcon icon = (UiItemIcon) has;
         Entry item = (Entry) icon.userData;
         int amount = icon.getValue();
         UiFactory.removeTopChild(this);
         this.showQuantityDialog(item, amount);
      } else if (has.id == 60 && FrameInfo.input.isCancelPressed()) {
         UiFactory.removeTopChild(this);
      } else if (has.id == 60 && FrameInfo.input.isConfirmPressed()) {
         // Entry and amount are read from userData before the dialog is removed. Cursor 82 only
         // closes. Cursor 81 checks canDrop before warning label 90. Cursor 80 checks canUse and
         // whether the inventory can take amt before warning label 130. Both labels receive the
         // same data array.
         Object[] data = (Object[]) has.userData;
         Entry entry = (Entry) data[0];
         int amt = ((Integer) data[1]).intValue();
         int cursor = UiFactory.getSelected((SelectList) has).id;
         UiFactory.removeTopChild(this);
         if (cursor != 82) {
            if (cursor == 81) {
               if (ItemCalc.canDrop(entry)) {
                  Button2 dialog1 = UiFactory.createWarningLabel(90, this, StringUtil.replaceAll(MessageTable.get(284), new String[]{"$ItemName", entry.getName(), "$Num", "" + amt}));
                  dialog1.userData = data;
               } else {
                  this.showMessage(StringUtil.replace(MessageTable.get(285), "$ItemName", entry.getName()));
               }
            } else if (cursor == 80) {
               if (!ItemCalc.canUse(entry, session.storage)) {
                  this.showMessage(MessageTable.get(286));
               } else if (!Game2.game.inventory.canAdd(entry.item, amt)) {
                  this.showMessage(MessageTable.get(287));
               } else {
                  Button2 dialog2 = UiFactory.createWarningLabel(130, this, StringUtil.replaceAll(MessageTable.get(288), new String[]{"$ItemName ", entry.getName(), "$Sum", amt + ""}));
                  dialog2.userData = data;
               }
            }
         }
      } else if (has.id == 130 && FrameInfo.input.isConfirmPressed()) {
         Object[] data = (Object[]) has.userData;
         Entry entry = (Entry) data[0];
         int amt = ((Integer) data[1]).intValue();
         // A choice of 0 means yes. session.setTrade then gets the item id and amount, and both
         // lists are fully refreshed.
         int yes = ((Button2) has).choice == 0 ? 1 : 0;
         UiFactory.removeTopChild(this);
         if (yes != 0) {
            session.setTrade(entry.itemId, amt);
            this.refreshShelves(true);
            this.refreshStorage(true);
         }
      } else if ((has.id != 90 && has.id != 140) || !FrameInfo.input.isConfirmPressed()) {
         // Branches for 51, 53, 52 and 120 follow the pattern of 41, 61, 60 and 130, but for the
         // player's inventory list.
         if (has.id == 51 && FrameInfo.input.stepY() != 0) {
            super.handleAction();
            this.refreshStorage(false);
         } else if (has.id == 51 && FrameInfo.input.isCancelPressed()) {
            UiFactory.removeTopChild(this);
         } else if (has.id == 51 && FrameInfo.input.isConfirmPressed()) {
            CardCell sel = (CardCell) UiFactory.getSelected((SelectList) has);
            if (sel == null) {
               this.showMessage(MessageTable.get(290));
            } else if (sel.card == null) {
               this.showMessage(MessageTable.get(286));
            } else if (sel.card.item.isStackable()) {
               UiItemIcon icon = UiFactory.createItemIcon(53, this, sel.localX + sel.width - CanvasUtil.scaleX(36), sel.localY, "", 1, sel.card.getCount());
               icon.setValue(sel.card.getCount());
               icon.userData = sel.card;
               icon.onDismiss();
            } else {
               this.showSellDialog(sel.card, sel.card.getCount());
            }
         } else if (has.id == 53 && FrameInfo.input.isCancelPressed()) {
            UiFactory.removeTopChild(this);
         } else if (has.id == 53 && FrameInfo.input.isConfirmPressed()) {
            UiItemIcon icon = (UiItemIcon) has;
            Entry item = (Entry) icon.userData;
            int amount = icon.getValue();
            UiFactory.removeTopChild(this);
            this.showSellDialog(item, amount);
         } else if (has.id == 52 && FrameInfo.input.isCancelPressed()) {
            UiFactory.removeTopChild(this);
         } else if (has.id == 52 && FrameInfo.input.isConfirmPressed()) {
            Object[] data = (Object[]) has.userData;
            Entry entry = (Entry) data[0];
            int amt = ((Integer) data[1]).intValue();
            int cursor = UiFactory.getSelected((SelectList) has).id;
            UiFactory.removeTopChild(this);
            if (cursor != 82) {
               if (cursor == 81) {
                  // Equipped entries are refused first, for both cursor 81 and cursor 80.
                  if (entry != null && Game2.game.isEquipped(entry)) {
                     this.showMessage(MessageTable.get(291));
                  } else if (entry == null) {
                     this.showMessage(MessageTable.get(292));
                  } else if (ItemCalc.canDrop(entry)) {
                     Button2 dialog = UiFactory.createWarningLabel(100, this, StringUtil.replaceAll(MessageTable.get(284), new String[]{"$ItemName", entry.getName(), "$Num", "" + amt}));
                     dialog.userData = data;
                  } else {
                     this.showMessage(StringUtil.replace(MessageTable.get(293), "$ItemName", entry.getName()));
                  }
               } else if (cursor == 80) {
                  if (entry != null && Game2.game.isEquipped(entry)) {
                     this.showMessage(MessageTable.get(294));
                  } else if (entry != null && ItemCalc.canUse(entry, session.storage)) {
                     // The capacity check targets session.storage, the opposite side from the
                     // check in window 60.
                     if (!session.storage.canAdd(entry.item, amt)) {
                        this.showMessage(MessageTable.get(295));
                     } else {
                        Button2 dialog = UiFactory.createWarningLabel(120, this, StringUtil.replaceAll(MessageTable.get(296), new String[]{"$ItemName", entry.getName(), "$Num", "" + amt}));
                        dialog.userData = data;
                     }
                  } else {
                     this.showMessage(MessageTable.get(286));
                  }
               }
            }
         } else if (has.id == 120 && FrameInfo.input.isConfirmPressed()) {
            Object[] data = (Object[]) has.userData;
            Entry entry = (Entry) data[0];
            int amt = ((Integer) data[1]).intValue();
            // On yes, session.setSale gets the item id and amount, and both lists are fully
            // refreshed.
            int yes = ((Button2) has).choice == 0 ? 1 : 0;
            UiFactory.removeTopChild(this);
            if (yes != 0) {
               session.setSale(entry.itemId, amt);
               this.refreshShelves(true);
               this.refreshStorage(true);
            }
         } else if ((has.id != 100 && has.id != 150) || !FrameInfo.input.isConfirmPressed()) {
            if (has.id == 10 && FrameInfo.input.isConfirmPressed()) {
               UiFactory.removeTopChild(this);
            } else if (has.id == 1000 && FrameInfo.input.isConfirmPressed()) {
               UiFactory.removeTopChild(this);
            } else {
               super.handleAction();
               if (has.id != 41 && has.id == 51) {
               }
            }
         } else {
            Object[] data = (Object[]) has.userData;
            Entry entry = (Entry) data[0];
            int amt = ((Integer) data[1]).intValue();
            int yes = ((Button2) has).choice == 0 ? 1 : 0;
            UiFactory.removeTopChild(this);
            if (yes != 0) {
               // A yes on label 100 for a bound item asks again through label 150 with the same
               // data. A yes on 150, or on 100 for an unbound item, calls
               // Game2.game.inventory.move.
               if (has.id == 100 && entry.item.bound) {
                  UiFactory.createWarningLabel(150, this, StringUtil.replace(MessageTable.get(289), "$ItemName", entry.getName())).userData = data;
               } else {
                  Game2.game.inventory.move(entry, amt);
                  this.refreshStorage(true);
               }
            }
         }
      } else {
         Object[] data = (Object[]) has.userData;
         Entry entry = (Entry) data[0];
         int amt = ((Integer) data[1]).intValue();
         int yes = ((Button2) has).choice == 0 ? 1 : 0;
         UiFactory.removeTopChild(this);
         if (yes != 0) {
            // A yes on label 90 for a bound item asks again through label 140. A yes on 140, or on
            // 90 for an unbound item, calls session.storage.move and refreshes list 41.
            if (has.id == 90 && entry.item.bound) {
               UiFactory.createWarningLabel(140, this, StringUtil.replace(MessageTable.get(289), "$ItemName", entry.getName())).userData = data;
            } else {
               session.storage.move(entry, amt);
               this.refreshShelves(true);
            }
         }
      }

      // Shown after all branches have run, unless label 70 closed during this frame.
      if (invDirty) {
         AdManager.showMessage(MessageTable.get(297));
      }

      // Re-read every frame, so the next comparison sees only changes made after this point.
      this.lastInventoryState = Game2.game.inventory.getState();
   }

   void showSellDialog(Entry entry, int count) {
      Object[] ud = new Object[]{entry, new Integer(count)};
      SelectList dlg = UiFactory.createWindow(52, this, 0, CanvasUtil.scaleX(120), CanvasUtil.scaleX(30));
      // Same layout as showQuantityDialog, but with id 52 and label 277. Id 52 is handled by the
      // inventory-side branch of handleAction().
      Button3 b1 = UiFactory.addButton(80, dlg, MessageTable.get(277));
      UiFactory.addButton(82, dlg, MessageTable.get(298));
      dlg.userData = ud;
      dlg.dismiss();
      dlg.x = Screen.getWidth() / 2 - dlg.width / 2;
      dlg.y = Screen.getHeight() / 2 - dlg.height / 2;
      // Uses the same canUse test against session.storage that the cursor 80 branch applies before
      // showing label 120.
      if (!ItemCalc.canUse(entry, session.storage)) {
         b1.setIcon(Graphics.getIcon(8));
      }

   }

   void refreshStorage(boolean updateAll) {
      // Targets list 51, which openStorageScreen fills from Game2.game.inventory; does nothing
      // while that list is absent.
      SelectionMenu2 sm = (SelectionMenu2) UiFactory.findComponent(this, 51);
      if (sm != null) {
         this.refreshSlots(sm, Game2.game.inventory, updateAll);
      }

   }

   public void launch() {
      if (this.logEnabled) {
         // The setting is removed only if it was set at construction; then onShow() runs before
         // the screen is pushed onto host.
         Settings.instance.remove(SettingKey.CONFIRM_KEY);
      }

      this.onShow();
      this.host.push(this);
   }

   void openStorageScreen() {
      // Container 50 holds a title and list 51 and is added last to this screen, so a cancel on
      // list 51 removes the whole container through removeTopChild.
      ActionSource subMenu = UiFactory.createContainer(50, this);
      subMenu.active = false;
      UiFactory.createTextPanel(0, subMenu, CanvasUtil.scaleX(0), CanvasUtil.scaleX(0), CanvasUtil.scaleX(240), CanvasUtil.scaleX(16), MessageTable.get(299));
      SelectionMenu2 list = new SelectionMenu2(SelectionMenu2.STATE_HIDDEN, Game2.game.inventory, AdManager.ads, new ScrollBarRenderer());
      list.x = CanvasUtil.scaleX(0);
      list.y = CanvasUtil.scaleX(100);
      list.id = 51;
      list.onDismiss();
      subMenu.addChild(list);
      this.refreshStorage(true);
      list.onDismiss();
   }
}
