/*
 * Draws integers as digit glyphs cut from sprite sheets, mainly frameImage. Each public method
 * picks a layout row and a position, and drawDigits does the drawing. drawDigits takes a
 * bottom-right corner, draws digits from the least significant leftwards, and adds a sign glyph
 * after the most significant one. digitCount sizes numbers so callers can align them.
 * drawDeltaNumber picks a layout by the sign of a change and can add a sign glyph of its own.
 * Other methods draw single glyph cells, and padNumber builds a zero-padded string.
 */
package unnamed;

public class NumberRenderer {
    /**
     * Each row is {srcX, srcY, glyph width, glyph height} in frameImage. Digit d sits at srcX + d
     * * width, and the cells from width * 10 onward hold the extra glyphs used by getLayout,
     * drawNumberInSlot and drawNumberShrunk.
     */
    public static final int[][] digitLayouts = new int[][]{new int[]{0, 0, 4, 6}, new int[]{0, 12, 4, 6}, new int[]{0, 18, 4, 6}, new int[]{0, 6, 4, 6}, new int[]{0, 24, 5, 7}, new int[]{0, 31, 5, 7}};
    /**
     * Passed as the sheet width and height in every frameImage draw here.
     */
    private static int glyphWidth = 60;
    private static int glyphHeight = 38;

    public static int drawNumberWithOffset(int value, int x, int y, int layout, int spacing, int anchor, boolean showSign, Graphics g) {
        int gap;
        int[] layoutArr = digitLayouts[layout];
        int srcX = layoutArr[0];
        int srcY = layoutArr[1];
        int itemWidth = layoutArr[2];
        int itemHeight = layoutArr[3];
        int digitWidth = CanvasUtil.scaleX(itemWidth);
        int digitHeight = CanvasUtil.scaleX(itemHeight);
        // Example: value 305 has three digits; with a scaled digit width of 8 and spacing 2 this
        // gives 8*3 + 2*2 = 28. A sign glyph is not counted.
        int actualSumWidth = (digitWidth * (digitCount(value))) + ((digitCount(value) - 1) * spacing);
        // Anchor 0 treats x, y as the top-left corner and shifts it to the bottom-right corner
        // drawDigits expects. Any other anchor passes x, y through as the bottom-right.
        if (anchor == 0) {
            gap = actualSumWidth;
        } else {
            gap = 0;
        }
        if (anchor == 0) {
            drawDigits(value, UiImageTable.frameImage, x + gap, y + digitHeight, digitWidth, digitHeight, srcX, srcY, itemWidth, itemHeight, glyphWidth, glyphHeight, spacing, showSign, g);
        } else {
            drawDigits(value, UiImageTable.frameImage, x + gap, y, digitWidth, digitHeight, srcX, srcY, itemWidth, itemHeight, glyphWidth, glyphHeight, spacing, showSign, g);
        }
        return actualSumWidth;
    }

    public static int drawNumber(int value, int x, int y, int layout, int padding, Graphics g) {
        int[] layoutArr = digitLayouts[layout];
        return drawNumberAt(value, UiImageTable.frameImage, x, y, layoutArr[0], layoutArr[1], layoutArr[2], layoutArr[3], glyphWidth, glyphHeight, 1, padding, false, g);
    }

    public static int drawNumberSigned(int value, int x, int y, int layout, int padding, boolean showSign, Graphics g) {
        int[] layoutArr = digitLayouts[layout];
        return drawNumberAt(value, UiImageTable.frameImage, x, y, layoutArr[0], layoutArr[1], layoutArr[2], layoutArr[3], glyphWidth, glyphHeight, 1, padding, showSign, g);
    }

    public static int drawNumberLayout(int value, int x, int y, int layout, Graphics g) {
        int[] layoutArr = digitLayouts[layout];
        return drawNumberAt(value, UiImageTable.frameImage, x, y, layoutArr[0], layoutArr[1], layoutArr[2], layoutArr[3], glyphWidth, glyphHeight, 1, 1, false, g);
    }

