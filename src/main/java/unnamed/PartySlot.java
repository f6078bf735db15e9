/*
 * Draws one party slot: a framed panel whose frame switches when active, an optional label, two
 * thin gradient bars whose lengths follow fillA and fillB, and an optional badge. The bar images
 * are drawn once in the constructor and reused on every paint; dispose releases only them.
 */
package unnamed;

public class PartySlot extends Component {
    /**
     * Bar sizes are scaled once in the static block, from 37 by 2 units.
     */
    private static final int barWidth;
    private static final int barHeight;
    public int level;
    /**
     * Fraction of the first bar to draw; 1.0 gives the full bar width.
     */
    public float fillA;
    public float fillB;
    public boolean showBadge;
    public boolean highlighted;
    private Sprite frameImage;
    private Sprite badgeImage;
    private Sprite barAImage;
    private Graphics barAGraphics;
    private Sprite barBImage;
    private Graphics barBGraphics;
    public Button3 labelWidget;

    public PartySlot() {
        this.frameImage = UiImageTable.getImageGroup(1)[1];
        this.badgeImage = UiImageTable.getImageGroup(1)[2];
        // Each bar sprite is filled once with gradient stops from a GameTables color list.
        this.barAImage = Sprite.create(PartySlot.barWidth, PartySlot.barHeight);
        this.barAGraphics = this.barAImage.getGraphics();
        CanvasUtil.fillGradientStops(this.barAImage, this.barAGraphics, GameTables.palette);
        this.barBImage = Sprite.create(PartySlot.barWidth, PartySlot.barHeight);
        this.barBGraphics = this.barBImage.getGraphics();
        CanvasUtil.fillGradientStops(this.barBImage, this.barBGraphics, GameTables.shadowColors);
        this.labelWidget = new Button3(null, CanvasUtil.scaleX(60), CanvasUtil.scaleX(12), true, false);
        this.labelWidget.x = 4;
        this.labelWidget.y = 1;
        this.labelWidget.setColor(153);
        this.visible = false;
        this.focusable = true;
    }

    @Override
    protected void paint(final Graphics graphics) {
        // Drawing uses slot-local coordinates; the matching translate at the end restores the
        // caller's origin.
        graphics.translate(this.x, this.y);
        this.frameImage.setFrame(this.isActive() ? 1 : 0);
        CanvasUtil.drawImageRegionScaled(graphics, this.frameImage, 0, 0, CanvasUtil.scaleX(65), CanvasUtil.scaleX(22), 0, 0, 65, 22, 65, 22);
        // The label is skipped while Config is enabled, unless a ScreenCapture is pending.
        if (!Config.instance.enabled || ScreenCapture.instance.pending) {
            this.labelWidget.draw(graphics);
        }
        int widthA = (int)(PartySlot.barWidth * this.fillA);
        int drawnA;
        // A positive fill that rounds down to zero still draws one pixel. With a bar width of 37,
        // fill 0.02 gives 0.74, cast to 0 and drawn as 1, while fill 0.5 gives 18.
        if (this.fillA > 0.0f && widthA <= 0) {
            drawnA = 1;
        }
        else {
            drawnA = widthA;
        }
        graphics.drawRegion(this.barAImage, CanvasUtil.scaleX(27), CanvasUtil.scaleX(15), 0, 0, drawnA, PartySlot.barHeight);
        int widthB = (int)(PartySlot.barWidth * this.fillB);
        int drawnB;
        if (this.fillB > 0.0f && widthB <= 0) {
            drawnB = 1;
        }
        else {
            drawnB = widthB;
        }
        // The second bar sits 3 scaled units below the first.
        graphics.drawRegion(this.barBImage, CanvasUtil.scaleX(27), CanvasUtil.scaleX(18), 0, 0, drawnB, PartySlot.barHeight);
        if (this.showBadge) {
            CanvasUtil.drawImageRegionScaled(graphics, this.badgeImage, CanvasUtil.scaleX(1), CanvasUtil.scaleX(13), CanvasUtil.scaleX(25), CanvasUtil.scaleX(10), 0, 0, 25, 10, 25, 10);
        }
        graphics.translate(-this.x, -this.y);
    }

    @Override
    public void dispose() {
        // Only the two bar sprites made in the constructor are released; the frame and badge
        // images come from UiImageTable.
        this.barAGraphics.flush();
        this.barAImage.dispose();
        this.barBGraphics.flush();
        this.barBImage.dispose();
    }

    static {
        barWidth = CanvasUtil.scaleX(37);
        barHeight = CanvasUtil.scaleX(2);
    }
}
