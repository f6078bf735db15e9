/*
 * Shows a loading screen from a background thread, drawn onto Game's draw target about every 100
 * ms while at least one caller holds it. start and stop are reference counted. The first start
 * builds a centred panel with a random tip and launches the thread. The stop that brings the count
 * to zero interrupts and joins the thread, then disposes the panel. Each frame fades in a
 * backdrop, a corner frame and a moving gauge cut from Assets.cornerImage, then draws the panel.
 * With Game.useOffscreen, start and the end of run call beginFrame, while stop and the start of
 * run call endFrame.
 */
package unnamed;

import java.util.Random;

public class LoadingScreen implements Runnable {

    /**
     * Shared instance with variant 1, which selects the second entry of colors.
     */
    public static LoadingScreen instance = new LoadingScreen(1);
    private Thread thread;
    /**
     * Fade level from 0 to 255 for the backdrop and corner image.
     */
    private int alpha;
    /**
     * Gauge fill width in unscaled units; starts at 86 and counts down to 1, then wraps to 86.
     */
    private int spinFrame;
    private int refCount = 0;
    private final int boxWidth = 88, footerHeight = 6, frameWidth = 88, frameHeight = 13, sheetWidth = 88, sheetHeight = 38;
    // gauge colour 0x5D7174
    private final int textColor = Canvas2.rgb(0x5d, 0x71, 0x74);
    /**
     * Backdrop colour per variant as packed RGB: black for 0, white for 1.
     */
    private int[] colors = new int[]{0, 16777215};
    public ScrollPanel window = null;
    public int variant;

    public LoadingScreen(int variant) {
        this.variant = variant;
    }

    public void start() {
        if (Game.useOffscreen) {
            ((OffscreenCanvas) Game.instance.drawTarget).beginFrame();
        }
        // Only the first of nested start calls builds the panel and starts the thread; later calls
        // just raise the count.
        refCount++;
        if (refCount == 1) {
            Game.resetLoading();
            alpha = 0;
            spinFrame = 86;
            {
                // pick a random tip message and lay it out in a centered panel
                String[] lines = CanvasUtil.loadText("ui/txt/" + (Game.useAltMsg ? "ld_msg_a.txt" : "ld_msg.txt"), SaveData.archive);
                // Picks one line at random from the tip file; an empty file makes nextInt throw
                // IllegalArgumentException.
                String str = lines[new Random().nextInt(lines.length)];
                // Each "<br>" in the line starts a separate text row of the panel.
                String[] tokens = CanvasUtil.splitString(str, "<br>");
                Style style = new Style();
                style.setPadding(CanvasUtil.scaleX(6), CanvasUtil.scaleX(6), CanvasUtil.scaleX(22), CanvasUtil.scaleX(22));
                window = new ScrollPanel(32, tokens.length, style);
                window.alignMode = 1;
                window.columns = 1;
                window.setAlpha(255);
                window.setPosition((Screen.getWidth() - window.getWidth()) / 2, (Screen.getHeight() - window.getHeight()) / 2);
                window.setSpacing(-1, 0, -1, 0);
                window.setSelection(0);
                window.beginBuild();
                for (int i = 0; i < tokens.length; i++) {
                    window.addText(tokens[i], UiTheme.COLOR_WHITE);
                }
                window.pack();
            }
            thread = new Thread(this);
            thread.start();
        }
    }

