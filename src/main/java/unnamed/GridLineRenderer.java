/*
 * Renders the background for DetailListScreen's SelectList: a moss fill plus five horizontal lines
 * at 14-unit spacing, drawn in the component's own coordinates.
 */
package unnamed;

/* 図鑑セレクトリスト用 */

public class GridLineRenderer extends Context2 {
    private final int lineColor = Graphics.rgb(89, 101, 79);

    public GridLineRenderer() {
        int lineH = 10;
        // The first two margins are 1 unit and the last two 10 units, scaled.
        margins = new int[] { CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(lineH),
                CanvasUtil.scaleX(lineH) };
    }

    @Override
    public void updateLayout() {
    }

    @Override
    public void render(Component component, Graphics g) {
        int x0 = 0;
        int w = component.getWidth();
        int h = component.getHeight();

        // A zero-width or zero-height component draws nothing.
        if (w > 0 && h > 0) {
            g.translate(component.originX, component.originY);

            { // base
                g.setColor(UiTheme.COLOR_MOSS);
                g.fillRect(0, CanvasUtil.scaleX(-1),
                        w - CanvasUtil.scaleX(1), h);
            }

            g.setColor(lineColor);
            for (int i = 1; i <= 5; ++i) {
                // Lines fall at 13, 27, 41, 55 and 69, one unit above each 14-unit row boundary.
                int y = CanvasUtil.scaleX(i * 14 - 1);
                g.drawLine(x0, y, w - CanvasUtil.scaleX(1), y);
            }

            // The translation is undone so the caller's origin is left as it was.
            g.translate(-component.originX, -component.originY);
        }
    }
}