    /**
     * Uses layout row 0 for no change, 1 for a fall and 2 for a rise, and draws base + delta with
     * x, y as its bottom-right. With rightAlign the sign glyph goes just right of x; otherwise it
     * goes left of the drawn width. It moves 6 further left when useNeutralGlyph is set and the
     * sum is negative, since drawDigits has already drawn its own negative glyph there. The glyph
     * column is 55 with useNeutralGlyph, else 45 for a rise and 50 for a fall.
     */
    public static int drawDeltaNumber(int base, int delta, int x, int y, boolean drawSign, boolean useNeutralGlyph, boolean rightAlign, Graphics g) {
        int type = 0;
        if (delta > 0) {
            type = 2;
        } else if (delta < 0) {
            type = 1;
        }
        int[] layoutArr = digitLayouts[type];
        int width = drawNumberAt(base + delta, UiImageTable.frameImage, x, y, layoutArr[0], layoutArr[1], layoutArr[2], layoutArr[3], glyphWidth, glyphHeight, 1, 1, false, g);
        if (drawSign && delta != 0) {
            int signX;
            if (rightAlign) {
                signX = x + CanvasUtil.scaleX(2);
            } else {
                signX = x - (CanvasUtil.scaleX(6) + width);
                if (useNeutralGlyph && base + delta < 0) {
                    signX -= 6;
                }
            }
            int signY = y - CanvasUtil.scaleX(6);
            int signSrcX = useNeutralGlyph ? 55 : delta > 0 ? 45 : 50;
            CanvasUtil.drawImageRegionScaled(g, UiImageTable.frameImage, signX, signY, CanvasUtil.scaleX(layoutArr[2] + 1), CanvasUtil.scaleX(layoutArr[3]), signSrcX, layoutArr[1], layoutArr[2] + 1, layoutArr[3], glyphWidth, glyphHeight);
        }
        return width;
    }

    /**
     * srcScale is the gap between digits, used both in the width and as drawDigits' padding.
     * dstScale 0 means x, y is the top-left corner; any other value means the bottom-right.
     * alignRight becomes drawDigits' flag for the column-45 glyph.
     */
    public static int drawNumberAt(int value, Sprite src, int x, int y, int srcX, int srcY, int srcW, int srcH, int srcSheetWidth, int srcSheetHeight, int srcScale, int dstScale, boolean alignRight, Graphics g) {
        int totalDigits = digitCount(value);
        int digitWidth = CanvasUtil.scaleX(srcW);
        int digitHeight = CanvasUtil.scaleX(srcH);
        int totalWidth = (digitWidth * totalDigits) + ((totalDigits - 1) * srcScale);
        if (dstScale == 0) {
            drawDigits(value, src, x + totalWidth, y + digitHeight, digitWidth, digitHeight, srcX, srcY, srcW, srcH, srcSheetWidth, srcSheetHeight, srcScale, alignRight, g);
        } else {
            drawDigits(value, src, x, y, digitWidth, digitHeight, srcX, srcY, srcW, srcH, srcSheetWidth, srcSheetHeight, srcScale, alignRight, g);
        }
        return totalWidth;
    }

    /**
     * Wraps the cell right after the row's ten digits, at srcX = width * 10 and one pixel wider
     * than a digit, as a SpriteWidget.
     */
    public static SpriteWidget getLayout(int layout) {
        int[] layoutArr = digitLayouts[layout];
        return new SpriteWidget(UiImageTable.frameImage, 0, 0, layoutArr[2] + 1, layoutArr[3], layoutArr[2] * 10, layoutArr[1], layoutArr[2] + 1, layoutArr[3], glyphWidth, glyphHeight);
    }

    /**
     * Prepends zeros until the digit count reaches width: 42 with width 5 gives "00042". A value
     * already as wide or wider is returned unpadded.
     */
    public static String padNumber(int value, int width) {
        String temp;
        int len = digitCount(value);
        int padWidth = width;
        String ret = "";
        int i3 = 0;
        while (i3 < padWidth - len) {
            temp = new StringBuffer(String.valueOf(ret)).append("0").toString();
            i3++;
            ret = temp;
        }
        temp = new StringBuffer(String.valueOf(ret)).append(value).toString();
        return temp;
    }

    /**
     * Draws the 31 by 12 top-left region of iconImage with its bottom-right corner at x, y.
     */
    public static void drawNumberCentered(int x, int y, Graphics g) {
        int width = CanvasUtil.scaleX(31);
        int height = CanvasUtil.scaleX(12);
        CanvasUtil.drawImageRegionScaled(g, UiImageTable.iconImage, x - width, y - height, width, height, 0, 0, 31, 12, 31, 12);
    }

    public static void drawNumberLeft(int num, int x, int y, Graphics g) {
        int[] layout = digitLayouts[0];
        drawDigits(num, UiImageTable.frameImage, x, y, CanvasUtil.scaleX(layout[2]), CanvasUtil.scaleX(layout[3]), layout[0], layout[1], layout[2], layout[3], glyphWidth, glyphHeight, 1, false, g);
    }