    public void stop() {
        refCount--;
        // Retries join when the waiting thread is itself interrupted, so the panel is disposed
        // only after the drawing thread has finished.
        if (refCount <= 0) {
            thread.interrupt();
            for (;;) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }
                if (window != null) {
                    window.dispose();
                    window = null;
                    Game.resetLoading();
                }
                break;
            }
        }

        // Runs on every stop, even when the count stays above zero, pairing with the beginFrame in
        // every start.
        if (Game.useOffscreen) {
            ((OffscreenCanvas) Game.instance.drawTarget).endFrame();
        }
    }

    public void run() {
        // Runs on the loading thread until refCount reaches 0 or stop interrupts it. While a
        // dialog is active, frames are skipped but the sleep still runs.
        Canvas2 canvas = Game.instance.drawTarget;
        if (Game.useOffscreen) {
            ((OffscreenCanvas) Game.instance.drawTarget).endFrame();
            if (canvas instanceof OffscreenCanvas) {
                ((OffscreenCanvas) canvas).setViewport(0, 0, Screen.getWidth(), Screen.getHeight());
            }
        }
        try {
            while (refCount > 0) {
                if (Dialog2.activeDialog == null) {
                    canvas.clear();
                    // Backdrop colour for the variant, unpacked into its channels with the current
                    // fade as alpha.
                    canvas.setColor(Canvas2.argb(colors[variant] >> 16 & 0xFF, colors[variant] >> 8 & 0xFF, colors[variant] & 0xFF, alpha));
                    canvas.fillRect(0, 0, Screen.getWidth(), Screen.getHeight());
                    if (Assets.cornerImage != null) {
                        Assets.cornerImage.setAlpha(alpha);
                        // Each variant's images sit 19 rows apart in the 88 by 38 sheet: a 13-row
                        // frame above a 6-row footer.
                        int spriteY = variant * 19;
                        int bottomY = Screen.getHeight() - CanvasUtil.scaleX(6) - CanvasUtil.scaleX(3);
                        int boxX = Screen.getWidth() - CanvasUtil.scaleX(boxWidth) - CanvasUtil.scaleX(2);
                        int centerX = boxX + (CanvasUtil.scaleX(boxWidth) - CanvasUtil.scaleX(boxWidth)) / 2;
                        if (UiTheme.wideScreen) {
                            boxX -= UiTheme.footerHeight;
                            centerX -= UiTheme.footerHeight;
                        }
                        CanvasUtil.drawImageRegionScaled(canvas, Assets.cornerImage, centerX, bottomY - CanvasUtil.scaleX(frameHeight), CanvasUtil.scaleX(frameWidth), CanvasUtil.scaleX(frameHeight), 0, spriteY, frameWidth, frameHeight, sheetWidth, sheetHeight);
                        CanvasUtil.drawImageRegionScaled(canvas, Assets.cornerImage, boxX, bottomY, CanvasUtil.scaleX(boxWidth), CanvasUtil.scaleX(footerHeight), 0, spriteY + frameHeight, boxWidth, footerHeight, sheetWidth, sheetHeight);
                        // animated gauge bar, moving once fully faded in
                        canvas.setColor(textColor);
                        // The fill extends spinFrame scaled units leftward from the box's right
                        // edge, so it shrinks each frame until it wraps.
                        canvas.fillRect(boxX - 1 + CanvasUtil.scaleX(boxWidth) - CanvasUtil.scaleX(spinFrame), bottomY + 1, CanvasUtil.scaleX(spinFrame), CanvasUtil.scaleX(footerHeight) - 2);
                        if (alpha == 255) {
                            spinFrame--;
                            if (spinFrame < 1) {
                                spinFrame = boxWidth - 2;
                            }
                        }
                    }
                    window.draw(canvas);
                    canvas.flush(true);
                    if (alpha < 255) {
                        // Each frame closes a third of the gap to 255: 0, 85, 141, 179, 204, 221,
                        // 232, 239, 244, 247, 249, then 251. Integer division would stall below
                        // 255 (at 253 the step is 0), so the next check snaps to 255, which is
                        // what lets the gauge start moving.
                        alpha += (255 - alpha) / 3;
                    }
                    if (alpha > 240 + 10) {
                        alpha = 255;
                    }
                }
                // stop's interrupt normally lands in this sleep, ending the loop through the
                // catch.
                Thread.sleep(100L);
            }
        } catch (InterruptedException e) {
        }
        // Calls beginFrame again once drawing has ended.
        if (Game.useOffscreen) {
            ((OffscreenCanvas) Game.instance.drawTarget).beginFrame();
        }
    }
}
