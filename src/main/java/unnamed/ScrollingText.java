/*
 * Scrolls wrapped text up the screen like credits. setText wraps to the screen width minus 24
 * scaled units. onDismiss puts the text just below the screen at base speed. Each paint draws only
 * the lines inside the view, then moves scrollY up by scrollStep, so the speed depends on how
 * often paint runs. handleInput sets the speed to ten times base while key 22 is held.
 */
package unnamed;

public class ScrollingText extends Control
{
  private float scrollY;
  private float scrollStep;
  private String[] lines = null;
  
  private String[][] labels = Text.getTable(21);
  private int viewHeight = Screen.getHeight();
  private int lineHeight = CanvasUtil.scaleX(4);
  private float baseSpeed = 1.5F;
  
  public void setText(String text)
  {
    this.lines = CanvasUtil.wrapText(text, Screen.getWidth() - CanvasUtil.scaleX(24));
  }
  
  protected void paint(Graphics graphics)
  {
    if (this.lines != null)
    {
      int lineIndex = 0;
      int yPos;
      for (; lineIndex < this.lines.length; lineIndex++)
      {
        // Row pitch is font height plus lineHeight; a line is drawn while its top lies within
        // (-pitch, viewHeight).
        yPos = UiTheme.font.getHeight() + this.lineHeight;
        int yOffset = lineIndex * yPos + (int)this.scrollY;
        if (0 - yPos < yOffset && yOffset < this.viewHeight) {
          CanvasUtil.drawOutlinedText(this.lines[lineIndex], CanvasUtil.scaleX(12), yOffset + UiTheme.font.getAscent(), UiTheme.COLOR_WHITE, UiTheme.COLOR_CHARCOAL, graphics);
        }
      }
      // Advances only after drawing, and only when text is set.
      this.scrollY -= this.scrollStep;
    }
  }
  
  public void onDismiss()
  {
    // Starting at viewHeight puts the first line just below the bottom edge.
    this.scrollY = this.viewHeight;
    this.scrollStep = this.baseSpeed;
    this.dirty = true;
    super.onDismiss();
    CanvasUtil.setStringPair("", this.labels[0][0]);
  }
  
  protected void handleInput()
  {
    if (Input.instance.isKeyDown(22)) {
      this.scrollStep = (this.baseSpeed * 10.0F);
    } else {
      this.scrollStep = this.baseSpeed;
    }
  }
  
  // True while no text is set or the text has not yet scrolled fully past the top.
  public boolean isDone()
  {
    boolean done = true;
    // With 20 lines and a pitch of 16, this returns false once scrollY drops below -320.
    if ((this.lines != null) && 
      (this.scrollY < -(this.lines.length * (UiTheme.font.getHeight() + this.lineHeight)))) {
      done = false;
    }
    return done;
  }
}
