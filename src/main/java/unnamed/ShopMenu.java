/*
 * Runs a shop screen. A main panel offers a slot view and a buy view, and both lead through nested
 * menus and dialogs. Every UI child reports back to onChildEvent, which branches on the source
 * component and the event type. Each server action follows the same pattern: set a request flag,
 * open the wait dialog, then call a ShopSession method. paint polls the session each frame and,
 * once nothing is pending, handles the result for the first set flag. Selection state (slot,
 * entry, count, option, pending type and value, list index) is kept in fields across these steps
 * and finally sent in buy, use or submit calls.
 */
package unnamed;

/**
 * Registered as listener on every menu, dialog and list it creates, so user input from all of them
 * arrives in onChildEvent.
 */
public class ShopMenu extends ActionSource implements ActionListener {
  /**
   * Number of rows per page in the item list box; passed to UiListBox as its visible row count.
   */
  private static final int itemPageSize = 8;
  /**
   * Width of the page counter label, fifteen base characters wide.
   */
  private static final int lineWidth = UiTheme.getBaseCharWidth() * 15;
  /**
   * Keys below 1000 index topStrings; keys from 1000 index menuStrings[27] at key minus 1000. Keys
   * 32 to 34 open subMenus[key - 32]. For example, 33 opens subMenus[1], and 1002 sets selectedTab
   * 0 and selectedSub 2.
   */
  private static final int[] topMenuKeys = new int[] {
      0, 32, 33, 34, 10, 28, 1002, 1003, 1001
  };
  /**
   * Row i holds the topStrings keys listed by subMenus[i]; the picked key becomes selectedTab,
   * with selectedSub reset to 0.
   */
  private static int[][] subMenuKeys = new int[][] {
      new int[] {29, 1, 2, 3, 4, 5, 6, 7, 8, 9},
      new int[] {30, 11, 12, 13, 14, 15},
      new int[] {31, 16, 17, 18, 19, 20, 21, 23, 24, 25, 26, 27}
  };
  /**
   * Most recently opened general dialog; onChildEvent reads its dialogId and type to pick the
   * follow-up step, so each new dialog replaces the one the handler reacts to.
   */
  private Button2 dialog;
  private Button2 itemPanel;
  /**
   * Set after a fatal result; from then on paint stops polling the session.
   */
  private boolean errorShown;
  /**
   * Set by onShow; paint holds the first load back until Game2 reports ready.
   */
  private boolean waitingForLoad;
  /**
   * Request flags: paint clears exactly one of them per handled result, checking list, data, use,
   * sell, refresh and buy in that order.
   */
  private boolean listRequested;
  private boolean dataRequested;
  private boolean useRequested;
  /**
   * Card picked in the inventory selection, together with the quantity from its cell; both are
   * sent in submit.
   */
  private Entry selectedEntry;
  private int selectedCount;
  /**
   * Value taken from the DigitEditor's id when it confirms.
   */
  private int selectedOption;
  /**
   * Type and value stored by showConfirm and sent with submit after the confirm dialog is
   * accepted.
   */
  private int pendingType;
  private int pendingValue;
  /**
   * Page and entry fields below are copied from the session in loadEntries; the arrays are indexed
   * by list row.
   */
  private int pageTotal;
  private int entryCount;
  private Entry[] entries;
  private int[] prices;
  private String[] labels;
  private int[] itemIds;
  private byte[] itemLevels;
  /**
   * Zero-based page; the label shows pageIndex + 1.
   */
  private int pageIndex;
  /**
   * These three values are sent with every page request.
   */
  private int selectedTab;
  private int selectedAction;
  private int selectedSub;
  /**
   * Row of the item in the open purchase dialog; requestBuy and the buy result message read the
   * entry arrays at this index.
   */
  private int selectedIndex;
  /**
   * Result of canUseItem for the item in the purchase dialog, checked again when the purchase is
   * confirmed.
   */
  private boolean canBuy;
  /**
   * Frame counter driving the slot arrow bounce in paintFrame.
   */
  private int animTick;
  private boolean sellRequested;
  private boolean refreshRequested;
  private boolean buyRequested;
  /**
   * Number of cards to present one after another after a successful load.
   */
  private int pageCount;
  private Item[] cards;
  private int[] cardLevels;
  private int[] cardCosts;
  private String[] cardNames;
  /**
   * Set to -1 before the first showNextCard, so the first dialog shows card 0.
   */
  private int cardIndex;
  /**
   * Taken from Config.slotLimit; every slot array below is sized to it.
   */
  private int slotCount;
  private boolean[] slotFilled;
  private Entry[] slotEntries;
  private int[] slotCounts;
  private byte[] slotLevels;
  private String[] slotNames;
  private String[] slotIcons;
  private long[] slotExpiry;
  /**
   * Zero-based slot index; the session receives selectedSlot + 1.
   */
  private int selectedSlot;
  private SelectionMenu2 itemSelectDialog;
  private Button2 slotDialog;
  private DigitEditor quantityDialog;
  private Button2 useDialog;
  private Button2 waitDialog;
  private LineShape frameBorder;
  private ItemListPanel shopList;
  private PlayerDialog messageDialog;
  private String infoFileName = "st_info.txt";
  /**
   * Filled by FormationHelper.previewStats for equipped entries and drawn under the detail panel
   * in paintFrame.
   */
  int[] gaugeValues = new int[9];
  Sprite[] textures;
  /**
   * Text table rows: 0 to 2 are top, side and tab strings, 3 to 5 are the tab groups, row 6 holds
   * captions and unit suffixes, and the other rows hold messages looked up by index.
   */
  private String[][] menuStrings;
  private String[] topStrings;
  private String[] sideStrings;
  private String[] tabStrings;
  private String[][] tabStringGroups;
  private ScrollTextBox hintBar;
  private OptionMenu mainPanel;
  private Button3 selectedLabel;
  private Button3 pageLabel;
  private UiListBox itemWindow;
  private Button3 moneyLabel;
  private Button3 quantityLabel;
  private Button3 capacityLabel;
  private SelectList topMenu;
  private SelectList[] subMenus;
  private SelectList backMenu;
  private SelectList actionMenu;
  private SelectList confirmMenu;
  private SelectList cancelMenu;
  private ShopSession shopSession;

