package unnamed;

/**
 * The dark bands over the top and bottom of the screen while the part editor plays its result:
 * open slides them in, close takes them out, and the bar is hidden again once parked.
 */
public class RankBar extends AnimatedWidget {
    private static final int BAND = CanvasUtil.scaleX(24);

    public RankBar() {
        this.width = Screen.getWidth();
        this.height = Screen.getHeight();
        this.visible = false;
        setDuration(300);
    }

    @Override
    protected void paint(Graphics g) {
        int band = scaleByPhase(BAND);
        g.setColor(Graphics.rgb(0, 0, 0));
        g.fillRect(0, 0, this.width, band);
        g.fillRect(0, this.height - band, this.width, band);
    }
}
