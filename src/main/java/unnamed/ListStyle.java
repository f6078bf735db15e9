/*
 * Paints a list box skin. render stretches a prebuilt frame bitmap across the widget, then draws a
 * header rule, item separators for SelectList widgets, the outer border and the scroll bar
 * divider. paintTrack fills the scroll bar column and draws the slider in it. The frame bitmap is
 * created in the constructor and freed by releaseResources.
 */
package unnamed;

public class ListStyle extends Context2 {
    private final int[] layoutIds = new int[]{53, 89, 85, 27, 58, 85};
    private final int[] borderColors = new int[]{26, 58, 84};
    private Sprite frame;

    public ListStyle() {
        margins = new int[]{CanvasUtil.scaleX(15), CanvasUtil.scaleX(1), CanvasUtil.scaleX(11), CanvasUtil.scaleX(4)};
        frame = CanvasUtil.renderToNewBitmap(CanvasUtil.scaleX(13), layoutIds[0], layoutIds[1], layoutIds[2], layoutIds[3], layoutIds[4], layoutIds[5]);
    }

    @Override
    public void releaseResources() {
        // After release frame is null, and render then skips the bitmap and draws only the lines.
        frame.dispose();
        frame = null;
    }

    @Override
    public void paintTrack(int value, int min, int max, Component widget, Graphics canvas) {
        // The track sits inside the scrollBarWidth column at the widget's right edge. It is inset
        // one scaled unit on each side and runs from paddingTop to one unit above the bottom.
        int x = widget.posX + widget.getWidth() - widget.scrollBarWidth + CanvasUtil.scaleX(1);
        int y = widget.posY + widget.paddingTop;
        int width = widget.scrollBarWidth - CanvasUtil.scaleX(2);
        int height = widget.getHeight() - widget.paddingTop - CanvasUtil.scaleX(1);
        // A widget no taller than its top padding plus one unit gets no track at all.
        if (height > 0) {
            canvas.setColor(Graphics.rgb(this.borderColors[0], this.borderColors[1], this.borderColors[2]));
            canvas.fillRect(x, y, width, height);
            CanvasUtil.drawSlider(value, min, max, x, y, width, height, canvas);
        }
    }

    @Override
    public void render(Component widget, Graphics canvas) {
        int width = widget.getWidth();
        int height = widget.getHeight();
        int alpha = widget.getAlpha();
        if (width > 0 && height > 0) {
            canvas.setOrigin(widget.posX, widget.posY);
            if (this.frame != null) {
                this.frame.setAlpha(alpha);
                // Copies a one-pixel-wide source column and stretches it to width - 1, so the
                // frame fits any widget width at the bitmap's own height.
                canvas.drawRegionScaled(this.frame, CanvasUtil.scaleX(1), CanvasUtil.scaleX(1), width - CanvasUtil.scaleX(1), this.frame.getHeight(), 0, 0, 1, this.frame.getHeight());
            }

            canvas.setColor(UiTheme.COLOR_MOSS);
            // The header rule sits one unit above paddingTop, and the separators are offset from
            // it by multiples of the item stride.
            int lineY = widget.paddingTop - CanvasUtil.scaleX(1);
            canvas.drawLine(0, lineY, width - CanvasUtil.scaleX(1), lineY);
            int stride;
            if (widget instanceof SelectList) {
                stride = ((SelectList)widget).getItemStride();

                for(int i = 1; i < ((SelectList)widget).releaseFrames(); ++i) {
                    canvas.drawLine(0, i * stride + lineY, widget.getWidth() - widget.scrollBarWidth, i * stride + lineY);
                }
            }

            canvas.drawRect(0, 0, width - CanvasUtil.scaleX(1), height - CanvasUtil.scaleX(1));
            // This is the vertical divider between the content area and the scroll bar column.
            canvas.drawLine(width - widget.scrollBarWidth, widget.paddingTop, width - widget.scrollBarWidth, height - CanvasUtil.scaleX(1));
            canvas.setOrigin(0, 0);
        }
    }
}