  /**
   * Builds every child component once; later code only shows, dismisses or refills them.
   */
  public ShopMenu() {
    frameBorder = new LineShape(0, 0,
      CanvasUtil.scaleX(160), 0,
       UiTheme.lineColor, 1
    );
    shopList = null;
    messageDialog = null;
    AdManager.refresh();
    UiImageTable.loadImageGroup(5);
    UiImageTable.loadImageGroup(20);
    UiImageTable.loadImageGroup(13);
    Graphics graphics = AdManager.instance.graphics;
    UiImageTable.loadImageGroup(13);
    // Group 13 textures; textures[7] is drawn by the gauge grid in paintFrame.
    textures = UiImageTable.getImageGroup(13);
    menuStrings = CanvasUtil.loadTextTable(
     "ui/txt/st_menu.txt", Archive.getDefault()
    );
    topStrings = menuStrings[0];
    sideStrings = menuStrings[1];
    tabStrings = menuStrings[2];
    tabStringGroups = new String[][] {
        menuStrings[3],
        menuStrings[4],
        menuStrings[5]};
    // Hint bar shared with WorldScene; this class settles it, hides it and writes lines into it.
    hintBar = WorldScene.instance.introBox;
    mainPanel = new OptionMenu(tabStrings, tabStringGroups, infoFileName, this, this);
    mainPanel.createFrames(new boolean[] {true, true, false, false});
    // The font height is used as both width unit and height for these labels.
    int charWidth = UiTheme.font.getHeight();
    selectedLabel = new Button3("", charWidth * 16, charWidth);
    selectedLabel.align = 96;
    pageLabel = new Button3("1/1", lineWidth, charWidth);
    pageLabel.align = 96;
    // Header row above the list, holding the chosen category text and the page counter.
    LayoutPanel headerPanel = new LayoutPanel(new Object[] {selectedLabel, pageLabel}, new int[] {1}, 1, 1);
    int leftWidth = CanvasUtil.scaleX(28);
    int rightWidth = CanvasUtil.scaleX(42);
    ScrollBarRenderer scrollRenderer = new ScrollBarRenderer(leftWidth, rightWidth);
    int[] margins = scrollRenderer.getInsets();
    // Frame width is the scaled 208 plus the renderer insets at indexes 2 and 3, which are also
    // used as left and top padding below.
    int frameWidth = CanvasUtil.scaleX(208) + margins[2] + margins[3];
    UiListBox listBox = new UiListBox(new Object[] {headerPanel}, itemPageSize, scrollRenderer, frameWidth, 0);
    // A negative offset of header height plus one lifts the header panel above the list rows.
    listBox.offsetY = -1 * (headerPanel.getHeight() + 1);
    listBox.offsetX = CanvasUtil.scaleX(-14);
    listBox.padLeft = margins[2];
    listBox.padTop = margins[3];
    listBox.setWidth(192);
    listBox.padding = CanvasUtil.scaleX(1);
    listBox.setPosition(
     (Screen.getWidth() - listBox.getWidth()) / 2,
     (Screen.getHeight() - listBox.getHeight()) / 2
    );
    listBox.addListener(this);
    addChild(listBox);
    itemWindow = listBox;
    moneyLabel = new Button3(null, charWidth * 5, charWidth);
    quantityLabel = new Button3(null, charWidth * 5, charWidth);
    capacityLabel = new Button3(null, charWidth * 5, charWidth);
    capacityLabel.align = 4;
    quantityLabel.align = 4;
    moneyLabel.align = 4;
    // Length in characters of the longest of the three footer captions; shorter captions get extra
    // left margin so the value labels line up.
    int maxTextWidth = StringUtil.maxLength(new int[] {
        menuStrings[6][0].length(),
        menuStrings[6][1].length(),
        menuStrings[6][2].length()});
    int charSize = UiTheme.getBaseCharWidth();
    int margin = CanvasUtil.scaleX(12);
    // labels are padded by two units per missing character in language 0, one otherwise
    int adjustedWidth = (LocaleSettings.getLanguageIndex() == 0 ? 2 : 1) * charSize;
    // Example: captions of 3, 5 and 4 characters give maxTextWidth 5. With language 0 and a base
    // char width of 6, adjustedWidth is 12, so the money row margin grows by (5 - 3) * 12 = 24.
    LayoutPanel moneyRow = new LayoutPanel(
     new Object[] {menuStrings[6][0], moneyLabel,
     menuStrings[6][6]},
     new int[] {margin + (maxTextWidth - menuStrings[6][0].length()) * adjustedWidth, CanvasUtil.scaleX(5)});
    LayoutPanel quantityRow = new LayoutPanel(new Object[] {
     menuStrings[6][1], quantityLabel,
     menuStrings[6][6]},
     new int[] {margin + (maxTextWidth - menuStrings[6][1].length()) * adjustedWidth, CanvasUtil.scaleX(5)});
    // The capacity row has no unit suffix; its label shows size/capacity text.
    LayoutPanel capacityRow = new LayoutPanel(new Object[] {
     menuStrings[6][2], capacityLabel},
     new int[] {margin + (maxTextWidth - menuStrings[6][2].length()) * adjustedWidth});
    listBox.footer = new LayoutPanel(new Object[] {moneyRow, quantityRow, capacityRow},
                                     new int[] {CanvasUtil.scaleX(1)}, 1, 0);
    // Example: key 1001 reads menuStrings[27][1], and key 10 reads topStrings[10].
    String[] topMenuItems = new String[topMenuKeys.length];
    for (int i = 0; i < topMenuItems.length; i++) {
      // keys from 1000 on index table 27 instead of the top strings
      if (topMenuKeys[i] >= 1000) {
        topMenuItems[i] = menuStrings[27][topMenuKeys[i] - 1000];
      } else {
        topMenuItems[i] = topStrings[topMenuKeys[i]];
      }
    }

    String[][] subMenuItems = new String[subMenuKeys.length][];
    for (int i = 0; i < subMenuItems.length; i++) {
      subMenuItems[i] = new String[subMenuKeys[i].length];
      for (int j = 0; j < subMenuItems[i].length; j++) {
        subMenuItems[i][j] = topStrings[subMenuKeys[i][j]];
      }
    }

    int width = CanvasUtil.scaleX(16);
    // Second renderer with no right width, shared by every selection menu built below.
    rightWidth = CanvasUtil.scaleX(0);
    scrollRenderer = new ScrollBarRenderer(width, rightWidth);
    topMenu = createMenu(
      topMenuItems, menuStrings[6][3], scrollRenderer, 0);
    subMenus = new SelectList[subMenuKeys.length];
    for (int i = 0; i < subMenuKeys.length; i++) {
      // Sub menu i gets topStrings[i + 32] as header, the same text as the top key (32, 33 or 34)
      // that opens it.
      subMenus[i] = createMenu(subMenuItems[i], topStrings[i + 32], scrollRenderer, 1);
    }

    // The back menu lists sideStrings; its index + 1 becomes selectedAction before page 0 is
    // requested.
    backMenu = createMenu(sideStrings, menuStrings[6][4], scrollRenderer, 2);
    // Three rows: row 0 asks confirmation directly, row 1 opens confirmMenu and row 2 opens
    // cancelMenu; row 2 is enabled per Features when the menu is shown.
    actionMenu = new SelectList(menuStrings[28], scrollRenderer);
    actionMenu.setWidth(208);
    actionMenu.setAnchor(4, 4, 3, 0);
    actionMenu.addListener(this);
    actionMenu.setPosition(
        CanvasUtil.scaleX(2), (Screen.getHeight() - actionMenu.getHeight()) / 2);
    actionMenu.autoSize = true;
    actionMenu.gapY = CanvasUtil.scaleX(2);
    Button3 buyActionLabel = new Button3(menuStrings[29][0],
                                          actionMenu.getWidth() - CanvasUtil.scaleX(10), UiTheme.font.getHeight());
    buyActionLabel.align = 96;
    actionMenu.setHeader(buyActionLabel);
    addChild(actionMenu);
    // Row 0 asks confirmation with type 2; any other row opens a PlayerDialog.
    confirmMenu = new SelectList(menuStrings[30], scrollRenderer);
    confirmMenu.setWidth(208);
    confirmMenu.setAnchor(4, 8, 3, 0);
    confirmMenu.addListener(this);
    confirmMenu.setPosition(
        Screen.getWidth() - confirmMenu.getWidth() - 2,
        (Screen.getHeight() - confirmMenu.getHeight()) / 2);
    confirmMenu.autoSize = true;
    confirmMenu.gapY = CanvasUtil.scaleX(2);
    Button3 confirmActionLabel = new Button3(menuStrings[29][1],
                                              confirmMenu.getWidth() - CanvasUtil.scaleX(10), UiTheme.font.getHeight());
    confirmActionLabel.align = 96;
    confirmMenu.setHeader(confirmActionLabel);
    addChild(confirmMenu);
    // Row 0 asks confirmation with type 3; any other row opens an ItemListPanel.
    cancelMenu = new SelectList(menuStrings[31], scrollRenderer);
    cancelMenu.setWidth(208);
    cancelMenu.setAnchor(4, 8, 3, 0);
    cancelMenu.addListener(this);
    cancelMenu.setPosition(Screen.getWidth() - cancelMenu.getWidth() - CanvasUtil.scaleX(2),
                           (Screen.getHeight() - cancelMenu.getHeight()) / 2);
    cancelMenu.autoSize = true;
    cancelMenu.gapY = CanvasUtil.scaleX(2);

    Button3 cancelActionLabel = new Button3(menuStrings[29][2],
                                             cancelMenu.getWidth() - CanvasUtil.scaleX(10), UiTheme.font.getHeight());
    cancelActionLabel.align = 96;
    cancelMenu.setHeader(cancelActionLabel);
    addChild(cancelMenu);
    shopSession = new ShopSession();
  }
  
