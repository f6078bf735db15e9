/*
 * Draws a framed border around a component by stretching one column of a generated fill bitmap
 * across its middle, then laying edge lines, four corner pieces cut from the shared button image,
 * and vertical side strips over it. The constructor sets default margins and builds the fill
 * bitmap. paintBorder measures the component, then derives corner sizes by halving its height and
 * width and capping them at the size of the source corner region. drawBackground is separate and
 * only draws a slider along the right edge. releaseResources disposes the fill bitmap only when
 * ownsTexture is false.
 */
package unnamed;

public class BorderFrame
  extends Context2
{
  /**
   * Built by the constructor for every instance, and set to null by releaseResources.
   */
  private Sprite texture = null;
  /**
   * Passed unchanged to renderToNewBitmap after the scaled size.
   */
  private int[] texCoords = { 39, 91, 94, 20, 30, 55 };
  /**
   * Set from the constructor argument; while true, releaseResources leaves the texture alone.
   */
  public boolean ownsTexture = false;
  
  public BorderFrame()
  {
    // Defaults ownsTexture to false, so releaseResources will dispose this instance's texture.
    this(false);
  }
  
  public BorderFrame(boolean isTable)
  {
    this.ownsTexture = isTable;
    // Order is left, right, top, bottom, matching getInsets; defaults are 4, 4, 28, 28 scaled
    // units.
    this.margins = new int[] { CanvasUtil.scaleX(4), CanvasUtil.scaleX(4), CanvasUtil.scaleX(28), CanvasUtil.scaleX(28) };
    this.texture = CanvasUtil.renderToNewBitmap(CanvasUtil.scaleX(42), this.texCoords[0], 
      this.texCoords[1], this.texCoords[2], this.texCoords[3], this.texCoords[4], this.texCoords[5]);
  }
  
  /** The frame's insets: left, right, top, bottom. */
  public int[] getInsets()
  {
    return this.margins;
  }
  
  public void setInsets(int left, int right, int top, int bottom)
  {
    // A new array is stored rather than the old one changed, so an array returned earlier by
    // getInsets keeps its old values.
    this.margins = new int[] { left, right, top, bottom };
  }
  
  public void releaseResources()
  {
    if (!this.ownsTexture)
    {
      if (this.texture != null)
      {
        this.texture.dispose();
        this.texture = null;
      }
    }
  }
  
  public void drawBackground(int alpha, int screenY, int screenHeight, Component component, Graphics graphics)
  {
    // Does nothing at all unless screenY is positive.
    if (screenY > 0)
    {
      // Skips the slider for an animated widget in phase 1 whose focus index is 5, or in phase 2
      // whose focus anchor is 5.
      if ((component instanceof AnimatedWidget))
      {
        AnimatedWidget animWidget = (AnimatedWidget)component;
        int animPhase = animWidget.getPhase();
        if ((animPhase != 0) && (((animPhase == 1) && (animWidget.getFocusIndex() == 5)) || 
          ((animPhase == 2) && (animWidget.getFocusAnchor() == 5)))) {
          return;
        }
      }
      // The track leaves 25 px above and below it, so the minimum height of 53 gives a track 3 px
      // long.
      if (component.getHeight() >= 53)
      {
        // The slider sits 9 scaled units in from the right edge and is 7 scaled units wide.
        int someX = component.posX + component.getWidth() - CanvasUtil.scaleX(9);
        int someY = component.posY + 25;
        int lineHeight = component.getHeight() - 25 - 25;
        if (lineHeight > 0) {
          CanvasUtil.drawSlider(alpha, screenY, screenHeight, someX, someY, CanvasUtil.scaleX(7), lineHeight, graphics);
        }
      }
    }
  }
  
  public void paintBorder(Component component, Graphics graphics)
  {
    int[] coordBuffer = new int[4];
    // The buffer receives x offset, y offset, width and height; the offsets are added to the
    // component's position.
    AnimatedWidget.measureWithScale(coordBuffer, component);
    
    int x = coordBuffer[0] + component.posX;
    int y = coordBuffer[1] + component.posY;
    int width = coordBuffer[2];
    int height = coordBuffer[3];
    if ((width <= 0) || (height <= 0)) {
      return;
    }
    // Corner height is half the height rounded up and capped at 41; height 61 gives 31, height 100
    // gives 50 and then 41.
    int height2 = height / 2;
    if (height % 2 != 0) {
      height2++;
    }
    if (height2 > 41) {
      height2 = 41;
    }
    int topBottomWidth;
    // Side strip width is 14 when the corner is taller than 23, otherwise 15.
    if (height2 > 23) {
      topBottomWidth = 14;
    } else {
      topBottomWidth = 15;
    }
    // The fill spans the width between the two scaled side strips, starting 1 px left of the inner
    // edge and 1 scaled unit wider. It starts 2 px down and is height minus 4 tall. Only source
    // column 0 of the texture is stretched, tinted with the component's tint.
    int fillWidth = width - CanvasUtil.scaleX(topBottomWidth) * 2;
    int fillStartY = height - 4;
    if ((fillWidth > 0) && (fillStartY > 0))
    {
      this.texture.setTint(component.getTint());
      graphics.drawRegionScaled(this.texture, x + CanvasUtil.scaleX(topBottomWidth) - 1, y + 2, 
      fillWidth + CanvasUtil.scaleX(1), fillStartY, 0, 0, 1, this.texture.getHeight());
    }
    // Corner width is min(35, width/2), plus 1 for an odd width, capped again at 35. Width 41
    // gives 20 + 1 = 21; width 71 gives 35 + 1, then 35.
    int topWidth = 35;
    if (35 > width / 2) {
      topWidth = width / 2;
    }
    if (width % 2 != 0) {
      topWidth++;
    }
    if (topWidth > 35) {
      topWidth = 35;
    }
    // Becomes 0 once corners reach full width. It is passed as the source x of the corner region,
    // and short frames shift it by 2.
    int topHeight = 35 - topWidth;
    // Edge lines are drawn only when corners are full width: two rows at the top and two at the
    // bottom, with top colours that depend on whether the frame is at most 46 tall.
    if (topWidth >= 35)
    {
      int rightX = x + width - CanvasUtil.scaleX(topWidth);
      if (height <= 46) {
        graphics.setColor(Graphics.rgb(61, 97, 101));
      } else {
        graphics.setColor(Graphics.rgb(21, 31, 53));
      }
      graphics.drawLine(x + CanvasUtil.scaleX(topWidth), y, rightX, y);
      if (height <= 46) {
        graphics.setColor(Graphics.rgb(41, 87, 93));
      } else {
        graphics.setColor(Graphics.rgb(30, 58, 74));
      }
      graphics.drawLine(x + CanvasUtil.scaleX(topWidth), y + 1, rightX, y + 1);
      graphics.setColor(Graphics.rgb(21, 31, 53));
      graphics.drawLine(x + CanvasUtil.scaleX(topWidth), y + height - 1, rightX, y + height - 1);
      graphics.setColor(Graphics.rgb(30, 58, 74));
      graphics.drawLine(x + CanvasUtil.scaleX(topWidth), y + height - 2, rightX, y + height - 2);
    }
    Sprite buttonImage = UiImageTable.buttonImage;
    buttonImage.setTint(255);
    // Short frames draw the right corners unflipped and mirror them for the left, sampling from
    // row 41 at the top and from row 87 - height2 at the bottom. Tall frames use four flip modes,
    // all sampling from row 41 - height2. Both branches leave flip at 0.
    if (height <= 46)
    {
      topHeight += 2;
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x + width - CanvasUtil.scaleX(topWidth), y, 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41, topWidth, height2, 37, 87);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x + width - CanvasUtil.scaleX(topWidth), y + (height - height2), 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 87 - height2, topWidth, height2, 37, 87);
      graphics.setFlip(1);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x, y, 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41, topWidth, height2, 37, 87);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x, y + (height - height2), 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 87 - height2, topWidth, height2, 37, 87);
      graphics.setFlip(0);
    }
    else
    {
      graphics.setFlip(3);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x, y, 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41 - height2, topWidth, height2, 37, 87);
      graphics.setFlip(1);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x, y + (height - height2), 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41 - height2, topWidth, height2, 37, 87);
      graphics.setFlip(2);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x + width - CanvasUtil.scaleX(topWidth), y, 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41 - height2, topWidth, height2, 37, 87);
      graphics.setFlip(0);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x + width - CanvasUtil.scaleX(topWidth), y + (height - height2), 
      CanvasUtil.scaleX(topWidth), height2, topHeight, 41 - height2, topWidth, height2, 37, 87);
    }
    // Frames taller than two full corners (2 × 41) get side strips in the gap below the top
    // corner, each stretching one source row over height - 82 rows; the left strip is mirrored.
    if (height > 82)
    {
      int fillHeight = height - 82;
      graphics.setFlip(1);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x, y + 41, 
      CanvasUtil.scaleX(topBottomWidth), fillHeight, 21, 0, topBottomWidth, 1, 37, 87);
      graphics.setFlip(0);
      CanvasUtil.drawImageRegionScaled(graphics, buttonImage, x + width - CanvasUtil.scaleX(topBottomWidth), y + 41, 
      CanvasUtil.scaleX(topBottomWidth), fillHeight, 21, 0, topBottomWidth, 1, 37, 87);
    }
  }
}
