/*
 * Dialog that shows a mode-dependent header, a list of up to seven rows, and a footer with a mode
 * icon and the current value. setItems must run before paint or handleInput, because both read
 * items directly. Lists without values are drawn whole; lists with values show a window of
 * visibleCount rows starting at scrollOffset, with each value drawn beside its name. handleInput
 * moves that window when there are more than seven items, and paint draws the parent Button2's
 * scroll track for such lists.
 */
package unnamed;

public class ListDialog
  extends Component
{
  private String[] items;
  private int[] itemValues;
  private int value;
  private int mode;
  private int visibleCount;
  /**
   * Fixed height reserved for the header and footer, added to the row height in setItems.
   */
  private final int margin = CanvasUtil.scaleX(50);
  private final int maxRows;
  private Button2 parent;
  private String[][] labels;
  private int scrollOffset;
  private Sprite[] icons;
  
  public ListDialog()
  {
    this.maxRows = 7;
    this.parent = null;
    // Rows 0 and 1 hold the header text for mode 0 and for any other mode.
    this.labels = Text.getTable(23);
    
    this.width = CanvasUtil.scaleX(118);
    this.visible = true;
    this.dirty = true;
    this.scrollOffset = 0;
    // Group 13 is used when group 12 is not loaded.
    this.icons = UiImageTable.imageGroups[12];
    if (this.icons == null) {
      this.icons = UiImageTable.imageGroups[13];
    }
  }
  
  public ListDialog(Button2 parent)
  {
    this();
    this.parent = parent;
  }
  
  public void setItems(int mode, String[] items, int[] values, int currentValue)
  {
    this.mode = mode;
    this.items = items;
    this.itemValues = values;
    this.value = currentValue;
    // Resetting the offset keeps a shorter new list from being read past its end.
    this.scrollOffset = 0;
    this.visibleCount = items.length;
    if (this.visibleCount > 7) {
      this.visibleCount = 7;
    }
    int rows = items.length <= 7 ? items.length : 7;
    // Height fits at most 7 rows; with 10 items and a font height of 12 it is 7 × 13 + margin.
    this.height = (rows * (UiTheme.font.getHeight() + 1) + this.margin);
  }
  
  protected void paint(Graphics graphics)
  {
    String headerText;
    if ((this.parent != null) && (this.items.length > 7)) {
      // Drawn before the translate below, so the track uses the parent's coordinates.
      this.parent.getScrollBar().paintTrack(7, this.items.length, this.scrollOffset, this.parent, graphics);
    }
    graphics.translate(this.posX, this.posY);
    if (this.mode == 0) {
      headerText = this.labels[0][0];
    } else {
      headerText = this.labels[1][0];
    }
    graphics.setColor(UiTheme.COLOR_WHITE);
    graphics.drawString(headerText, (this.width - UiTheme.font.stringWidth(headerText)) / 2, 0 + UiTheme.font.getAscent());
    
    graphics.setColor(UiTheme.COLOR_SAGE);
    CanvasUtil.drawThickRect(CanvasUtil.scaleX(2), CanvasUtil.scaleX(13), CanvasUtil.scaleX(117), CanvasUtil.scaleX(13), graphics);
    CanvasUtil.drawThickRect(CanvasUtil.scaleX(2), this.height - CanvasUtil.scaleX(3), CanvasUtil.scaleX(117), this.height - CanvasUtil.scaleX(3), graphics);
    CanvasUtil.drawThickRect(CanvasUtil.scaleX(2), this.height - CanvasUtil.scaleX(3) - CanvasUtil.scaleX(27), CanvasUtil.scaleX(117), this.height - CanvasUtil.scaleX(3) - CanvasUtil.scaleX(27), graphics);
    // Without values every item is drawn with scaled spacing, ignoring scrollOffset and
    // visibleCount.
    if (this.itemValues == null)
    {
      int textX = (this.width - CanvasUtil.scaleX(96)) / 2;
      int textY = CanvasUtil.scaleX(19) + UiTheme.font.getAscent();
      graphics.setColor(UiTheme.COLOR_WHITE);
      for (int index = 0; index < this.items.length; index++) {
        graphics.drawString(this.items[index], textX, textY + (UiTheme.font.getHeight() + CanvasUtil.scaleX(1)) * index);
      }
    }
    else
    {
      int rightX = CanvasUtil.scaleX(95);
      int topY = CanvasUtil.scaleX(16);
      // Vertical divider from below the header rule down to the footer area.
      int bottomY = this.height + topY - this.margin + CanvasUtil.scaleX(3);
      CanvasUtil.drawThickRect(rightX, topY, rightX, bottomY, graphics);
      int textX = CanvasUtil.scaleX(0);
      int rowTop = CanvasUtil.scaleX(19);
      int textY = rowTop + UiTheme.font.getAscent();
      graphics.setColor(UiTheme.COLOR_WHITE);
      for (int i = 0; i < this.visibleCount; i++)
      {
        int itemIndex = this.scrollOffset + i;
        graphics.drawString(this.items[itemIndex], textX, textY + (UiTheme.font.getHeight() + 1) * i);
        // Row values are drawn near the right edge, spaced by the same row pitch as the names.
        NumberRenderer.drawNumber(this.itemValues[itemIndex], this.width + textX - CanvasUtil.scaleX(1), rowTop + CanvasUtil.scaleX(10) + (UiTheme.font.getHeight() + 1) * i, 4, 1, graphics);
      }
    }
    int iconX = CanvasUtil.scaleX(0);
    int iconY = this.height - CanvasUtil.scaleX(26);
    // The mode selects source row 30 or 40 of the icon sheet.
    if (this.mode == 0) {
      CanvasUtil.drawImageRegionScaled(graphics, this.icons[2], iconX, iconY, 
        CanvasUtil.scaleX(34), CanvasUtil.scaleX(10), 0, 30, 34, 10, 34, 60);
    } else {
      CanvasUtil.drawImageRegionScaled(graphics, this.icons[2], iconX, iconY, 
        CanvasUtil.scaleX(34), CanvasUtil.scaleX(10), 0, 40, 34, 10, 34, 60);
    }
    iconX = this.width - CanvasUtil.scaleX(8);
    CanvasUtil.drawImageRegionScaled(graphics, this.icons[1], iconX, iconY, 
      CanvasUtil.scaleX(5), CanvasUtil.scaleX(10), 26, 0, 5, 10, 32, 10);
    // The current value is drawn just left of the small icon at the right of the footer.
    NumberRenderer.drawNumber(this.value, iconX - CanvasUtil.scaleX(2), iconY + CanvasUtil.scaleX(9), 4, 1, graphics);
    // Undoes the earlier translate so later drawing is not shifted.
    graphics.translate(-this.posX, -this.posY);
  }
  
  protected void handleInput()
  {
    if (this.items.length > 7) {
      if (Input.instance.stepY() != 0)
      {
        // The offset is clamped to [0, length - 7]; with 10 items, an offset of 2 plus a step of 3
        // gives 5, clamped to 3.
        this.scrollOffset += Input.instance.stepY();
        if (this.scrollOffset < 0) {
          this.scrollOffset = 0;
        } else if (this.scrollOffset > this.items.length - 7) {
          this.scrollOffset = (this.items.length - 7);
        }
      }
    }
  }
}
