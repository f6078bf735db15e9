/*
 * Vertical option menu placed at the right of the screen. Moving its cursor refills a shared
 * description box with that item's text lines. With a text key, it also adds a bordered text panel
 * centred at the bottom, filled from a ui/txt resource, and pushes the last item down one slot.
 * The menu is its own listener as well as reporting to the caller's listener, and it adds itself
 * to actionSource. onChildEvent handles only its own events: cancel, selecting the last item, and
 * cursor moves.
 */
package unnamed;

public class OptionMenu
  extends SelectList
  implements ActionListener
{
  /**
   * When false, event 4 leaves the description box closed.
   */
  public boolean cancellable = true;
  public String[][] itemTexts;
  /** the box that shows the text of the item under the cursor */
  public ScrollTextBox descriptionBox;
  /** false: moving the cursor leaves the description box alone */
  public boolean showHeader = true;
  private OptionList textPanel;
  
  public OptionMenu(String[] labels, String[][] itemTexts, String textKey, ActionSource actionSource, ActionListener listener)
  {
    this.itemTexts = itemTexts;
    // Borrowed from the world scene, not created here.
    this.descriptionBox = WorldScene.instance.introBox;
    // Item i sits at i × spacing; one FrameRenderer is shared by every item.
    int spacing = CanvasUtil.scaleX(18);
    ItemEntry[] items = new ItemEntry[labels.length];
    FrameRenderer renderer = new FrameRenderer();
    for (int i = 0; i < items.length; i++)
    {
      items[i] = new ItemEntry(null, labels[i], null, CanvasUtil.scaleX(90));
      items[i].setRenderer(renderer);
      items[i].posY = (i * spacing);
      items[i].enabled = true;
    }
    // Items are set up before relayout and positioning so the layout sees them.
    super.setup(items, null, null, null);
    this.absolutePos = true;
    relayout();
    this.style = -1;
    setPosition(Screen.getWidth() - CanvasUtil.scaleX(84), 
    (Screen.getHeight() - CanvasUtil.scaleX(240)) / 2 + CanvasUtil.scaleX(22));
    setAnchor(4, 8, 3, 0);
    setListener(this);
    if (textKey != null)
    {
      // With 3 labels and spacing 18, items sit at 0, 18 and 54, leaving a gap before the last
      // one.
      items[items.length - 1].posY += spacing;
      this.height += spacing;
      BorderFrame frame = new BorderFrame();
      // Overrides the BorderFrame defaults of 4, 4, 28, 28 with narrower top-left and right insets
      // of 15.
      frame.setInsets(CanvasUtil.scaleX(15), CanvasUtil.scaleX(15), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28));
      this.textPanel = new OptionList(34, 15, frame);
      // Bottom-aligned inside the centred 240-unit band, 1 scaled unit above its lower edge.
      this.textPanel.setPosition((Screen.getWidth() - this.textPanel.getWidth()) / 2, Screen.getHeight() - (Screen.getHeight() - CanvasUtil.scaleX(240)) / 2 - this.textPanel.getHeight() - CanvasUtil.scaleX(1));
      this.textPanel.setAnchor(4, 4, 3, 0);
      addChild(this.textPanel);
      String[] text = CanvasUtil.loadText((new StringBuilder()).append("ui/txt/").append(textKey).toString(), Archive.getDefault());
      for (int i = 0; i < text.length; i++) {
        this.textPanel.addText(text[i], UiTheme.COLOR_WHITE);
      }
    }
    // the menu hears its own events beside the listener, and lives in the screen that made it
    addListener(listener);
    actionSource.addChild(this);
  }
  
  public void onChildEvent(Component component, int eventType, int data)
  {
    if (component == this) {
      if (eventType == 4) {
        if (this.cancellable) {
          this.descriptionBox.open();
        }
      } else if (eventType == 1) {
        // Only selecting the last item, and only when a text panel exists, dismisses the panel and
        // reopens the box.
        if ((this.textPanel != null) && (getIndex() == getItemCount() - 1))
        {
          this.textPanel.onDismiss();
          this.descriptionBox.open();
        }
      } else if (((eventType == 2) || (eventType == 6)) && this.showHeader) {
        // On events 2 and 6, a busy screen is closed before the cursor's label is added.
        // itemTexts needs one entry per item.
        if (this.descriptionBox.isScrolling()) {
          this.descriptionBox.close();
        }
        this.descriptionBox.settle();
        this.descriptionBox.addLines(this.itemTexts[getCursorIndex()], UiTheme.COLOR_WHITE);
        Screen.current().setSoftLabel(1, "");
      }
    }
  }
}
