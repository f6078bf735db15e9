package unnamed;

/**
 * The name bar of the figure the player faces in the world; showDetails is off for hidden ones,
 * whose name is not shown.
 */
public class PartyManagerStatusBar extends AnimatedWidget {
    public String name = "";
    public boolean showDetails;

    public PartyManagerStatusBar() {
        this.width = CanvasUtil.scaleX(120);
        this.height = UiTheme.font.getHeight() + CanvasUtil.scaleX(4);
        this.visible = false;
        setDuration(300);
    }

    public boolean isShown() {
        return this.visible;
    }

    @Override
    protected void paint(Graphics g) {
        g.setColor(UiTheme.COLOR_SHADOW);
        g.fillRect(this.posX, this.posY, this.width, this.height);
        if (this.showDetails && this.name != null) {
            g.setColor(UiTheme.COLOR_WHITE);
            g.drawString(this.name, this.posX + (this.width - UiTheme.font.stringWidth(this.name)) / 2, this.posY + CanvasUtil.scaleX(2) + UiTheme.font.getAscent());
        }
    }
}