  /**
   * Types 1 and 2 disable mainPanel. Closing handlers act on these types: type 1 logs out, type 2
   * closes the shop, type 3 shows the next card and type 5 reloads.
   */
  private Button2 createDialog(int color, int type, Object data) {
    if (type == 1 || type == 2) {
      mainPanel.enabled = false;
    }
    return DialogFactory.create(color, type, data, this, this);
  }
  
  /**
   * Position 0 pins the menu to the left edge at scaled y 50. Position 1 centres it but caps y at
   * 50 + 20. Position 2 puts it at the right edge above the hint bar, capped at y 20 * 2 + 50.
   * With a scale of 1, a menu centred at y 100 under position 1 is moved up to 70.
   */
  private SelectList createMenu(String[] items, String headerText, ScrollBarRenderer renderer, int position) {
    int MIDDLE_MENU_WIDTH = CanvasUtil.scaleX(120);
    int MIDDLE_MENU_POS = CanvasUtil.scaleX(50);
    int MIDDLE_MENU_HEIGHT = CanvasUtil.scaleX(20);
    SelectList menu = new SelectList(items, renderer);
    menu.setWidth(208);
    // Narrow menus are held to a minimum width of scaled 120.
    if (menu.getWidth() < MIDDLE_MENU_WIDTH) {
      menu.minWidth = MIDDLE_MENU_WIDTH;
    }
    menu.autoSize = true;
    menu.gapY = CanvasUtil.scaleX(2);
    switch (position) {
      case 0:
        menu.setPosition(CanvasUtil.scaleX(2), MIDDLE_MENU_POS);
        break;
      case 1:
        menu.setPosition((Screen.getWidth() - menu.getWidth()) / 2,
                         (Screen.getHeight() - menu.getHeight()) / 2);
        if (menu.y > MIDDLE_MENU_POS + MIDDLE_MENU_HEIGHT) {
          menu.y = MIDDLE_MENU_POS + MIDDLE_MENU_HEIGHT;
        }
        break;
      case 2:
        menu.setPosition(Screen.getWidth() - menu.getWidth() - CanvasUtil.scaleX(2),
                         Screen.getHeight() - menu.getHeight() - hintBar.getHeight());
        if (menu.y > MIDDLE_MENU_HEIGHT * 2 + MIDDLE_MENU_POS) {
          menu.y = MIDDLE_MENU_HEIGHT * 2 + MIDDLE_MENU_POS;
        }
        break;
      default:
        break;
    }
    
    // Anchor, listener, header and child registration are applied after positioning, for every
    // position value.
    menu.setAnchor(4, 8, 3, 0);
    menu.addListener(this);
    Button3 header = new Button3(headerText, menu.getWidth() - CanvasUtil.scaleX(10),
                                 UiTheme.font.getHeight());
    header.align = 96;
    menu.setHeader(header);
    addChild(menu);
    return menu;
  }
  
  /**
   * Builds a vertical panel: slot heading, border, name and level row, quantity, option label,
   * message, then the content. Unused parts are passed as null or -1 and become null elements.
   */
  private LayoutPanel buildEntryPanel(String name, int level, int quantity, int option, String type, String msg, Object content) {
    String countStr = menuStrings[6][7];
    // With several slots the heading gets a 1-based number; selectedSlot 1 of 3 appends "2".
    if (slotCount > 1) {
      countStr += selectedSlot + 1;
    }
    ItemEntry nameEntry = (name != null) ? 
        new ItemEntry(null, name, level + menuStrings[39][0], CanvasUtil.scaleX(132)) : null;
    // A negative quantity gives no quantity line; otherwise the row 6 unit suffix is appended.
    String levelStr = (quantity >= 0) ? 
        quantity + menuStrings[6][6] : null;
    
    Button3 optionLabel = null;
    if (type == null) {
      type = "";
    }
    
    // Options 0, 2 and 3 map to fixed texts. Option 1 uses the type text, or an alternative text
    // when the type is empty, and that empty case is shown in the warning color also used for
    // unaffordable prices.
    if (option >= 0) {
      String optionText = null;
      if (LocaleSettings.getLanguageCode().equals("jp")) {
        if (option == 0) {
          optionText = menuStrings[36][0];
        }
        if (option == 2) {
          optionText = menuStrings[36][1];
        }
        if (option == 3) {
          optionText = menuStrings[36][2];
        }
        if (option == 1) {
          optionText = type.equals("") ? 
              menuStrings[36][4] : 
              type + menuStrings[36][3];
        }
      } else {
        // Outside Japanese, row 36 is loaded as a localized line formatted with the type text;
        // entries 0 to 4 match the fixed texts above.
        String[] iden = CanvasUtil.loadLocalizedLine("st_menu.txt", type, 36);
        if (option == 0) {
          optionText = iden[0];
        }
        if (option == 2) {
          optionText = iden[1];
        }
        if (option == 3) {
          optionText = iden[2];
        }
        if (option == 1) {
          optionText = type.equals("") ? iden[4] : iden[3];
        }
      }
      
      optionLabel = new Button3(optionText);
      if (option == 1 && type.equals("")) {
        optionLabel.setColor(-3205597);
      }
    }
    
    Object[] baseElements = {countStr, frameBorder, nameEntry, levelStr, 
                             optionLabel, msg};
    Object[] finalElements;
    // A String[] content becomes one element per string after the base elements; any other
    // content, null included, is added as a single element.
    if (content instanceof String[]) {
      String[] strArray = (String[]) content;
      finalElements = new Object[baseElements.length + strArray.length];
      for (int i = 0; i < baseElements.length; i++) {
        finalElements[i] = baseElements[i];
      }
      for (int i = 0; i < strArray.length; i++) {
        finalElements[baseElements.length + i] = strArray[i];
      }
    } else {
      finalElements = new Object[baseElements.length + 1];
      for (int i = 0; i < baseElements.length; i++) {
        finalElements[i] = baseElements[i];
      }
      finalElements[baseElements.length] = content;
    }
    
    int[] layoutSpacing = {
      CanvasUtil.scaleX(4), CanvasUtil.scaleX(6),
      CanvasUtil.scaleX(2), CanvasUtil.scaleX(2),
      CanvasUtil.scaleX(2), CanvasUtil.scaleX(14)
    };
    
    return new LayoutPanel(finalElements, layoutSpacing, 1, 1);
  }
  
