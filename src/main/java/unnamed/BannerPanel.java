/*
 * Sizes come from scaled values: topMargin is 14 units, bannerHeight is 240 units less topMargin,
 * and innerMargin is half of the screen height left over beyond 240 units. initLayout sets margins
 * and pre-renders bannerImage once. render then stretches it across the screen at the component's
 * alpha, and when an overlay exists also draws the frames, the header and the attached target.
 */
package unnamed;

/**
 * Draws a banner strip behind a centred component, with frame images above and below when the screen is taller than the banner area.
 */
public class BannerPanel extends Context2 {
    private static final int[] borderColors = {35, 69, 71};

    private Sprite bannerImage;
    private Component target = null;
    /**
     * Passed unchanged to renderToNewBitmap together with bannerHeight.
     */
    private final int[] layoutParams = {50, 100, 103, 32, 41, 65};
    private final int screenWidth = Screen.getWidth();
    private final int screenHeight = Screen.getHeight();
    private final int topMargin;
    private final int bannerHeight;
    private final int innerMargin;
    private Sprite overlay = null; // image asset
    private Sprite[] frames = null;
    private boolean usingFallbackFrames;

    public BannerPanel() {
        topMargin = CanvasUtil.scaleX(14);
        bannerHeight = CanvasUtil.scaleX(240) - topMargin;
        // If scaleX(240) is 240 and the screen is 320 high, innerMargin is (320 − 240) / 2 = 40. A
        // shorter screen makes it zero or negative, and no frames are loaded.
        innerMargin = (screenHeight - CanvasUtil.scaleX(240)) / 2;
        initLayout();
    }

    /**
     * Only this constructor sets overlay and frames, so a panel made with the no-argument
     * constructor draws just the banner strip.
     */
    public BannerPanel(Component target, int offset) {
        topMargin = CanvasUtil.scaleX(14);
        bannerHeight = CanvasUtil.scaleX(240) - topMargin;
        innerMargin = (screenHeight - CanvasUtil.scaleX(240)) / 2;
        attachTo(target, offset);
        overlay = UiImageTable.getImageGroup(1)[8];
        if (innerMargin > 0) {
            Sprite[] cached = UiImageTable.getImageGroup(8);
            frames = cached;
            // A group that is not cached is loaded here and flagged, so releaseResources frees
            // only a group this panel loaded itself.
            if (cached == null) {
                UiImageTable.loadImageGroup(8);
                frames = UiImageTable.getImageGroup(8);
                usingFallbackFrames = true;
            }
        }
        initLayout();
    }

    private void initLayout() {
        margins = new int[]{innerMargin + topMargin, innerMargin, 0, 0};
        bannerImage = CanvasUtil.renderToNewBitmap(bannerHeight,
                layoutParams[0], layoutParams[1], layoutParams[2],
                layoutParams[3], layoutParams[4], layoutParams[5]);
    }

    @Override
    public void releaseResources() {
        bannerImage.dispose();
        bannerImage = null;
        if (usingFallbackFrames) {
            UiImageTable.releaseImageGroup(8);
        }
    }

    public void attachTo(Component component, int offsetY) {
        target = component;
        component.posX = (screenWidth - component.getWidth()) / 2;
        // Puts the target's top at the start of the banner area, raised by offsetY plus one scaled
        // pixel, and centres it horizontally.
        component.posY = innerMargin + topMargin - offsetY - CanvasUtil.scaleX(1);
    }

    /** The screen is framed by the banner from now on. */
    public void attach(ActionSource screen) {
        // The screen is also marked with this banner when it is an AnimatedWidget.
        screen.setContext(this);
        if (screen instanceof AnimatedWidget) {
            ((AnimatedWidget) screen).banner = this;
            ((AnimatedWidget) screen).bannerEnabled = true;
        }
    }

    @Override
    public void render(Component component, Graphics target) {
        int opacity = component.getAlpha();
        bannerImage.setAlpha(opacity);
        Sprite image = bannerImage;
        int margin = innerMargin;
        target.drawRegionScaled(image, 0, topMargin + margin, screenWidth, bannerHeight, 0, 0, 1, bannerHeight);
        if (overlay != null) {
            // frames is set only by the two-argument constructor and only when innerMargin > 0,
            // which is the same test used here, so it is read only under that condition.
            if (innerMargin > 0) {
                for (int i = 0; i < frames.length; i++) {
                    frames[i].setAlpha(opacity);
                }
                CanvasUtil.drawImageRegionScaled(target, frames[0], 0, 0, screenWidth,
                        innerMargin, 0, 0, 240, 40, 240, 40);
                CanvasUtil.drawImageRegionScaled(target, frames[1], 0, screenHeight - innerMargin, screenWidth,
                        innerMargin, 0, 0, 240, 40, 240, 40);
            }
            // Drawn after the frames so the header sits on top, followed by the attached target at
            // the same alpha.
            UiRenderer.drawHeader(innerMargin, topMargin, borderColors, 255, overlay, target, opacity);
            if (this.target != null) {
                this.target.setAlpha(opacity);
                this.target.draw(target);
            }
        }
    }
}
