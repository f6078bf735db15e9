/*
 * Shows a modal, centered dialog with a title image, two text labels and a mode-dependent bottom
 * image, then closes itself. The constructor loads image group 18, which dispose releases. In
 * phase 0, paintFrame fades the parts in one at a time by counting each slot's slotHealth down
 * from 255, then waits just over 3000 ms of accumulated frame time before calling close. In phase
 * 2 all slots follow the fading alpha. Each part's alpha is 255 minus the absolute slotHealth, and
 * both images slide sideways in proportion to it.
 */
package unnamed;

public class DualLabelDialog extends AnimatedWidget
{
    private int elapsed3;
    private boolean[] slotFinished;
    private int[] slotHealth;
    private int mode;
    private Sprite[] sprites;
    private Button3 titleLabel;
    private Button3 messageLabel;

    public DualLabelDialog(String title, String message, int mode)
    {
        // Slot 0 is the title image, slot 1 both labels, and slot 2 the bottom image.
        slotFinished = new boolean[3];
        slotHealth = new int[3];
        this.mode = mode;
        UiImageTable.loadImageGroup(18);
        sprites = UiImageTable.imageGroups[18];
        titleLabel = new Button3(title, UiTheme.font.measureText(title), UiTheme.font.getChecksumSeed(), true, false);
        messageLabel = new Button3(message, UiTheme.font.measureText(message), UiTheme.font.getChecksumSeed(), true, false);
        width = CanvasUtil.scaleX(240);
        height = CanvasUtil.scaleX(90);
        posX = (Screen.getWidth() - width) / 2;
        posY = (Screen.getHeight() - height) / 2;
        modal = true;
        focusable = true;
        setDuration(1000);
        setAnchor(5, 0, 6, 0);
        snapToAnchor();
        for (int i = 0; i < 3; i++)
        {
             // 255 means fully transparent and fully offset; paintFrame counts each slot down
             // toward zero.
             slotHealth[i] = 255;
        }
    }

