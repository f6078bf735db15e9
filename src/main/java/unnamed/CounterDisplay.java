/*
 * Draws a two-row counter from one sprite sheet. The top row shows value next to a badge, as up to
 * two digit glyphs or, from 100 upward, as one wide glyph. The bottom row shows digitValue
 * right-aligned before a label. setValue resets a timer that paintFrame advances by
 * AdManager.frameTime each frame. While that timer is below 300, the top row is drawn oversized
 * and shifted, with four extra blended ghost passes that settle as it reaches 300.
 */
package unnamed;

// 数値カウンタをアニメーション付きで描画するクラス
public class CounterDisplay extends AnimatedWidget {
    private static final int digitWidth = CanvasUtil.scaleX(22);
    private static final int digitHeight = CanvasUtil.scaleX(23);
    private static final int badgeWidth = CanvasUtil.scaleX(49);
    private static final int wideWidth = CanvasUtil.scaleX(54);
    private static final int gapWidth = CanvasUtil.scaleX(12);
    private static final int rowHeight = CanvasUtil.scaleX(23);
    private static final int labelWidth = CanvasUtil.scaleX(31);
    private int value;
    private int elapsed2;
    private int digitValue;
    private Sprite spriteSheet;

    public CounterDisplay(Sprite sheet) {
        spriteSheet = sheet;
        // The width is three digit cells plus the badge, and the height is the top row, a 1-unit
        // gap and the bottom row.
        preferredWidth = digitWidth * 3 + badgeWidth;
        preferredHeight = digitHeight + 1 + rowHeight;
        setDuration(300);
        setAnchor(4, 8, 6, 0);
        ignoreInput = true;
        animated = true;
        focusable = false;
    }

    @Override
    protected void paintFrame(Graphics canvas) {
        canvas.setOrigin(posX, posY);

        int alpha;
        // In phase 2 the whole widget's alpha follows scaleByPhase; in any other phase it is fully
        // opaque.
        if (getPhase() == 2) {
            alpha = scaleByPhase(255);
        } else {
            alpha = 255;
        }

        spriteSheet.setAlpha(alpha);
        // The label is right-aligned on the bottom row, one unit below the top row, and the digits
        // are laid out leftward from just before it.
        CanvasUtil.drawImageRegionScaled(canvas, spriteSheet, preferredWidth - labelWidth, digitHeight + 1, labelWidth, rowHeight, 120, 23, 31, 23, 269, 46);
        int digits = digitValue;
        int x = preferredWidth - labelWidth - gapWidth;
        int y = digitHeight + 1;

        // Digits are drawn from the lowest up, moving left one cell each time, and the loop stops
        // once the remaining value is 0. So 0 and 7 draw one glyph, 45 draws two, and 1234 draws
        // only 4, 3 and 2. The source x offset digits % 10 * 12 steps 12 per digit value.
        for(int n = 0; n < 3; ++n) {
            CanvasUtil.drawImageRegionScaled(canvas, spriteSheet, x, y, gapWidth, rowHeight, digits % 10 * 12, 23, 12, 23, 269, 46);
            digits /= 10;
            if (digits == 0) {
                break;
            }

            x -= gapWidth;
        }

        // fade eases from 0 to 255 along a quarter sine: elapsed2 0 gives 0, 150 gives sin 45°
        // (about 180), and 300 gives 255.
        int fade = (int)(255.0F * MathUtil.sinDeg(elapsed2 * 90 / 300));
        int shift;
        int scale;
        // Outside phase 1, shift falls from 32 to 0 and scale from 765 (three times size) to 255
        // (normal size) as fade rises.
        if (getPhase() != 1) {
            shift = (255 - fade) * 32 / 255;
            this.spriteSheet.setAlpha(fade * alpha / 255);
            scale = 255 + (255 - fade) * 2;
        } else {
            this.spriteSheet.setAlpha(alpha);
            shift = 0;
            scale = 255;
        }

        if (elapsed2 < 300) {
            elapsed2 += AdManager.frameTime;
        }

        // 表示直後は残像を重ねて描画する
        int frames = elapsed2 < 300 ? 5 : 1;
        AlphaCanvas alphaCanvas = (AlphaCanvas)canvas;

        for(int pass = 0; pass < frames; ++pass) {
            if (pass > 0) {
                alphaCanvas.setBlend(1, 255, 255 - fade);
            }

            this.spriteSheet.setAlpha(alpha);
            int spread = 0;
            if (pass > 0) {
                // spread grows with pass and scale; at scale 255, pass 2 gives badgeWidth / 8. Odd
                // passes also move the badge left by spread, so successive ghosts alternate sides.
                spread = badgeWidth * scale * pass / 16 / 255;
            }

            CanvasUtil.drawImageRegionScaled(canvas, this.spriteSheet, digitWidth * 3 - pass % 2 * spread, 0, badgeWidth + spread, digitHeight, 220, 0, 49, 23, 269, 46);
            int shown = this.value;
            // A value below 100 has at most two digits; anything larger uses the wide glyph,
            // right-aligned to the end of the third digit cell.
            if (this.value < 100) {
                int xPos = digitWidth * 2 - shift;

                for(int n = 0; n < 3; ++n) {
                    CanvasUtil.drawImageRegionScaled(canvas, this.spriteSheet, xPos, 0, digitWidth * scale / 255, digitHeight * scale / 255, shown % 10 * 22, 0, 22, 23, 269, 46);
                    shown /= 10;
                    if (shown == 0) {
                        break;
                    }

                    xPos -= digitWidth;
                }
            } else {
                int xPos = digitWidth * 3 - wideWidth - shift;
                CanvasUtil.drawImageRegionScaled(canvas, this.spriteSheet, xPos, 0, wideWidth * scale / 255, digitHeight * scale / 255, 153, 23, 54, 23, 269, 46);
            }

            if (pass > 0) {
                alphaCanvas.setBlend(0, 255, 0);
            }
        }

        canvas.setOrigin(0, 0);
    }

    public void setValue(int value, int digits) {
        // Only a changed value restarts the animation and stores digits, so a call with the same
        // value leaves digitValue as it was.
        if (value != this.value) {
            this.value = value;
            this.digitValue = digits;
            this.elapsed2 = 0;
        }

    }
}