  /**
   * Sets refreshRequested before sending. paint uses it to load the new entries, and the paging
   * handler ignores further page steps until it clears.
   */
  private void requestPage(int pageIndex) {
    refreshRequested = true;
    ensureWaitDialog();
    shopSession.requestPage(pageIndex, this.selectedTab, this.selectedSub, this.selectedAction);
    hintBar.hide();
  }
  
  /**
   * Types used: 0 from action row 0, 1 with a chosen value from the list or message dialog, 2 from
   * confirm row 0 and 3 from cancel row 0. The values stay stored until the confirm dialog's
   * accept handler submits them.
   */
  private void showConfirm(int type, int value, String msg) {
    this.pendingType = type;
    this.pendingValue = value;
    dialog = createDialog(
        2, 7, buildEntryPanel(selectedEntry.getName(), selectedCount, selectedOption, this.pendingType, msg, null, menuStrings[23]));
    dialog.modal = true;
    hintBar.hide();
  }
  
  /**
   * Only one detail window is kept; the previous one is disposed before a new one is made.
   */
  private void showItemDetail(Entry entry) {
    if (itemPanel != null) {
      itemPanel.dispose();
    }
    itemPanel = DialogFactory.createDetailWindow(entry);
    // Gauge preview values are refreshed only for equipped entries; otherwise the previous
    // gaugeValues stay and are drawn while the panel is open.
    if (entry.isEquipped()) {
      FormationHelper.previewStats(entry, false, gaugeValues);
    }
    if (itemPanel != null) {
      itemPanel.setOwner(this);
    }
  }
  
  /**
   * Currency is checked against the local player by EquipList. A Wearable needs mode 0 with
   * allowsMale or mode 1 with allowsFemale; for example, mode 1 with allowsFemale false gives
   * false. Any other item type is usable.
   */
  private boolean canUseItem(Item item) {
    boolean result = true;
    if (item instanceof Currency) {
      result = EquipList.canEquip((Currency) item, LocalPlayer.localInstance);
    } else if (item instanceof Wearable) {
      Wearable wearable = (Wearable) item;
      if ((LocalPlayer.localInstance.mode != 0 || !wearable.allowsMale())
          && (LocalPlayer.localInstance.mode != 1 || !wearable.allowsFemale())) {
        result = false;
      }
    }
    
    return result;
  }
  
  /**
   * A filled slot in range shows its item with the expiry text. An out-of-range or empty index
   * shows the empty-slot message with a red line instead.
   */
  private void showSlot(int index) {
    selectedSlot = index;
    if (index <= slotCount - 1 && slotFilled[index]) {
      String expiryText = null;
      // Zero expiry means no expiry line at all.
      if (slotExpiry[index] != 0L) {
        // Remaining time in milliseconds against the config clock; zero or less shows the expired
        // text.
        long timeLeft = slotExpiry[index] - Config.instance.getTime();
        if (timeLeft <= 0L) {
          expiryText = menuStrings[38][2];
        } else {
          String prefix = menuStrings[38][0];
          if (timeLeft < 86400000L) {
            // remaining minutes, rounded up
            int minutes = (int) ((60000L + timeLeft - 1L) / 60L / 1000L);
            expiryText = prefix + NumberRenderer.padNumber(minutes / 60, 2)
                         + ":" + NumberRenderer.padNumber(minutes % 60, 2);
          } else {
            if (LocaleSettings.getLanguageCode().equals("jp")) {
              // Days are rounded up by adding one day minus one millisecond before dividing; 1.5
              // days gives 2.
              expiryText = prefix + ((86399999L + timeLeft) / 24L / 60L / 60L / 1000L)
                           + menuStrings[38][1];
            } else {
              String[] msg = CanvasUtil.loadLocalizedLine("st_menu.txt",
                            String.valueOf((86399999L + timeLeft) / 24L / 60L / 60L / 1000L),
                            38);
              expiryText = prefix + msg[1];
            }
          }
        }
      }
      // Slot count, level byte and name feed the quantity, option and type parts of the entry
      // panel.
      slotDialog = DialogFactory.create(
          2, 0, buildEntryPanel(slotEntries[index].getName(), slotEntries[index].getLevel(),
      slotCounts[index], slotLevels[index], slotNames[index], expiryText, menuStrings[8][0]), this);
      slotDialog.marginY = CanvasUtil.scaleX(2);
      slotDialog.columns = 1;
      slotDialog.setRows(2);
      slotDialog.setSpacing(1);
    } else {
      Button3 emptyLabel = new Button3(menuStrings[9]);
      Button3 errorLabel = new Button3(menuStrings[37]);
      errorLabel.setColor(UiTheme.COLOR_RED);
      Object content = new LayoutPanel(
          new Object[] {emptyLabel, errorLabel
      }, new int[] {CanvasUtil.scaleX(4), CanvasUtil.scaleX(16)}, 1, 1);
      slotDialog = DialogFactory.create(0, 0, buildEntryPanel(null, -1, -1, -1, null, null, content), this);
    }
    // Owned by mainPanel and modal, so input stays on the slot dialog until it closes.
    slotDialog.setOwner(mainPanel);
    slotDialog.modal = true;
  }
  
  /**
   * Hides the top, sub and back menus together once the item list is shown.
   */
  private void disposeMenus() {
    topMenu.dismiss();
    for (int i = 0; i < subMenus.length; i++) {
      subMenus[i].dismiss();
    }
    backMenu.dismiss();
  }
  
  /**
   * Reuses an open wait dialog, so nested requests do not stack several of them; paint closes it
   * when a result arrives.
   */
  private void ensureWaitDialog() {
    if (waitDialog == null || waitDialog.isClosed()) {
      waitDialog = createDialog(0, 0, (Object) menuStrings[6][5]);
      // Marked persistent so it stays up while the session works.
      waitDialog.persistent = true;
    }
  }
  
  private void requestLoad() {
    listRequested = true;
    ensureWaitDialog();
    shopSession.load();
  }
  
  /**
   * Sends id, level byte, uid, price and entry level of the row in selectedIndex; the selected row
   * must still match the loaded arrays.
   */
  private void requestBuy() {
    buyRequested = true;
    ensureWaitDialog();
    shopSession.buyItem(itemIds[selectedIndex], itemLevels[selectedIndex],
        entries[selectedIndex].uid, prices[selectedIndex], entries[selectedIndex].getLevel());
  }
  
  /**
   * References the session's card arrays directly; showNextCard walks them by cardIndex.
   */
  private void loadCardData() {
    pageCount = shopSession.pageCount;
    cards = shopSession.cards;
    cardLevels = shopSession.cardLevels;
    cardCosts = shopSession.cardCosts;
    cardNames = shopSession.cardNames;
  }
  
  /**
   * Rebuilds all slot arrays with Config.slotLimit entries, then places each server record into
   * the slot named by its 1-based number in itemLevels. Example: a record with 2 fills slot index
   * 1. Slots with no record stay unfilled.
   */
  private void loadSlots() {
    int serverSlotCount = shopSession.slotCount;
    slotCount = Config.instance.slotLimit;
    slotFilled = new boolean[slotCount];
    slotEntries = new Entry[slotCount];
    slotCounts = new int[slotCount];
    slotLevels = new byte[slotCount];
    slotNames = new String[slotCount];
    slotIcons = new String[slotCount];
    slotExpiry = new long[slotCount];
    
    for (int i = 0; i < slotCount; i++) {
      // The inner break stops at the first record matching the slot, so a later record with the
      // same number is ignored.
      for (int j = 0; j < serverSlotCount; j++) {
        // server slot numbers are 1-based
        if (i == shopSession.itemLevels[j] - 1) {
          slotFilled[i] = true;
          slotEntries[i] = shopSession.entries[j];
          slotCounts[i] = shopSession.prices[j];
          slotLevels[i] = shopSession.slotLevels[j];
          slotNames[i] = shopSession.slotNames[j];
          slotIcons[i] = shopSession.slotIcons[j];
          slotExpiry[i] = shopSession.slotExpiry[j];
          break;
        }
      }
    }
  }
  
