/*
 * Menu button that paints its whole icon stretched to a size-by-size square, where size is set
 * through computeEdge and starts at 0. dispose releases the icon along with the button.
 */
package unnamed;

public class SizedSpriteWidget extends MenuButton
{
    private int size;
    private Sprite sprite;
    
    public SizedSpriteWidget(final Sprite icon) {
        super(-1, new Sprite[] { icon, null });
        this.sprite = icon;
    }
    
    public void computeEdge(final int level) {
        this.size = level;
    }
    
    @Override
    protected void paint(final Graphics canvas) {
        final int w = this.sprite.getWidth();
        final int h = this.sprite.getHeight();
        // Alpha is reset on every paint, so an opacity set elsewhere does not carry into this
        // draw.
        this.sprite.setAlpha(255);
        CanvasUtil.drawImageRegionScaled(canvas, this.sprite, this.screenX, this.screenY, this.size, this.size, 0, 0, w, h, w, h);
    }
    
    @Override
    public void dispose() {
        super.dispose();
        this.sprite.dispose();
        this.sprite = null;
    }
}