    @Override
    protected void paintFrame(Graphics canvas)
    {
        int[] bounds = new int[4];
        // bounds[0] and bounds[2] give the scaled x offset and width. The local width hides the
        // field, which is used later through this.width for centering.
        AnimatedWidget.measureWithScale(bounds, this);
        int left = bounds[0] + x;
        int width = bounds[2];
        if (width > 0)
        {
            int alpha = scaleByPhase(255);
            // The backdrop takes 192/255 of the phase alpha, for example 192 at alpha 255 and 96
            // at alpha 128.
            canvas.setColor(Graphics.argb(0, 0, 0, alpha * 192 / 255));
            canvas.fillRect(left, y, width, height);
            sprites[1].setAlpha(alpha);
            int capWidth;
            // The cap is at most 83 wide and at most half the measured width, so the left and
            // right caps never overlap; a width of 120 gives 60.
            if (83 > width / 2)
            {
                capWidth = width / 2;
            }
            else
            {
                capWidth = 83;
            }
            // the same corner image, flipped for each corner
            canvas.setFlip(3);
            // Each corner uses a different flip value; the last call sets 0, so the drawing after
            // it is not flipped.
            CanvasUtil.drawImageRegionScaled(canvas, sprites[1], left + width - CanvasUtil.scaleX(capWidth), posY + height - CanvasUtil.scaleX(32), CanvasUtil.scaleX(capWidth), CanvasUtil.scaleX(32), 0, 0, 83, 32, 83, 32);
            canvas.setFlip(1);
            CanvasUtil.drawImageRegionScaled(canvas, sprites[1], left + width - CanvasUtil.scaleX(capWidth), posY, CanvasUtil.scaleX(capWidth), CanvasUtil.scaleX(32), 0, 0, 83, 32, 83, 32);
            canvas.setFlip(2);
            CanvasUtil.drawImageRegionScaled(canvas, sprites[1], left, posY + height - CanvasUtil.scaleX(32), CanvasUtil.scaleX(capWidth), CanvasUtil.scaleX(32), 0, 0, 83, 32, 83, 32);
            canvas.setFlip(0);
            CanvasUtil.drawImageRegionScaled(canvas, sprites[1], left, posY, CanvasUtil.scaleX(capWidth), CanvasUtil.scaleX(32), 0, 0, 83, 32, 83, 32);
            if (getPhase() == 0)
            {
                // fade in the three parts one after another, then close after a delay
                if (!slotFinished[2])
                {
                    // Because slot 2 is unfinished here, the search stops at the first unfinished
                    // slot; the reset to 0 is reached only if none is found.
                    int slot = 0;
                    while (true)
                    {
                        if (slot >= 3)
                        {
                            slot = 0;
                            break;
                        }
                        if (!slotFinished[slot])
                        {
                            break;
                        }
                        slot++;
                    }
                    // The step shrinks with the remaining value: 255 with a frameTime of 33 gives
                    // 255*33/2/100 = 42. Near zero the result truncates to 0, and the minimum of 1
                    // keeps the count moving.
                    int damage = slotHealth[slot] * AdManager.frameTime * 1 / 2 / 100;
                    int step = damage <= 0 ? 1: damage;
                    slotHealth[slot] -= step;
                    if (slotHealth[slot] <= 0)
                    {
                        // slotHealth may end below zero; the finished flag moves the search on to
                        // the next slot.
                        slotFinished[slot] = true;
                    }
                }
                else
                {
                    // Time accumulates only after all three slots are done.
                    elapsed3 += AdManager.frameTime;
                    if (elapsed3 > 3000)
                    {
                        close();
                    }
                }
            }
            if (getPhase() == 2)
            {
                for (int slot = 0; slot < 3; slot++)
                {
                    // Alpha 255 gives 0, fully shown. Alpha 0 gives -255, hidden, and the negative
                    // sign slides each image the opposite way from its entry.
                    slotHealth[slot] = -(255 - alpha);
                }
            }
            int titleX = (this.width - CanvasUtil.scaleX(114)) / 2 + left;
            int titleY = CanvasUtil.scaleX(10) + posY;
            sprites[0].setAlpha(255 - Math.abs(slotHealth[0]));
            // The offset is slotHealth*32/255: +32 at 255, 0 when settled, -32 at -255.
            CanvasUtil.drawImageRegionScaled(canvas, sprites[0], slotHealth[0] * 32 / 255 + titleX, titleY, CanvasUtil.scaleX(114), CanvasUtil.scaleX(19), 0, 0, 114, 19, 139, 33);
            // The labels are centered on the screen rather than on the dialog: the title sits just
            // above the middle, and the message sits 3 scaled pixels below it.
            titleLabel.x = (Screen.getWidth() - titleLabel.width) / 2;
            titleLabel.y = Screen.getHeight() / 2 - titleLabel.height;
            messageLabel.x = (Screen.getWidth() - messageLabel.width) / 2;
            messageLabel.y = Screen.getHeight() / 2 + CanvasUtil.scaleX(3);
            titleLabel.setAlpha(255 - Math.abs(slotHealth[1]));
            messageLabel.setAlpha(255 - Math.abs(slotHealth[1]));
            titleLabel.draw(canvas);
            messageLabel.draw(canvas);
            // Mode 0 uses the 65-wide region at x 0; any other mode uses the 74-wide region at x
            // 65, both from row 19 of the 139 by 33 image.
            int srcX = 65;
            int srcWidth = 74;
            if (mode == 0)
            {
                srcX = 0;
                srcWidth = 65;
            }
            int labelX = (this.width - CanvasUtil.scaleX(srcWidth)) / 2 + left;
            int labelY = posY + height - CanvasUtil.scaleX(14) - CanvasUtil.scaleX(8);
            sprites[0].setAlpha(255 - Math.abs(slotHealth[2]));
            CanvasUtil.drawImageRegionScaled(canvas, sprites[0], labelX - slotHealth[2] * 32 / 255, labelY, CanvasUtil.scaleX(srcWidth), CanvasUtil.scaleX(14), srcX, 19, srcWidth, 14, 139, 33);
        }
    }

    @Override
    public void dispose()
    {
        super.dispose();
        titleLabel.dispose();
        messageLabel.dispose();
        UiImageTable.releaseImageGroup(18);
    }
}
