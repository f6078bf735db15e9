/*
 * Paints only a narrow scroll bar track, five scaled units wide, at the widget's right edge and
 * rightPadding in from it. The track has a dark fill, a light outline and the slider drawn one
 * unit inside; render draws nothing and there are no resources to free.
 */
package unnamed;

public class ThumbStyle extends Context2 {
    public int rightPadding;

    @Override
    public void releaseResources() {
    }

    @Override
    public void paintTrack(int value, int min, int max, Component widget, Graphics canvas) {
        int thumbWidth = CanvasUtil.scaleX(5);
        // The length excludes both top and bottom padding, and a length of zero or less draws
        // nothing.
        int length = widget.getHeight() - widget.paddingTop - widget.paddingBottom;
        int x = widget.posX + widget.getWidth() - thumbWidth - this.rightPadding;
        int y = widget.posY;
        int top = widget.paddingTop + y;
        if (length > 0) {
            canvas.setColor(Graphics.rgba(44, 69, 57, 255));
            canvas.fillRect(x, top, thumbWidth, length);
            canvas.setColor(UiTheme.COLOR_LIGHT_OLIVE);
            canvas.drawRect(x, top, thumbWidth - CanvasUtil.scaleX(1), length - CanvasUtil.scaleX(1));
            CanvasUtil.drawSlider(value, min, max, x + CanvasUtil.scaleX(1), top + CanvasUtil.scaleX(1), thumbWidth - CanvasUtil.scaleX(2), length - CanvasUtil.scaleX(2), canvas);
        }

    }

    @Override
    public void render(Component widget, Graphics canvas) {
    }
}
