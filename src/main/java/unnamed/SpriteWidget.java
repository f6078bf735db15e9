/*
 * Draws a source region of a Sprite, scaled into the widget's box at its position plus an offset,
 * at the widget's alpha. The drawing is done by CanvasUtil.drawImageRegionScaled, which is given
 * the region and a base size.
 */
package unnamed;

public class SpriteWidget extends Component {
   private Sprite image;
   private int offsetX;
   private int offsetY;
   private int srcX;
   private int srcY;
   private int srcW;
   private int srcH;
   private int baseWidth;
   private int baseHeight;
   private boolean clipped;

   public SpriteWidget() {
      this.setAlpha(255);
   }

   public SpriteWidget(Sprite image, int srcX, int srcY, int width, int height) {
      // Uses the region size as both display and base size, with no offset.
      this(image, 0, 0, width, height, srcX, srcY, width, height, width, height);
   }

   public SpriteWidget(Sprite image, int offsetX, int offsetY, int width, int height, int srcX, int srcY, int srcW, int srcH, int baseWidth, int baseHeight) {
      this(image, offsetX, offsetY, width, height, srcX, srcY, srcW, srcH, baseWidth, baseHeight, false);
   }

   public SpriteWidget(Sprite image, int offsetX, int offsetY, int width, int height, int srcX, int srcY, int srcW, int srcH, int baseWidth, int baseHeight, boolean prescaled) {
      this();
      this.image = image;
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      // Display sizes go through CanvasUtil.scaleX unless prescaled is set; the copy constructor
      // sets it because the other widget's sizes are already scaled.
      this.width = !prescaled?CanvasUtil.scaleX(width):width;
      this.height = !prescaled?CanvasUtil.scaleX(height):height;
      this.srcX = srcX;
      this.srcY = srcY;
      this.srcW = srcW;
      this.srcH = srcH;
      this.baseWidth = baseWidth;
      this.baseHeight = baseHeight;
      // Example: with a 64-wide image, srcX 64, or srcX -10 with srcW 10, counts as clipped.
      if(image != null) {
         // nothing to draw when the source region lies outside the image
         this.clipped = srcX >= image.getWidth() || srcX + srcW <= 0 || srcY >= image.getHeight() || srcY + srcH <= 0;
      }

      this.visible = true;
   }

   public SpriteWidget(SpriteWidget other) {
      this(other.image, other.offsetX, other.offsetY, other.width, other.height, other.srcX, other.srcY, other.srcW, other.srcH, other.baseWidth, other.baseHeight, true);
   }

   @Override
   protected void paint(Graphics g) {
      if(this.image != null) {
         // The alpha is passed to the sprite even when the region is clipped and nothing is drawn.
         this.image.setAlpha(this.getAlpha());
         if(!this.clipped) {
            CanvasUtil.drawImageRegionScaled(g, this.image, this.offsetX + this.x, this.offsetY + this.y, this.width, this.height, this.srcX, this.srcY, this.srcW, this.srcH, this.baseWidth, this.baseHeight);
         }
      }

   }

   /**
    * Draws at 0, 0 without the offset, the position or the clipped check; the image must not be
    * null.
    */
   public void drawAtOrigin(Graphics g) {
      CanvasUtil.drawImageRegionScaled(g, this.image, 0, 0, this.width, this.height, this.srcX, this.srcY, this.srcW, this.srcH, this.baseWidth, this.baseHeight);
   }
}
