/*
 * Shows a splash: a full-screen fill with a centred icon that fades in, holds for a few frames,
 * fades out and then closes the screen. Phase 1 fades the icon in and phase 2 fades the fill and
 * hides the icon. Otherwise paintFrame counts waitTicks until finished is set, then counts
 * fadeTicks until it closes. A confirm press sets finished early, and snapToAnchor pushes both
 * counters near their ends and hides the icon.
 */
package unnamed;

public class IntroScreen extends AnimatedWidget {
    private boolean finished;
    private final int maxWaitTicks = 10;
    private int waitTicks = 0;

    private final int frameCount = 5;
    private int fadeTicks = 0;
    private boolean showIcon = true;
    private Sprite icon;
    public IntroScreen() {
        icon = UiImageTable.getImageGroup(4)[0];
        setDuration(300);
        setAnchor(6,0,6,0);
    }

    @Override
    protected void paintFrame(Graphics g) {
        // Rises from 0 to 255 along a quarter sine as elapsed time goes from 0 to the duration.
        int palpha = (int) (MathUtil.sinDeg(this.getElapsed()*90/this.getDuration()) * 255);
        int ialpha, balpha;
        if (this.getPhase() == 1) {
            balpha = 255;
            ialpha = palpha;
        } else if (this.getPhase() == 2) {
            balpha = 255 - palpha;
            ialpha = 255;
        } else if (finished) {
            balpha = 255;
            // Fades out over frameCount frames; for example, fadeTicks 3 gives sin(54°)·255 ≈ 206,
            // so alpha is about 49.
            ialpha = 255 - (int) (MathUtil.sinDeg(this.fadeTicks * 90 / this.frameCount) * 255);
        } else {
            balpha = 255;
            ialpha = 255;
        }
        g.setColor(Graphics.argb(255, 255, 255, balpha));
        g.fillRect(0, 0, Screen.getWidth(),Screen.getHeight());

        // Draw the center icon
        if (this.getPhase() != 2 && this.showIcon) {
            int iconWidth = this.icon.getWidth();
            int iconHeight = this.icon.getHeight();
            this.icon.setAlpha(ialpha);
            int iconX = (Screen.getWidth() - iconWidth) / 2;
            int iconY = Screen.getHeight() / 2 - CanvasUtil.scaleX(54);
            CanvasUtil.drawImageRegionScaled(g, this.icon,
                    iconX, iconY, iconWidth, iconHeight, 0, 0,
                    iconWidth, iconHeight, iconWidth, iconHeight);
        }

        if (finished) {
            this.fadeTicks++;
        } else if (this.getPhase() == 0) {
            if (this.waitTicks >= this.maxWaitTicks) {
                this.finished = true;
            } else {
                this.waitTicks++;
            }
        }
        // Closes once fadeTicks passes 5, six frames after finished is set.
        if (this.fadeTicks > this.frameCount) {
            this.close();
        }
    }

    @Override
    public void update() {
        if (FrameInfo.instance.isConfirmPressed()) {
            finished = true;
        }
    }

    @Override
    public void snapToAnchor() {
        // Skips most of the wait and fade, so the splash ends within a few frames with no icon.
        this.waitTicks = this.maxWaitTicks -2;
        this.fadeTicks = this.frameCount -2;
        this.showIcon = false;
    }
}
