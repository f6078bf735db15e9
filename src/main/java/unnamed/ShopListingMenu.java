/*
 * A menu scene for market listings driven by ShopSession. Each request pushes a message box whose
 * label is the message itself, and later frames match the current box label and `shop.pending ==
 * null` to detect completion. They then pop the box and either alert the error code or push a
 * result list with its own label. Box labels therefore act as the state machine. The constructor
 * registers MarketHandler.instance with Settings, and onTick unregisters it once depth reaches 0;
 * super.onTick runs only when no branch matches.
 */
package unnamed;

class ShopListingMenu extends MenuScene {
  ShopSession shop;

  public ShopListingMenu() {
    super(7);

    shop = new ShopSession();
    ListBox lb = new ListBox(new String[] { "", "", "" });
    // The label "top" selects the first branch of onTick.
    lb.label = "top";
    addMenu(lb);

    Settings.instance.add(MarketHandler.instance);
  }

  // 現在のリストのラベルと通信の完了状態で処理を分岐する
  @Override
  public void onTick(AdManager mg, FrameInfo fi) {

    // Only the first matching branch runs, so label checks are tried from top to bottom.
    if (currentBox().label.equals("top") && fi.isConfirmPressed()) {
      if (currentBox().isSelected("")) {
        shop.requestSlots();
        showMessage("出品リスト取得中");
      }
      else if (currentBox().isSelected("")) {
        showMessage("購入リスト取得中");
        shop.requestPage(0, 0, 0, 0);
      }
      else if (currentBox().isSelected("")) {
        showMessage("");
        shop.load();
      }
    }
    else if (currentBox().label.equals("") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.alert("" + shop.errorCode);
      }
      else {
        ListItem[] items = new ListItem[] { new ListItem("") };
        if (shop.pageCount != 0) {
          items = new ListItem[shop.pageCount];
          for (int i = 0; i < shop.pageCount; i++) {
            items[i] = new ListItem(shop.cards[i].name + "/" + shop.cardCosts[i]);
          }
        }
        addMenu(new ListBox(8, items));
        currentBox().label = "";
      }
    }
    else if (currentBox().label.equals("購入リスト取得中") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.alert("リスト取得失敗" + shop.errorCode);
      }
      else {
        ListItem[] items = new ListItem[shop.entryCount];
        for (int i = 0; i < shop.entryCount; i++) {
          items[i] = new ListItem(shop.entries[i].getDisplayName(), shop.entries[i]);
        }
        addMenu(new ListBox(8, items));
        currentBox().label = "";
      }
    }
    else if (currentBox().label.equals("") && fi.isConfirmPressed()) {
      if (currentBox().hasSelection()) {
        // The index is read before popMenu, because currentBox changes after the pop; it then
        // indexes the parallel arrays entries, itemLevels, itemIds and prices.
        int index = currentBox().selectedIndex;
        popMenu();
        long k = shop.entries[index].uid;
        byte q = shop.itemLevels[index];
        int amount = shop.itemIds[index];
        int p = shop.prices[index];
        int serial = shop.entries[index].getLevel();
        shop.buyItem(amount, q, k, p, serial);
        showMessage("");
      }
    }
    else if (currentBox().label.equals("") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.alert("" + shop.errorCode);
      }
    }
    else if (currentBox().label.equals("出品リスト取得中") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.alert("err" + shop.errorCode);
      }
      else {
        ListItem[] items = new ListItem[1];
        for (int i = 0; i < items.length; i++) {
          items[i] = new ListItem("---");
        }
        for (int i = 0; i < shop.entryCount; i++) {
          // itemLevels[i] is a 1-based slot number, so an entry at level 1 fills items[0];
          // unfilled slots keep "---" and a null value.
          items[shop.itemLevels[i] - 1].text = shop.entries[i].getDisplayName();
          items[shop.itemLevels[i] - 1].value = shop.entries[i];
        }
        ListBox listBox = new ListBox(8, items);
        listBox.label = "出品確認リスト";
        addMenu(listBox);
      }
    }
    else if (currentBox().label.equals("出品確認リスト") && fi.isConfirmPressed()) {
      // A null value marks a free slot, which offers a new listing; a filled slot offers
      // cancellation.
      if (currentBox().getSelectedItem().value == null) {
        if (ErrorLog.confirm("出品しますか？")) {
          // Adding 1 turns the row back into the 1-based slot number, which is stored as an
          // Integer on the inventory box and read before the pop.
          int index = currentBox().selectedIndex + 1;
          popMenu();
          Inventory inv = Game2.instance.inventory;
          ListItem[] items = new ListItem[inv.size()];
          for (int i = 0; i < inv.size(); i++) {
            Entry si = inv.get(i);
            items[i] = new ListItem(si.getDisplayName(), si);
          }
          ListBox listBox = new ListBox(8, items);
          listBox.value = new Integer(index);
          listBox.label = "出品選択リスト";
          addMenu(listBox);
        }
      }
      else {
        if (ErrorLog.confirm("出品取り消ししますか？")) {
          int index = currentBox().selectedIndex + 1;
          popMenu();
          showMessage("出品取り消し中");
          shop.useItem(new byte[] {
          });
        }
      }
    }
    else if (currentBox().label.equals("出品取り消し中") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.warn("" + shop.errorCode, null);
      }
    }
    else if (currentBox().label.equals("出品選択リスト") && fi.isConfirmPressed()) {
      if (currentBox().hasSelection()) {
        Entry si = (Entry) currentBox().getSelectedItem().value;
        byte[] secret = new byte[] { };
        String[] names = new String[] {
            ""
        };
        int[] counts = new int[] { };
        long[] ids = new long[] { };
        shop.submit(1, ids, new byte[] {
        }, secret, counts, names, new byte[1], new int[1]);
        popMenu();
        showMessage("");
      }
    }
    else if (currentBox().label.equals("") && shop.pending == null) {
      popMenu();
      if (shop.errorCode != 0) {
        ErrorLog.warn("" + shop.errorCode, null);
      }
    }
    else {
      super.onTick(mg, fi);
    }

    // Once every box has been popped, the handler registered in the constructor is removed.
    if (depth == 0) {
      Settings.instance.unregister(MarketHandler.instance);
    }
  }

  void showMessage(String message) {
    ListBox listBox = new ListBox(new String[] { message });
    // The label equals the message so that the completion branches can recognise this box by its
    // text.
    listBox.label = message;
    addMenu(listBox);
    listBox.cancelKey = 0;
  }
}
