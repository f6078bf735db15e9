/*
 * Fills the component's area, as measured by AnimatedWidget.measureWithScale, with borderColor's
 * RGB at the component's alpha, so the panel shrinks with zoom transitions.
 */
package unnamed;

public class BorderDecor extends Context2 {
   public int borderColor = UiTheme.getPanelColor();

   public BorderDecor() {
      this.margins = new int[]{CanvasUtil.scaleX(1), CanvasUtil.scaleX(1), CanvasUtil.scaleX(4), CanvasUtil.scaleX(4)};
   }

   @Override
   public void init() {
   }

   @Override
   public void render(Component component, Graphics g) {
      int[] bounds = new int[4];
      AnimatedWidget.measureWithScale(bounds, component);
      // Nothing is drawn when the zoom has scaled either side to 0.
      if(bounds[2] > 0 && bounds[3] > 0) {
         g.setOrigin(component.x, component.y);
         g.setColor(Graphics.rgba(this.borderColor >> 16 & 255, this.borderColor >> 8 & 255, this.borderColor & 255, component.getAlpha()));
         g.fillRect(bounds[0], bounds[1], bounds[2], bounds[3]);
         g.setOrigin(0, 0);
      }

   }
}
