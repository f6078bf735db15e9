/*
 * Fills a 160 by 31 scaled shadow box at the widget position, then passes the public barValues and
 * barMax arrays, which callers fill, to UiRenderer.drawGrid.
 */
package unnamed;

public class GaugePanel extends AnimatedWidget
{
    public int[] barValues = new int[9];
    public int[] barMax = new int[9];
    private Sprite gaugeSprite;

    public GaugePanel(Sprite gaugeSprite)
    {
        this.gaugeSprite = gaugeSprite;
        hasBackground = false;
        setDuration(300);
        setAnchor(4, 8, 3, 0);
    }

    @Override
    protected void paintFrame(Graphics canvas)
    {
        canvas.setColor(UiTheme.COLOR_SHADOW);
        canvas.fillRect(x, y, CanvasUtil.scaleX(160), CanvasUtil.scaleX(31));
        UiRenderer.drawGrid(barValues, barMax, true, x, y, gaugeSprite, canvas, 255);
        canvas.translate(0, 0);
    }
}
