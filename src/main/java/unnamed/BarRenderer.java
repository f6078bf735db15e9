/*
 * Draws a horizontal bar behind a component: a shadow-coloured fill across the middle, with the
 * same 10x13 sprite region drawn as the left and right caps. For an AnimatedWidget in phase 1 or
 * 2, the drawn width is scaled between the full width and a 20-unit minimum, and the bar is
 * shifted so it stays centred.
 */
package unnamed;

public class BarRenderer extends Context2
{
    private Sprite iconSprite;
    
    public BarRenderer() {
        this.margins = new int[] { CanvasUtil.scaleX(1), CanvasUtil.scaleX(0), CanvasUtil.scaleX(10), CanvasUtil.scaleX(10) };
        this.iconSprite = UiImageTable.imageGroups[2][0];
    }
    
    @Override
    public void init() {
    }
    
    @Override
    public void render(final Component component, final Graphics canvas) {
        int w = component.getWidth();
        final int defaultW = CanvasUtil.scaleX(20);
        canvas.translate(component.screenX, component.screenY);
        int dX = 0;
        if (component instanceof AnimatedWidget) {
            final AnimatedWidget anim = (AnimatedWidget)component;
            if (anim.getPhase() != 0) {
                // The sine argument rises from 0 toward 90 as the elapsed time reaches the
                // duration, so amount starts at 20 and grows with the sine term.
                final int amount = (int)(80.0f * MathUtil.sin(anim.getElapsed() * 90 / anim.getDuration())) + 20;
                if (anim.getPhase() == 1) {
                    // Phase 1 grows the bar and phase 2 uses 100 - amount so it shrinks. For
                    // example, full width 100, defaultW 20 and amount 60 give 80*60/100 + 20 = 68.
                    w = (w - defaultW) * amount / 100 + defaultW;
                }
                else if (anim.getPhase() == 2) {
                    w = (w - defaultW) * (100 - amount) / 100 + defaultW;
                }
                // Half the width lost to the animation becomes the left offset, which keeps the
                // narrowed bar centred in the component.
                dX = (component.getWidth() - w) / 2;
            }
        }
        // The fill spans the gap between the caps and is skipped once the animated width is too
        // small to leave one.
        final int midW = w - defaultW + CanvasUtil.scaleX(8);
        if (midW > 0) {
            canvas.setColor(UiTheme.getShadowColor());
            canvas.fillRect(CanvasUtil.scaleX(6) + dX, 0, midW, CanvasUtil.scaleX(13));
        }
        // The left cap goes on layer 1 and the layer is reset to 0 before the right cap. Both caps
        // copy source (37,105) of an 83x138 sheet.
        canvas.setLayer(1);
        CanvasUtil.drawImageRegionScaled(canvas, this.iconSprite, dX, 0, CanvasUtil.scaleX(10), CanvasUtil.scaleX(13), 37, 105, 10, 13, 83, 138);
        canvas.setLayer(0);
        CanvasUtil.drawImageRegionScaled(canvas, this.iconSprite, dX + w - CanvasUtil.scaleX(10), 0, CanvasUtil.scaleX(10), CanvasUtil.scaleX(13), 37, 105, 10, 13, 83, 138);
        // Undoes the earlier translate so later drawing on the shared canvas is not offset.
        canvas.translate(-component.screenX, -component.screenY);
    }
}
