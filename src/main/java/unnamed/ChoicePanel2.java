/*
 * Small animated panel with one sprite button, a pulsing cursor highlight and a text label that
 * opens below it. Each draw sets enabled[0] from the global dialog and menu flags. While that
 * entry is not enabled and the panel is idle, the highlight pulses; otherwise the button is
 * redrawn blended. handleInput confirms (sound, event 1, close) or cancels (close, event 4), and
 * opens the label once per idle period. The submitted flag is cleared when the panel closes, so
 * the label can open again next time.
 */
package unnamed;

public class ChoicePanel2 extends AnimatedWidget
{
    /**
     * Only read in this class, so it stays 0. It indexes both enabled and buttons.
     */
    private int selectedIndex;
    public boolean[] enabled;
    private Sprite cursorSprite;
    private Sprite backgroundSprite;
    private String[][] texts;
    private String[] titles;
    private SpriteWidget[] buttons;
    private TextLabel menu;
    private boolean submitted;
    
    public ChoicePanel2(final BattleScreen view) {
        this.cursorSprite = null;
        this.backgroundSprite = UiImageTable.imageGroups[2][0];
        this.texts = UiStringTable.getTable(6);
        this.titles = this.texts[0];
        this.width = CanvasUtil.scaleX(49);
        this.height = CanvasUtil.scaleX(20);
        this.buttons = new SpriteWidget[3];
        final Sprite spr = UiImageTable.imageGroups[2][2];
        this.buttons[0] = new SpriteWidget(spr, 0, 0, 16, 16, 0, 32, 16, 16, 16, 128);
        this.enabled = new boolean[] { false, false };
        // The panel owns this rendered cursor image and releases it in dispose.
        this.cursorSprite = CanvasUtil.renderDrawable(this.buttons[0], 16774236);
        (this.menu = new TextLabel(new StatusBarWidget())).setAnchor(0, 0, 0, 0);
        this.menu.visible = true;
        this.menu.setText(this.titles[0]);
        this.setDuration(300);
    }
    
    // Pulsing highlight over the selected button while the panel is idle
    private void drawHighlight(final Graphics canvas) {
        if (this.isOpen() && this.getPhase() == 0) {
            final AlphaCanvas globalCanvas = (AlphaCanvas)canvas;
            // The argument sweeps 0 to 180 once per second. With sinDeg(90) being 1, alpha climbs
            // from 64 to 192 at mid-second and falls back to 64.
            final int alpha = (int)(128.0f * MathUtil.sinDeg(180L * (System.currentTimeMillis() % 1000L) / 1000L) + 64.0f);
            final int w = this.cursorSprite.getWidth();
            final int h = this.cursorSprite.getHeight();
            // Cursor weight alpha is mixed against 255 - alpha. The mode is reset to 0 afterwards
            // so later draws on this canvas are unblended.
            globalCanvas.setBlend(1, 255 - alpha, alpha);
            CanvasUtil.drawImageRegionScaled(globalCanvas, this.cursorSprite, this.buttons[this.selectedIndex].screenX, this.buttons[this.selectedIndex].screenY, w, h, 0, 0, w, h, w, h);
            globalCanvas.setBlend(0, 255, 0);
        }
    }
    
    @Override
    public void draw(final Graphics canvas) {
        // enabled[0] is true while a dialog or menu is open. That swaps the pulse for a dimmed
        // redraw and makes confirm in handleInput do nothing.
        if (!GameStatus.instance.dialogOpen && !GameStatus.instance.menuOpen) {
            this.enabled[0] = false;
        }
        else {
            this.enabled[0] = true;
        }
        CanvasUtil.drawImageRegionScaled(canvas, this.backgroundSprite, this.screenX, this.screenY, CanvasUtil.scaleX(32), CanvasUtil.scaleX(20), 0, 118, 32, 20, 83, 138);
        this.buttons[0].screenX = this.screenX + 2;
        this.buttons[0].screenY = this.screenY + 2;
        this.buttons[0].draw(canvas);
        if (!this.enabled[this.selectedIndex]) {
            this.drawHighlight(canvas);
        }
        else {
            final AlphaCanvas globalCanvas = (AlphaCanvas)canvas;
            globalCanvas.setBlend(2, 127, 255);
            this.buttons[this.selectedIndex].draw(globalCanvas);
            globalCanvas.setBlend(0, 255, 0);
        }
        if (this.getPhase() == 0 || this.getPhase() == 2) {
            // On closing, the label is closed only once, and submitted is cleared so handleInput
            // reopens the label after the next open.
            if (this.getPhase() == 2 && this.menu.getPhase() != 2) {
                this.menu.close();
                this.submitted = false;
            }
            // The label sits at x 0, 21 scaled units below the panel's posY.
            this.menu.setPosition(0, this.posY + CanvasUtil.scaleX(21));
            this.menu.draw(canvas);
        }
    }
    
    @Override
    protected void handleInput() {
        // Confirm acts only when the selected entry is not enabled. Cancel always closes, then
        // fires event 4.
        if (FrameInfo.instance.isConfirmPressed() && !this.enabled[this.selectedIndex]) {
            SoundPlayer2.instance.play("se_submit2");
            if (this.selectedIndex == 0) {
                this.fireEvent(1, 0);
            }
            this.close();
        }
        else if (FrameInfo.instance.isCancelPressed()) {
            this.close();
            this.fireEvent(4, 0);
        }
        // Opens the label once when the panel is idle. submitted blocks repeat calls on later
        // frames.
        if (this.getPhase() == 0 && !this.submitted && this.getPhase() != 2) {
            this.menu.startOpening();
            this.submitted = true;
        }
    }
    
    /**
     * Returns nothing and only closes the panel if it is open.
     */
    public void getValue() {
        if (this.isOpen()) {
            this.close();
        }
    }
    
    @Override
    public void dispose() {
        // The null check lets dispose run twice without touching a released sprite.
        if (this.cursorSprite != null) {
            this.cursorSprite.dispose();
            this.cursorSprite = null;
        }
    }
}
