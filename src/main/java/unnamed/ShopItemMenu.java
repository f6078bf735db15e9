/*
 * A ten-row shop list built from a Context3 over ItemCalc's item table, where each row shows an
 * item's name and price. Both array constructors funnel into the Context3 one. On confirm, it
 * checks that the bag can take one of the selected item, then that gold covers its price, and then
 * adds one unit through Game2.addItem.
 */
package unnamed;

class ShopItemMenu extends ListBox {

  /**
   * This is static, so every instance shares it; it is passed as the third addItem argument.
   */
  static int sharedCounter;

  Context3 itemList;

  public ShopItemMenu(int[] seeds) {
    this(new int[][] {
      seeds
    });
  }

  public ShopItemMenu(int[][] seeds) {
    this(new Context3(ItemCalc.instance.itemTable, seeds));
  }

  public ShopItemMenu(Context3 itemList) {
    this.itemList = itemList;
    for (int i = 0; i < this.itemList.count; i++) {
      this.itemList.selection = 0;
    }

    String[] items = new String[this.itemList.count];
    for (int i = 0; i < items.length; i++) {
      items[i] = itemList.getItem(i).name + " " + itemList.getPrice(i) + "";
    }

    setItemStrings(10, items);
  }

  @Override
  public void onTick(AdManager mg, FrameInfo fi) {

    Game2 g = Game2.instance;

    super.onTick(mg, fi);
    if (fi.isConfirmPressed()) {
      int index = selectedIndex;
      int price = itemList.getPrice(index);
      Item ic = itemList.getItem(index);
      // Space is checked first, so a full bag reports that even when gold is also short.
      if (!g.inventory.canAdd(ic, 1)) {
        AdManager.showMessage("バッグに十分な空きがありません");
      }
      else {
        if (g.getGold() < price) {
          AdManager.showMessage("お金が足りません");
        }
        else {
          g.addItem(ic, 1, sharedCounter);
          AdManager.showMessage(ic.name + "を手に入れた");
        }
      }
    }
  }

}