  /**
   * Clears the list and rebuilds one row per entry with name, level and price. A name the player
   * cannot use and a price above current gold are both shown in the warning color.
   */
  private void loadEntries() {
    boolean hasMultiplePages = false;
    itemWindow.clearItems();
    pageTotal = shopSession.pageTotal;
    pageIndex = shopSession.pageIndex;
    entryCount = shopSession.entryCount;
    entries = shopSession.entries;
    prices = shopSession.prices;
    labels = shopSession.labels;
    itemIds = shopSession.itemIds;
    itemLevels = shopSession.itemLevels;

    for (int i = 0; i < entryCount; i++) {
      int charWidth = UiTheme.getBaseCharWidth();
      int lineHeight = UiTheme.font.getHeight();
      Button3 nameButton = new Button3(entries[i].getName(), charWidth * 16, lineHeight);
      Button3 levelButton = new Button3(String.valueOf(entries[i].getLevel()), charWidth * 2, lineHeight);
      levelButton.align = 4;
      Button3 priceButton = new Button3(
          prices[i] + menuStrings[6][6], charWidth * 14, lineHeight);
      priceButton.align = 4;
      
      if (!canUseItem(entries[i].item)) {
        nameButton.setColor(-3205597);
      }
      
      if (Game2.instance.getGold() < prices[i]) {
        priceButton.setColor(-3205597);
      }
      
      Object[] children = new Object[] {nameButton, levelButton, priceButton};
      int[] spacing = new int[] {CanvasUtil.scaleX(6), CanvasUtil.scaleX(6)};
      LayoutPanel itemPanel = new LayoutPanel(children, spacing);
      itemWindow.addItem((Object) itemPanel);
    }
    
    int currentPage = pageIndex + 1;
    // With no pages the counter reads 0/0 and the remaining-money label is cleared.
    if (pageTotal <= 0) {
      quantityLabel.setText((String) null);
      currentPage = 0;
    }
    
    pageLabel.setText(currentPage + "/" + pageTotal);
    UiListBox listBox = itemWindow;
    if (pageTotal > 1) {
      hasMultiplePages = true;
    }
    // Paging is enabled only when more than one page exists.
    listBox.paging = hasMultiplePages;
  }
  
  /**
   * Each card dialog is opened with type 3, and closing it calls this again. After the last card
   * (cardIndex reaches pageCount - 1) the shop closes.
   */
  private void showNextCard() {
    if (cardIndex < pageCount - 1) {
      cardIndex++;
      String[] cardInfo = null;
      String langCode = LocaleSettings.getLanguageCode();
      if (langCode.equals("jp")) {
        cardInfo = new String[] {
            menuStrings[7][0], "",
            cards[cardIndex].name + " " + cardLevels[cardIndex] + menuStrings[7][1],
            cardCosts[cardIndex] + menuStrings[7][2],
            cardNames[cardIndex] + menuStrings[7][3],
            menuStrings[7][4]
        };
      } else {
        // Outside Japanese the row 7 text is formatted with name and level, card name and cost;
        // the first five results fill the same layout as the Japanese array.
        String[] text = CanvasUtil.loadTextWithArgs("st_menu.txt", new String[] {
        cards[cardIndex].name + " " + cardLevels[cardIndex],
        cardNames[cardIndex], String.valueOf(cardCosts[cardIndex])},
        7);
        cardInfo = new String[] {text[0], "", text[1], text[2], text[3], text[4]};
      }
      
      dialog = createDialog(0, 3, cardInfo);
      Sound.instance.play("se_itembuy");
    } else {
      close();
    }
  }
  
  /**
   * Shows the slot-selection hint text, replacing whatever the bar held.
   */
  private void showHintBar() {
    if (hintBar.isOpen()) {
      hintBar.settle();
    }
    hintBar.settle();
    hintBar.addLines(menuStrings[10], UiTheme.hintStyle);
  }