    /**
     * x, y is the bottom-right corner of the last digit. Digits are drawn right to left, each
     * padding + digitWidth further left, so 305 draws 5, then 0, then 3. A negative value is drawn
     * as its magnitude, with the glyph at column 50 left of the first digit. Otherwise rightAlign
     * adds the glyph at column 45 there, but never for 0.
     */
    private static void drawDigits(int value, Sprite src, int x, int y, int digitWidth, int digitHeight, int srcX, int srcY, int srcW, int srcH, int destW, int destH, int padding, boolean rightAlign, Graphics g) {
        int right_x = x - digitWidth;
        int right_y = y - digitHeight;
        boolean isNegative = false;
        if (value < 0) {
            value = -value;
            isNegative = true;
        } else if (value == 0) {
            rightAlign = false;
        }
        int digitIndex = 0;
        while (true) {
            CanvasUtil.drawImageRegionScaled(g, src, right_x, right_y, digitWidth, digitHeight, ((value % 10) * srcW) + srcX, srcY, srcW, srcH, destW, destH);
            value /= 10;
            if (value == 0) {
                if (isNegative) {
                    CanvasUtil.drawImageRegionScaled(g, src, right_x - (padding + 5), right_y, digitWidth + 1, digitHeight - 1, 50, srcY, srcW + 1, srcH - 1, destW, destH);
                } else if (rightAlign) {
                    CanvasUtil.drawImageRegionScaled(g, src, right_x - (padding + 5), right_y, digitWidth + 1, digitHeight - 1, 45, srcY, srcW + 1, srcH - 1, destW, destH);
                }
                return;
            }
            right_x -= padding + digitWidth;
            digitIndex++;
        }
    }

    /**
     * Counts decimal digits by repeated division and ignores the sign. 0 gives 1, and 305 gives 3
     * (305, 30, 3). -305 also gives 3, because division truncates toward zero.
     */
    public static int digitCount(int n) {
        int digits = 1;
        while (true) {
            n /= 10;
            if (n == 0) {
                return digits;
            }
            digits++;
        }
    }

    public static int drawNumberRight(int base, int delta, int x, int y, Graphics graphics) {
        return drawDeltaNumber(base, delta, x, y, true, true, true, graphics);
    }

    /**
     * Draws the same cell getLayout wraps, with x, y as its top-left corner.
     */
    public static void drawNumberInSlot(int x, int y, int layout, Graphics g) {
        int[] layoutArr = digitLayouts[layout];
        int srcY = layoutArr[1];
        int itemWidth = layoutArr[2];
        int itemHeight = layoutArr[3];
        CanvasUtil.drawImageRegionScaled(g, UiImageTable.frameImage, x, y, CanvasUtil.scaleX(itemWidth + 1), CanvasUtil.scaleX(itemHeight), itemWidth * 10, srcY, itemWidth + 1, itemHeight, glyphWidth, glyphHeight);
    }

    public static int drawNumberPlain(int base, int delta, int x, int y, Graphics graphics) {
        return drawDeltaNumber(base, delta, x, y, false, false, false, graphics);
    }

    /**
     * Draws cell frame + 1 after the one at width * 10; each cell is width + 1 wide and one pixel
     * shorter than a digit. For layout 0 and frame 0, srcX is 40 + 5 = 45.
     */
    public static void drawNumberShrunk(int x, int y, int layout, int frame, Graphics g) {
        int[] layoutArr = digitLayouts[layout];
        int srcY = layoutArr[1];
        int itemWidth = layoutArr[2];
        int srcX2 = itemWidth * 10;
        CanvasUtil.drawImageRegionScaled(g, UiImageTable.frameImage, x, y, CanvasUtil.scaleX(itemWidth + 1), CanvasUtil.scaleX(layoutArr[3] - 1), srcX2 + ((itemWidth + 1) * (frame + 1)), srcY, itemWidth + 1, layoutArr[3] - 1, glyphWidth, glyphHeight);
    }

    /**
     * The y argument picks the row (y * 11) of 16 by 11 glyphs in cursorImage; the sheet size
     * passed is 176 by 22, which is 11 columns and 2 rows. baseY is the vertical position, and the
     * digits touch with no gap.
     */
    public static void drawSmallNumber(int num, int y, int x, int baseY, Graphics g) {
        drawDigits(num, UiImageTable.cursorImage, x, baseY, CanvasUtil.scaleX(16), CanvasUtil.scaleX(11), 0, y * 11, 16, 11, 176, 22, 0, false, g);
    }
}
