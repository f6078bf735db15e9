/*
 * Draws a line between two points given relative to the component's position: a plain line for
 * style 0, and CanvasUtil.drawThickRect for any other style.
 */
package unnamed;

public class LineShape extends Component {
   private int x1;
   private int y1;
   private int x2;
   private int y2;
   private int color;
   private int style;

   public LineShape(int x1, int y1, int x2, int y2, int color, int style) {
      this.x1 = x1;
      this.y1 = y1;
      this.x2 = x2;
      this.y2 = y2;
      this.color = color;
      this.style = style;
      this.computeExtent();
   }

   private void computeExtent() {
      // Size is the points' inclusive bounding box, so (2, 5) to (10, 5) gives 9 by 1. Style 1
      // replaces the 1-pixel side of a horizontal or vertical line with scaleX(3).
      int dx = this.x1 - this.x2;
      int extentX = (dx < 0?-dx:dx) + 1;
      int dy = this.y1 - this.y2;
      int extentY = (dy < 0?-dy:dy) + 1;
      if(this.style == 1) {
         if(this.x1 == this.x2) {
            extentX = CanvasUtil.scaleX(3);
         }

         if(this.y1 == this.y2) {
            extentY = CanvasUtil.scaleX(3);
         }
      }

      this.width = extentX;
      this.height = extentY;
   }

   @Override
   protected void paint(Graphics g) {
      // The origin is reset afterwards so later drawing is not offset.
      g.setOrigin(this.x, this.y);
      g.setColor(this.color);
      if(this.style == 0) {
         g.drawLine(this.x1, this.y1, this.x2, this.y2);
      } else {
         CanvasUtil.drawThickRect(this.x1, this.y1, this.x2, this.y2, g);
      }

      g.setOrigin(0, 0);
   }
}
