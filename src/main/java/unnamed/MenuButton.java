/*
 * Draws a touch button, either a sprite region or a text label, and turns pointer hotspots into
 * Input mask bits. getValue scans the active hotspots each frame and claims one pointer id per
 * press. While that id is held, drags and releases set or clear bits, and the claim is dropped on
 * release or when the drag leaves the button. paint bounces the image along direction and blends
 * in the pressed image while flash decays. settle reports whether a pointer is held, and getIndex
 * drops it.
 */
package unnamed;

public class MenuButton extends AnimatedWidget {

  private int controlId;

  private int hitX;
  private int hitY;
  private int hitWidth;

  private int hitHeight;
  private Sprite image;
  private Sprite pressedImage;
  private int srcX;
  private int srcY;
  private int srcWidth;
  private int srcHeight;
  private int flash;
  private String text;
  private int bounceTime;

  public int direction = -1;
  public int amplitude = 4;
  /** a fixed shift along the bounce's axis */
  public int offset;
  /** false: the button ignores touches */
  public boolean touchable = true;

  private int pointerId = -1;

  public MenuButton(int controlId, int w, int h) {
    init(controlId, w, h);
  }

  public MenuButton(int controlId, Sprite[] sprites) {
    // Reads sprites[0] for the size and sprites[1] as the pressed image, so the array needs at
    // least two entries.
    initWithImages(controlId, sprites, 0, 0, sprites[0].getWidth(), sprites[0].getHeight());
  }

  private void init(int controlId, int w, int h) {
    this.controlId = controlId;
    this.hitWidth = w;
    width = w;
    this.hitHeight = h;
    height = h;
    // By default the hit rectangle equals the widget's own size, starting at its top-left corner.
    this.hitY = 0;
    this.hitX = 0;
    visible = true;
    focusable = false;
    setAlpha(192);
    setDuration(300);
    setAnchor(6, 0, 6, 0);
  }

  private void initWithImages(
          int controlId,
          Sprite[] images,
          int imgX, int imgY, int imgW, int imgH) {
    init(controlId, imgW, imgH);
    this.image = images[0];
    this.pressedImage = images[1];
    this.srcX = imgX;
    this.srcY = imgY;
    this.srcWidth = imgW;
    this.srcHeight = imgH;
  }

  public void setText(String text) {
    this.text = text;
  }

  @Override
  protected void paint(Graphics g) {
    if (image != null) {
      int offsetX = 0, offsetY = 0;
      if (direction >= 0) {
        // The sine argument runs from 0 to 179 over each 500 units of bounceTime. With s as its
        // value, lerpVal is amplitude minus (int)(amplitude*s), so directions 0 and 2 end up moved
        // by about amplitude*s, and directions 1 and 3 by lerpVal itself.
        int lerpVal = amplitude - (int) (amplitude * MathUtil.sin(bounceTime % 500 * 180 / 500));
        switch (direction) {
          case 0:
            offsetX = 0; offsetY = -lerpVal; offsetY += amplitude; break;
          case 1:
            offsetX = 0; offsetY = lerpVal; break;
          case 2:
            offsetX = -lerpVal; offsetY = 0; offsetX += amplitude; break;
          case 3:
            offsetX = lerpVal; offsetY = 0; break;
        }
        // Directions 0 and 1 move vertically and 2 and 3 horizontally, so the fixed offset is
        // added on that same axis.
        if (direction < 2) {
          offsetY += offset;
        } else {
          offsetX += offset;
        }
        bounceTime += Game.frameTime;
        // If the int sum wraps negative, it restarts at 0 so the modulo above stays non-negative.
        if (bounceTime < 0) {
          bounceTime = 0;
        }
      }
      image.setAlpha(getAlpha() * scaleByPhase(255) / 255);
      offsetX += left + drawOffsetX;
      offsetY += top + drawOffsetY;
      g.drawRegion(image, offsetX, offsetY, srcX, srcY, srcWidth, srcHeight);
      if (flash > 0) {
        if (pressedImage != null) {
          Canvas2 sg = (Canvas2) g;
          sg.setBlend(1, flash, 255 - flash);
          sg.drawRegion(pressedImage, offsetX, offsetY, srcX, srcY, srcWidth, srcHeight);
          sg.setBlend(0, 255, 0);
        }
        // Decay scales with flash and frame time but is at least 1, so flash keeps falling until
        // it is no longer positive. For example, flash 160 with frameTime 33 gives delta 26,
        // leaving 134.
        int delta = flash * Game.frameTime * 1 / 2 / 100;
        if (delta <= 1) {
          delta = 1;
        }
        flash -= delta;
      }
    }
    if (text != null) {
      g.setColor(UiTheme.COLOR_WHITE);
      int x = (width - UiTheme.font.measureText(text)) / 2;
      int y = (height - UiTheme.font.getHeight()) / 2;
      y += UiTheme.font.getCharWidth();
      g.drawString(text, left + x, top + y);
    }
  }

  public void setHitArea(int x, int y, int w, int h) {
    this.hitX = x;
    this.hitY = y;
    this.hitWidth = w;
    this.hitHeight = h;
  }

  public void getValue() {
    if (!touchable) {
      return;
    }
    Hotspot[] hotspots = Hotspot.all();
    for (int idx = 0; idx < hotspots.length; idx++) {
      Hotspot h = hotspots[idx];
      if (!h.active) continue;
      int x = left + hitX;
      int y = top + hitY;
      // Bounds are inclusive. A new press is taken only while no pointer is claimed, so a second
      // touch is ignored until the first is dropped.
      if (h.pressable && pointerId < 0 &&
              x <= h.pointX && h.pointX <= hitWidth + x &&
              y <= h.pointY && h.pointY <= hitHeight + y) {
        pointerId = h.id;
        if (controlId >= 0) {
          // A negative controlId sets no bit. Java masks int shift counts to 5 bits, so controlId
          // 32 would set the same bit as 0.
          Input.instance.pressedMask |= 1 << controlId;
        }
        flash = 160;
      }
      if (h.released && pointerId == h.id) {
        if (x <= h.releaseX && h.releaseX <= hitWidth + x &&
          y <= h.releaseY && h.releaseY <= hitHeight + y) {
          Input.instance.pressedMask &= ~0x100000;
        }
        pointerId = -1;
      }
      if (h.dragging && pointerId == h.id) {
        if (x <= h.dragX && h.dragX <= x + hitWidth &&
            y <= h.dragY && h.dragY <= hitHeight + y) {
          if (controlId >= 0) {
            Input.instance.releasedMask |= 1 << controlId;
          }
          flash = 160;
        } else {
          pointerId = -1;
        }
      }
    }
  }

  public void getIndex() {
    pointerId = -1;
  }

  public boolean settle() {
    return pointerId >= 0;
  }
}