  /**
   * Dispatch on the source component. Type 1 is treated as a confirm and type 5 as a close. Type 2
   * on lists is a cursor move, type 4 is a cancel or back, type 9 asks for item details and type
   * 12 on the item window is a page step.
   */
  @Override
  public void onChildEvent(Component src, int type, int id) {
    if (src == mainPanel) {
      if (type == 5) {
        close();
      } else if (type == 1) {
        // id 0 requests the slot list, which paint answers with showSlot(0); id 1 opens buying
        // only when the inventory has free space.
        if (id == 0) {
          dataRequested = true;
          ensureWaitDialog();
          shopSession.requestSlots();
          hintBar.hide();
        } else if (id == 1) {
          if (Game2.instance.inventory.getFreeSpace() > 0) {
            topMenu.onShow();
            hintBar.settle();
            hintBar.addLines(menuStrings[15], UiTheme.hintStyle);
          } else {
            hintBar.hide();
            dialog = createDialog(0, 2, menuStrings[19]);
          }
        }
      }
    } else if (src == slotDialog) {
      if (type == 1) {
        // Confirming a filled slot uses its item (only on dialog index 0, and only with free
        // space). Confirming an empty slot opens the inventory selection to pick a card for it.
        if (selectedSlot <= slotCount - 1 && slotFilled[selectedSlot]) {
          if (slotDialog.getIndex() == 0) {
            if (Game2.instance.inventory.getFreeSpace() > 0) {
              useRequested = true;
              ensureWaitDialog();
              // Slot numbers go to the session 1-based.
              shopSession.useItem(new byte[] {(byte) (selectedSlot + 1)});
            } else {
              dialog = createDialog(0, 2, menuStrings[19]);
            }
          }
        } else {
          itemSelectDialog = new SelectionMenu2(
              SelectionMenu2.STATE_INFO, Game2.instance.inventory,
              AdManager.instance, new ScrollBarRenderer());
          itemSelectDialog.setPosition(
              CanvasUtil.scaleX(1),
              (Screen.getHeight() - itemSelectDialog.getHeight()) / 2 - CanvasUtil.scaleX(8));
          itemSelectDialog.addListener(this);
          mainPanel.addChild(itemSelectDialog);
          itemSelectDialog.onShow();
          showHintBar();
        }
      }
    } else if (src == itemSelectDialog) {
      // With no cursor item the soft label is cleared; every other branch reads the card under the
      // cursor first.
      if (itemSelectDialog.getCursorIndex() >= 0) {
        Entry entry = ((CardCell) itemSelectDialog.getCursorItem()).getCard();
        if (type == 1) {
          CardCell cell = (CardCell) itemSelectDialog.getValue();
          if (cell.visible) {
            // First confirm focuses the cell and presets its quantity to the card level, shown as
            // quantity/count. A second confirm with a positive quantity opens the quantity dialog,
            // and focus returns to the list in either case.
            if (itemSelectDialog.focusState != 1) {
              cell.minQuantity = 1;
              cell.quantity = cell.getCard().getLevel();
              cell.countText = cell.quantity + "/" + cell.count;
              itemSelectDialog.setFocusState(1);
            } else {
              if (cell.quantity > 0) {
                selectedEntry = cell.getCard();
                selectedCount = cell.quantity;
                // The DigitEditor's later confirm stores its id in selectedOption.
                quantityDialog = new DigitEditor(0, 9);
                quantityDialog.addListener(this);
                quantityDialog.onShow();
                LayoutPanel content = buildEntryPanel(selectedEntry.getName(), selectedCount, -1, -1, null, null, quantityDialog);
                content.expand = true;
                useDialog = createDialog(0, 0, content);
                useDialog.modal = true;
                useDialog.autoSize = true;
                useDialog.flag = false;
                hintBar.settle();
                hintBar.addLines(menuStrings[20], UiTheme.hintStyle);
              }
              
              itemSelectDialog.setFocusState(0);
            }
          } else {
            // Cells marked not visible cannot be picked; a message dialog explains instead.
            dialog = createDialog(0, 0, menuStrings[21]);
          }
        } else if (type == 9) {
          if (entry != null) {
            showItemDetail(entry);
          }
        } else if (type == 2) {
          if (entry != null && FormationHelper.isSpecialUnit(entry.item)) {
            Screen.current().setSoftLabel(1, menuStrings[6][8]);
          } else {
            Screen.current().setSoftLabel(1, "");
          }
        }
      } else {
        Screen.current().setSoftLabel(1, "");
      }
    } else if (src == quantityDialog) {
      if (type == 1) {
        selectedOption = id;
      }
    } else if (src == useDialog) {
      if (type == 1) {
        // Row 2 is enabled only when Features reports support.
        actionMenu.setEnabledAt(2, Features.instance.supported != 0);
        actionMenu.onShow();
        hintBar.settle();
        hintBar.addLines(menuStrings[32], UiTheme.hintStyle);
      } else if (type == 4) {
        showHintBar();
      }
    } else if (src == actionMenu) {
      if (type == 1) {
        int index = actionMenu.getIndex();
        if (index == 0) {
          showConfirm(0, 0, null);
        } else if (index == 1) {
          confirmMenu.onShow();
        } else if (index == 2) {
          cancelMenu.onShow();
        }
      } else if (type == 4) {
        hintBar.settle();
        hintBar.addLines(menuStrings[20], UiTheme.hintStyle);
      }
    } else if (src == confirmMenu) {
      if (type == 1) {
        int index = confirmMenu.getIndex();
        if (index == 0) 
          showConfirm(2, 0, null);
        else {
          messageDialog = new PlayerDialog(this, 1, true);
          messageDialog.modal = true;
          hintBar.settle();
          hintBar.addLines(menuStrings[33], UiTheme.hintStyle);
        }
      }
    } else if (src == cancelMenu) {
      if (type == 1) {
        int index = cancelMenu.getIndex();
        if (index == 0) 
          showConfirm(3, 0, null);
        else {
          shopList = new ItemListPanel();
          shopList.setWidth(224);
          shopList.addListener(this);
          addChild(shopList);
          shopList.initialize();
          hintBar.settle();
          hintBar.addLines(menuStrings[34], UiTheme.hintStyle);
        }
      }
    } else if (src == shopList) {
      if (type == 1) {
        int selectedValue = shopList.getSelectedValue();
        // Choosing the player's current value does nothing; any other value asks for confirmation
        // with type 1.
        if (selectedValue != LocalPlayer.localInstance.selectedValue) {
          showConfirm(1, selectedValue, shopList.getSelectedName());
        }
      } else if (type == 5) {
        removeChild(shopList);
        shopList = null;
        hintBar.settle();
        hintBar.addLines(menuStrings[32], UiTheme.hintStyle);
      }
    } else if (src == itemWindow) {
      // Cursor moves update the remaining-money label. Example: with 500 gold and a 700 price the
      // label shows -200 in the warning color; off-list cursors show the full gold.
      int cursorIndex = itemWindow.getSelectedIndex();

      if (type == 2) {
        int money = Game2.instance.getGold();
        if (cursorIndex >= 0 && cursorIndex < entryCount) {
          if (FormationHelper.isSpecialUnit(entries[cursorIndex].item)) {
            Screen.current().setSoftLabel(1, menuStrings[6][8]);
          } else {
            Screen.current().setSoftLabel(1, "");
          }
          money -= prices[cursorIndex];
        }
        quantityLabel.setText(String.valueOf(money));
        if (money >= 0) {
          quantityLabel.setColor(-1);
        } else {
          quantityLabel.setColor(-3205597);
        }
      }
      if (cursorIndex >= 0) {
        if (type == 1) {
          // The purchase dialog reads the arrays at the list's own index; that index is saved as
          // selectedIndex for the accept handler.
          int index = itemWindow.getIndex();
          String title = null;
          if (LocaleSettings.getLanguageCode().equals("jp")) {
            title = menuStrings[22][0] + labels[index]
                + menuStrings[22][1];
          } else {
            String[] titleText = CanvasUtil.loadLocalizedLine("st_menu.txt",
                labels[index], 22);
            title = titleText[0] + titleText[1];
          }
          ItemEntry itemElement = new ItemEntry(null, entries[index].getName(),
              entries[index].getLevel() +
           menuStrings[39][0], CanvasUtil.scaleX(132));
          Button3 priceText = new Button3(prices[index] +
        menuStrings[6][6]);
          if (Game2.instance.getGold() < prices[index]) {
            priceText.setColor(-3205597);
          }
          Item item = entries[index].item;
          // canBuy is stored here and checked again when the purchase is accepted.
          canBuy = canUseItem(item);
          Component content;
          // Currency items get a character card, wearables a gender status label, and other items
          // no extra content.
          if (item instanceof Currency) {
            content = DialogFactory.createCharacterCard((Currency) item);
          } else if (item instanceof Wearable) {
            Wearable wearable = (Wearable) item;
            content = DialogFactory.createStatusLabel(wearable.allowsMale(),
                wearable.allowsFemale(), canBuy);
          } else {
            content = null;
          }
          LayoutPanel layoutContent;
          if (LocaleSettings.getLanguageCode().equals("jp")) {
            LayoutPanel moneyRow = new LayoutPanel(new Object[] {
                menuStrings[22][2],
                moneyLabel, menuStrings[6][6]
            }, null);
            LayoutPanel purchaseRow = new LayoutPanel(new Object[] {
                menuStrings[22][3],
                quantityLabel,
          menuStrings[6][6]
            }, null);
            Object[] elements = {title, frameBorder, itemElement, priceText, content,
                frameBorder, moneyRow, purchaseRow, frameBorder, menuStrings[22][4]};
            int[] spacing = {CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(2),
                CanvasUtil.scaleX(16), CanvasUtil.scaleX(2), CanvasUtil.scaleX(4), CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(2), CanvasUtil.scaleX(6), CanvasUtil.scaleX(6)};
            layoutContent = new LayoutPanel(elements, spacing, 1, 1);
          } else {
            // Outside Japanese, row 22 is loaded with empty arguments; entries 2 to 4 give the
            // captions in the same layout.
            String[] texts = CanvasUtil.loadTextWithArgs("st_menu.txt",
                new String[] {"", ""}, 22);
            LayoutPanel moneyRow = new LayoutPanel(new Object[] {
                texts[2], moneyLabel, menuStrings[6][6]
            }, null);
            LayoutPanel purchaseRow = new LayoutPanel(new Object[] {
                texts[3], quantityLabel, menuStrings[6][6]
            }, null);
            Object[] elements = {title, frameBorder, itemElement, priceText, content,
                frameBorder, moneyRow, purchaseRow, frameBorder, texts[4]};
            int[] spacing = {CanvasUtil.scaleX(4), CanvasUtil.scaleX(6), CanvasUtil.scaleX(2),
                CanvasUtil.scaleX(16), CanvasUtil.scaleX(2), CanvasUtil.scaleX(4), CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(2), CanvasUtil.scaleX(6), CanvasUtil.scaleX(6)};
            layoutContent = new LayoutPanel(elements, spacing, 1, 1);
          }
          dialog = createDialog(2, 9, layoutContent);
          dialog.modal = true;
          dialog.autoClose = true;
          selectedIndex = index;
        } else if (type == 9 && cursorIndex < entryCount) {
          showItemDetail(entries[cursorIndex]);
        }
      }
      
      // type 12 pages through the list; wraps around at both ends
      if (!refreshRequested && type == 12 && id != 0) {
        int newPageIndex = pageIndex + id;
        if (id < 0 && newPageIndex < 0) {
          newPageIndex = pageTotal - 1;
        }
        if (id > 0 && newPageIndex >= pageTotal) {
          newPageIndex = 0;
        }
        if (newPageIndex != pageIndex) {
          // pageIndex is moved ahead of the reply; loadEntries later overwrites it with the
          // session's value.
          pageIndex = newPageIndex;
          requestPage(newPageIndex);
        }
      }
    } else if (src == dialog) {
      if (type == 1) {
        // Dialog 4 (item used) reopens the slot view. Dialog 7 accepted submits the pending
        // sell/use choice. Dialog 9 is the purchase confirmation, and dialog 11 is a second
        // confirmation for items the player cannot use.
        if (dialog.dialogId == 4) {
          showSlot(selectedSlot);
        } else if (dialog.dialogId == 7) {
          // Accepting dismisses the whole chain of menus and dialogs before submitting, so no
          // stale selection stays open while waiting.
          if (dialog.getIndex() == 0) {
            if (shopList != null) {
              shopList.dismiss();
            }
            confirmMenu.dismiss();
            cancelMenu.dismiss();
            actionMenu.dismiss();
            useDialog.close();
            itemSelectDialog.dismiss();
            sellRequested = true;
            ensureWaitDialog();
            // A single-element batch: count, 1-based slot and pending type are cast to bytes, so
            // values outside the byte range wrap.
            shopSession.submit(1, new long[] {selectedEntry.uid},
                              new byte[] {(byte) selectedCount},
                              new byte[] {(byte) (selectedSlot + 1)},
                              new int[] {selectedOption},
                              new String[] {""},
                              new byte[] {(byte) pendingType},
                              new int[] {pendingValue});
          } else if (hintBar.isOpen()) {
            hintBar.settle();
          } 
        } else if (dialog.dialogId == 9) {
          if (dialog.getIndex() == 0) {
            // Gold is checked before usability, so an unaffordable item never reaches the
            // usability warning.
            if (Game2.instance.getGold() < prices[selectedIndex]) {
              dialog = createDialog(0, 0, (Object) menuStrings[24][0]);
            } else if (!canBuy) {
              dialog = createDialog(2, 11, menuStrings[25]);
            } else {
              requestBuy();
            }
          }
        } else if (dialog.dialogId == 11 && dialog.getIndex() == 0) {
          requestBuy();
        }
      } 
      else if (type == 9) { 
        if (src == dialog && dialog.dialogId == 9) {
          showItemDetail(entries[selectedIndex]);
        }
      } 
      else if (type == 5) {
        // Chooses the follow-up by the closed dialog's type, matching the types described at
        // createDialog.
        int dialogType = dialog.type;
        if (dialogType == 1) {
          AuthSession.logout();
        } 
        else if (dialogType == 2) {
          close();
        } 
        else if (dialogType == 3) {
          showNextCard();
        } 
        else if (dialogType == 5) {
          requestLoad();
        }
      } 
      else if (type == 4 && dialog.dialogId == 7 && hintBar.isOpen()) {
        hintBar.settle();
      }
    } else if (src == backMenu) {
      if (type == 1) {
        // Back menu index 0 becomes action 1, and the list restarts at page 0.
        selectedAction = backMenu.getIndex() + 1;
        requestPage(0);
      } else if (type == 4) {
        hintBar.settle();
        hintBar.addLines(
         menuStrings[15], UiTheme.hintStyle);
      }
    } else if (src == topMenu) {
      if (type == 1) {
        int index = topMenuKeys[topMenu.getIndex()];
        if (index >= 1000) {
          selectedLabel.setText(menuStrings[27][index - 1000]);
        } else {
          selectedLabel.setText(topStrings[index]);
        }
        // Keys 32 to 33 and 34 open a sub menu. Lower keys set the tab directly. Keys from 1000
        // set tab 0 and a sub index of key minus 1000, then the back menu opens.
        if (index >= 32 && index < 1000) {
          subMenus[index - 32].onShow();
        } else {
          if (index < 32) {
            selectedTab = index;
            selectedSub = 0;
          } else {
            selectedTab = 0;
            index -= 1000;
            selectedSub = index;
          }
          backMenu.onShow();
          hintBar.settle();
          hintBar.addLines(menuStrings[26], UiTheme.hintStyle);
        }
      }
    }
    // handle sub-menu selection
    else if (type == 1) {
      for (int i = 0; i < subMenus.length; i++) {
        if (src == subMenus[i]) {
          selectedTab = subMenuKeys[i][subMenus[i].getIndex()];
          selectedSub = 0;
          backMenu.onShow();
          hintBar.settle();
          hintBar.addLines(menuStrings[26], UiTheme.hintStyle);
          break;
        }
      }
    }
  }

