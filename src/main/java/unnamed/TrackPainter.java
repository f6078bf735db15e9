/*
 * Paints a two-unit track bar just inside a component's right edge, in a fixed colour with the
 * component's alpha, and draws a plain outline for the component itself.
 */
package unnamed;

public class TrackPainter extends Context2 {
    public TrackPainter() {
        // The margins are 13, 1, 11 and 5 before scaling.
        margins = new int[]{CanvasUtil.scaleX(13), CanvasUtil.scaleX(1), CanvasUtil.scaleX(11), CanvasUtil.scaleX(5)};
    }

    @Override
    public void reset() {
    }

    @Override
    public void paintTrack(int x, int y, int w, Component target, Graphics canvas) {
        int left = target.left + target.getWidth() - CanvasUtil.scaleX(3);
        int top = target.top + CanvasUtil.scaleX(1);
        int height = target.getHeight() - CanvasUtil.scaleX(2);
        int alpha = target.getAlpha();
        // Skipped once the component is two scaled units tall or less.
        if (height > 0) {
            canvas.setColor(Graphics.rgba(stops[0], stops[1], stops[2], alpha));
            canvas.fillRect(left, top, CanvasUtil.scaleX(2), height);
            CanvasUtil.drawFillRect(x, y, w, left, top, CanvasUtil.scaleX(2), height, canvas);
        }
    }

    @Override
    public void render(Component target, Graphics canvas) {
        int width = target.getWidth();
        int height = target.getHeight();
        // Only a non-empty component is outlined, in whatever colour the canvas already holds.
        if (width > 0 && height > 0) {
            canvas.translate(target.left, target.top);
            canvas.drawRect(0, 0, width - CanvasUtil.scaleX(1), height - CanvasUtil.scaleX(1));
            canvas.translate(-target.left, -target.top);
        }
    }

    private final int[] stops = new int[]{26, 58, 84};
}
