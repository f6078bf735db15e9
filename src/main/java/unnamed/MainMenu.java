/*
 * Builds the title screen's main menu on top of TitleMenu. The constructor always adds an image
 * from group 26. One AdManager flag adds a top-right corner button in sub-item slot 0 plus a
 * two-item terms list, and another adds a top-left button in slot 1. createMainMenu supplies the
 * SubItemMenu that the slot casts need, and loadMessages patches entries of the inherited message
 * table. dispose releases all three image groups the class can load.
 */
package unnamed;

public class MainMenu extends TitleMenu {

  public MainMenu(Game game, TitleScene scene) {
    super(game, scene);
    // settle runs unconditionally, so group 26 is always loaded before dispose releases it.
    settle();
    if (AdManager.getInstance().getMenuOptions().isPrimaryEnabled()) {
      dismiss();
      showTerms();
    }
    if (AdManager.getInstance().getMenuOptions().isSecondaryEnabled()) {
      hideServerList();
    }
    if (VersionInfo.getMode() == 2 && LocaleSettings.getLanguageCode().equals("cn")) {
      DialogFactory.showStartupNotice();
    }
  }

  private void settle() {
    UiImageTable.loadImageGroup(26);
    ImageSprite button = new ImageSprite();
    Sprite sprite = UiImageTable.getImageGroup(26)[0];
    button.setAlignment(2, 0);
    button.setSprite(sprite);
    button.setOffset(CanvasUtil.scaleX(-32)+68, -4);
    button.setSize(CanvasUtil.scaleX(28));
    Registry.add(button);
  }

  private void dismiss() {
    UiImageTable.loadImageGroup(23);
    Sprite sprite = UiImageTable.getImageGroup(23)[0];
    SizedSpriteWidget dismissButton = new SizedSpriteWidget(sprite);
    int padding = CanvasUtil.scaleX(1);
    int y = CanvasUtil.scaleX(1);
    int size = CanvasUtil.scaleX(40);
    // Anchors the button top-right: its right edge sits padding away from screenWidth, and the
    // same scaled size is used for both the edge and the bounds.
    dismissButton.setPosition(screenWidth - size - padding, y);
    dismissButton.computeEdge(size);
    dismissButton.setBounds(0, 0, size, size);
    addChild(dismissButton);
    dismissButton.visible = true;
    ((SubItemMenu)mainMenu).setSubItem(0, dismissButton);
  }

  private void hideServerList() {
    UiImageTable.loadImageGroup(25);
    Sprite sprite = UiImageTable.getImageGroup(25)[0];
    SizedSpriteWidget serverListButton = new SizedSpriteWidget(sprite);
    int x = CanvasUtil.scaleX(1);
    int y = CanvasUtil.scaleX(1);
    int size = CanvasUtil.scaleX(40);
    // Same construction as dismiss, but placed at the top-left corner; it fills sub-item slot 1
    // instead of 0.
    serverListButton.setPosition(x, y);
    serverListButton.computeEdge(size);
    serverListButton.setBounds(0, 0, size, size);
    addChild(serverListButton);
    serverListButton.visible = true;
    ((SubItemMenu)mainMenu).setSubItem(1, serverListButton);
  }

  private void showTerms() {
    Button2 termsButton = new Button2();
    termsButton.mode = 0;
    termsButton.setColumns(1);
    termsButton.setBackground(DialogFactory.sharedStyle);
    termsButton.visibleCount = 3;
    termsButton.setLines(messages[23]);
    termsButton.setItems(new Object[] {
            MessageTable.get(39),
            MessageTable.get(40),
    });
    // Centers the list vertically, using its height after its lines and items have been set.
    termsButton.posY = (screenHeight - termsButton.getHeight()) / 2;
    termsButton.setListener(this);
    mainMenu.addChild(termsButton);
    bimoDialog = termsButton;
  }

  @Override
  protected IndexedMenu createMainMenu(int x, int y, Context2 ctx, int i) {
    return new SubItemMenu(x, y, ctx, i);
  }

  @Override
  protected void loadMessages() {
    // Runs after super.loadMessages() so these overrides are applied last. Mode 3 also blanks entry
    // [0][2].
    super.loadMessages();
    messages[1][3] = messages[1][7];
    if (VersionInfo.getMode() == 3) {
      messages[0][2] = "";
    }
  }

  @Override
  public void dispose() {
    super.dispose();
    // Groups 25 and 23 are released here even when their flags were off and they were never
    // loaded.
    UiImageTable.releaseImageGroup(25);
    UiImageTable.releaseImageGroup(23);
    UiImageTable.releaseImageGroup(26);
  }
}