  /**
   * Polls the session each frame. First load waits for Game2 readiness. After that, a finished
   * request (pending null) is handled once: codes 1 to 199 are fatal, and any other code goes to
   * the branch of the first set flag.
   */
  @Override
  protected void paint(Graphics g) {
    boolean shouldShowError = false;
    boolean hasError = false;

    if (waitingForLoad) {
      Game2 game = Game2.instance;
      if (game.isReady()) {
        waitingForLoad = false;
        // The shop key flag set here is removed again in close.
        Settings.instance.setFlag(SettingKey.SHOP_KEY);
        requestLoad();
      }
    } else {
      if (!errorShown && shopSession.pending == null) {
        boolean hasWaitingRequest = listRequested || dataRequested || useRequested
                                    || sellRequested || refreshRequested || buyRequested;
        if (hasWaitingRequest) {
          // codes between 1 and 199 are generic failures
          if (shopSession.errorCode != 0 && shopSession.errorCode < 200) {
            // Fatal codes skip every flag branch and clear no flag, but errorShown stops later
            // polling.
            hasError = true;
            shouldShowError = true;
          } else {
            shouldShowError = true;
            hasError = false;
          }
        }
      }

      if (shouldShowError) {
        System.out.println("last_err_code=" + shopSession.errorCode);

        if (waitDialog != null && !waitDialog.isClosed()) {
          waitDialog.close();
        }
        if (!hasError) {
          if (listRequested) {
            listRequested = false;
            // Code 210 shows a message whose close shuts the shop. Otherwise the loaded cards are
            // shown one by one, or the main panel opens when there are none.
            if (shopSession.errorCode == 210) {
              dialog = createDialog(0, 2, menuStrings[11]);
            } else {
              cardIndex = -1;
              loadCardData();
              if (pageCount > 0) {
                showNextCard();
              } else {
                mainPanel.onShow();
              }
            }
          } else if (dataRequested) {
            dataRequested = false;
            // Codes 211 and 212 show a shared string and close the shop on dismissal; other codes
            // load slots and show slot 0.
            if (shopSession.errorCode != 211 && shopSession.errorCode != 212) {
              loadSlots();
              showSlot(0);
            } else {
              dialog = createDialog(0, 2, (Object) Strings.get(539));
            }
          } else if (useRequested) {
            useRequested = false;
            // Code 0 shows the used item and marks the slot empty. Code 200 disables the main
            // panel and shows a dialog that reloads on close. Any other code is fatal.
            if (shopSession.errorCode == 0) {
              dialog = createDialog(0, 4, buildEntryPanel(
                slotEntries[selectedSlot].getName(),
                slotEntries[selectedSlot].getLevel(), slotCounts[selectedSlot],
                slotLevels[selectedSlot], slotNames[selectedSlot], null, menuStrings[12]));
              slotFilled[selectedSlot] = false;
            } else if (shopSession.errorCode == 200) {
              mainPanel.enabled = false;
              dialog = createDialog(0, 5, menuStrings[13]);
            } else {
              hasError = true;
            }
          } else if (sellRequested) {
            // Sell finishes with a message whose close shuts the shop, whatever the code.
            sellRequested = false;
            dialog = createDialog(0, 2, menuStrings[14]);
          } else if (refreshRequested) {
            refreshRequested = false;
            if (shopSession.errorCode != 211 && shopSession.errorCode != 212) {
              loadEntries();
              // The first page load also opens the list window and fills the money and capacity
              // labels; later page loads only refill rows.
              if (itemWindow.isClosed()) {
                totalMoneyRefresh();
              }
              if (hintBar.isOpen()) {
                hintBar.settle();
              }
              hintBar.settle();
              hintBar.addLines(
                menuStrings[15], UiTheme.hintStyle);
            } else {
              dialog = createDialog(0, 2, (Object) Strings.get(539));
            }
          } else if (buyRequested) {
            buyRequested = false;
            // Code 0 closes the list and reports the bought item. Codes 200 and 201 show a message
            // and keep the shop open. Other codes are fatal.
            if (shopSession.errorCode == 0) {
              itemWindow.dismiss();
              hintBar.hide();
              String[] text;
              if (LocaleSettings.getLanguageCode().equals("jp")) {
                text = new String[] {
                    entries[selectedIndex].getName() + " "
                        + entries[selectedIndex].getLevel()
                        + menuStrings[16][0], menuStrings[16][1]
                };
              } else {
                String[] text1 =
                    CanvasUtil.loadTextWithArgs("st_menu.txt",
                        new String[] {
                            entries[selectedIndex].getName(),
                            String.valueOf(entries[selectedIndex]
                                .getLevel())
                        }, 16);
                text = new String[] {text1[0], text1[1]};
              }
              dialog = createDialog(0, 2, text);
            } else if (shopSession.errorCode != 200 && shopSession.errorCode != 201) {
              hasError = true;
            } else {
              dialog = createDialog(0, 0, menuStrings[17]);
            }
          }
        }

        // Fatal results open a dialog of type 1, whose close logs the player out; debug builds
        // append the code to the text.
        if (hasError) {
          errorShown = true;
          String errorMsg = menuStrings[18][0];
          if (Debug.enabled) {
            errorMsg += "ERR_CODE=" + shopSession.errorCode;
            System.out.println(errorMsg);
          }
          dialog = createDialog(0, 1, new String[] {
          errorMsg, menuStrings[18][1]}); 
        }
      }
    }
    super.paint(g);
  }

  /**
   * Fills money and capacity labels, opens the list window, then hides the category menus that led
   * to it.
   */
  private void totalMoneyRefresh() {
    moneyLabel.setText(String.valueOf(Game2.instance.getGold()));
    Inventory inv = Game2.instance.inventory;
    capacityLabel.setText(inv.size() + "/" + inv.capacity);
    itemWindow.onShow();
    disposeMenus();
  }

  @Override
  public void onUpdate() {
    // A vertical step cycles slots only while the slot dialog is focused, open and without a
    // result. Example: 3 slots, slot 0 and step -1 gives slot 2.
    int scroll = FrameInfo.instance.stepY();
    if (scroll != 0 && slotDialog != null && getFocused() == slotDialog
          && !slotDialog.isClosed() && slotDialog.result == 0) {
      if (slotCount > 1) {
        selectedSlot += scroll;
        if (selectedSlot < 0) {
          selectedSlot = slotCount - 1;
        } else if (selectedSlot >= slotCount) {
          selectedSlot = 0;
        }
        // The dialog is reset and rebuilt, so showSlot replaces slotDialog with the new slot's
        // view.
        slotDialog.reset();
        showSlot(selectedSlot);
      }
    }
    super.onUpdate();
  }

  @Override
  public void paintFrame(Graphics g) {
    super.paintFrame(g);
    // A message dialog whose host is gone has closed. A nonzero mode asks for confirmation with
    // type 1 and the chosen name, then the dialog is dropped and the action hint restored.
    if (messageDialog != null && messageDialog.host == null) {
      if (messageDialog.mode != 0) {
        showConfirm(1, messageDialog.mode, messageDialog.selectedName);
      }
      messageDialog.dispose();
      messageDialog = null;
      hintBar.settle();
      hintBar.addLines(
          menuStrings[32], UiTheme.hintStyle);
    }

    if (slotDialog != null && !slotDialog.isClosed()
          && slotCount > 1) {
      // side arrows bounce with a short sine cycle
      int offset = -(int) (4.0F *
        MathUtil.sinDeg(animTick % 5 * 180 / 5));
      g.setAlpha(1);
      UiImageTable.drawHighlight(g,
          CanvasUtil.scaleX(4) - CanvasUtil.scaleX(offset),
          Screen.getHeight() / 2 - CanvasUtil.scaleX(6));
      g.setAlpha(0);
      int rightX = Screen.getWidth() - CanvasUtil.scaleX(4) - CanvasUtil.scaleX(16);
      UiImageTable.drawHighlight(g,
          CanvasUtil.scaleX(offset) + rightX,
          Screen.getHeight() / 2 - CanvasUtil.scaleX(6));
      animTick++;
    }

    // Draws the gauge grid centred in the open detail panel, scaled 40 above its bottom, sized by
    // the panel's phase scaling.
    if (itemPanel != null && itemPanel.isOpen() && gaugeValues != null) {
      int[] g1 = (gaugeValues != null) ? gaugeValues : null;
      int[] g2 = new int[9];
      UiRenderer.drawGrid(g2, g1, false, (itemPanel.getWidth()
        / 2) - (CanvasUtil.scaleX(160) / 2),
         itemPanel.getHeight() - CanvasUtil.scaleX(40),
         textures[7], g, itemPanel.scaleByPhase(200));
      g.setOrigin(0, 0);
    }
  }

  @Override
  public void onShow() {
    super.onShow();
    waitingForLoad = true;
    ensureWaitDialog();
    RadialMenu.optionToggleD = true;
    RadialMenu.moveTo(
        Screen.getWidth() - CanvasUtil.scaleX(2), Screen.getHeight() - CanvasUtil.scaleX(2));
  }
  
  @Override
  public void dispose() {
    // Releases the three image groups loaded in the constructor and disposes the list and detail
    // windows.
    super.dispose();
    UiImageTable.releaseImageGroup(5);
    UiImageTable.releaseImageGroup(20);
    UiImageTable.releaseImageGroup(13);
    itemWindow.dispose();
    if (itemPanel != null) {
      itemPanel.dispose();
    }
    AdManager.refresh();
  }
  
  @Override
  public void close() {
    // Clears the shop key flag that paint set when the first load started.
    Settings.instance.remove(SettingKey.SHOP_KEY);
    Game2.instance.clear();
    super.close();
  }
}
