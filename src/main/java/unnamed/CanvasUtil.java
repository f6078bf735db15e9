/*
 * Static helpers for a scaled 2D interface: angle arithmetic, text measurement and wrapping,
 * sprite generation and recolouring, bar and scroll-thumb drawing, fixed-length array shifting,
 * and loading of text and byte resources. Text measurement rests on charWidth, which rates each
 * character 1 or 2 units; fitCharsLength turns units into pixels through the width of "A" and is
 * driven by fitStringLength from wrapTextFull, which calls it twice per text to count and then cut
 * lines. Recolouring follows one convention: canvases are filled with UiTheme.COLOR_BRIGHT_GREEN,
 * and blendSprite leaves pixels of that colour alone and then makes it the sprite's transparent
 * colour. Text resources flow from loadText through readLines into line arrays that splitString
 * breaks at "<br>". Many drawing helpers pass coordinates through scaleX, which asks AdManager's
 * scaler; the only state the class holds is the Random behind randomInt.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;
import java.util.Vector;

public class CanvasUtil
{
    /**
     * Used only by randomInt; created without a seed, so its sequence differs between runs.
     */
    private static Random random = new Random();
    public static float normalizeAngle(float angle) {

        // Steps by one full turn at a time until the value lies in [0, 360), so the cost grows
        // with the size of the input: -30 becomes 330, and 725 goes to 365 and then 5.
        while (!(0.0f <= angle) || !(angle < 360.0f)) {
            if (angle < 0.0f) {
                angle += 360.0f;
            }
            else if (angle >= 360.0f) {
                angle -= 360.0f;
            }
        }

        return angle;
    }
    public static float angleDifference(float angle1, float angle2) {
        // Normalizes the raw difference to [0, 360) and then maps it to (-180, 180], giving the
        // signed shortest turn from angle1 to angle2: from 350 to 10 the raw -340 becomes 20, and
        // from 10 to 350 the raw 340 becomes -20.
        final float normalizeAngle = normalizeAngle(angle2 - angle1);

        return (normalizeAngle > 180.0f) ? (normalizeAngle - 360.0f) : normalizeAngle;
    }
    // Narrow characters count as 1, all others as 2
    public static int charWidth(char c) {

        final int n = c >> 8 & 0xFF;
        final int low = c & 0xFF;

        if (n == 0 && low <= 127) {
            return 1;
        }

        // U+FF61 through U+FF9F, the Unicode halfwidth katakana and punctuation block, count as
        // narrow.
        if (n == 255 && '\u0061' <= low && low <= '\u009f') {
            return 1;
        }
        // U+203E alone among the U+20xx characters counts as narrow.
        if (n == 32 && low == 62) {
            return 1;
        }
        // Each half of a surrogate pair counts 1, so a full pair adds up to the same 2 as other
        // wide characters.
        if (isHighSurrogate(c) || isLowSurrogate(c)) {
            return 1;
        }

        return 2;
    }
    public static int randomInt(final int n) {
        // A bound of zero or less yields 0 instead of reaching Random.nextInt, which throws
        // IllegalArgumentException for such bounds.
        if (n <= 0) {
            return 0;
        }

        return random.nextInt(n);
    }
    /**
     * Integer Euclidean distance between (n, n2) and (n3, n4); from (0, 0) to (3, 4) the squared
     * sum 25 gives 5.
     */
    public static int distance(final int n, final int n2, final int n3, final int n4) {
        int i = n3 - n;
        int j = n4 - n2;

        int ret = 0;

        if (i < 0) {
            i *= -1;
        }
        if (j < 0) {
            j *= -1;
        }
        // The MathUtil.sqrt result is cut to an int; any exception from it leaves the distance at
        // 0.
        try {
            ret = (int)MathUtil.sqrt(j * j + i * i);
        } catch (Exception ex) {
        }

        return ret;
    }
    public static int stringWidth(final String s) {
        // Counts charWidth units, not pixels: "Ab" gives 2, and "a" followed by one double-width
        // character gives 3.
        return charsWidthRange(s.toCharArray(), 0, s.length());
    }
    public static int fitStringLength(final String s, final int n, final int n2, final int n3, final boolean b, final Font font) {
        // Returns an absolute index into s where the next line starts, not a length.
        return fitCharsLength(s.toCharArray(), n, n2, n3, b, font);
    }
    public static int charsWidthRange(final char[] chars, int i, int n) {
        // n turns from a count into the exclusive end index.
        n += i;

        int n2 = 0;

        for (int j = i; j < n; ++j) {
            n2 += charWidth(chars[j]);
        }

        return n2;
    }
    /**
     * Scans at most n characters from start and returns the absolute index where the next line
     * should begin. Pixel width is estimated as charWidth times the width of "A" in font and
     * compared with the limit n3; when b is true, markup between '<' and '>' takes no width.
     */
    public static int fitCharsLength(final char[] cs1, int start, final int n, final int n3, final boolean b, final Font font) {
        boolean parseTag = false;

        int i = 0;
        int n2 = 0;

        final int fa = font.stringWidth("A");


        while (i < n && start + i < cs1.length) {
            // CR, LF and tab end the line and are consumed into it, a CR LF pair together, so for
            // "ab\r\ncd" from 0 the result is 4 and the next line starts at 'c'.
            if (cs1[i + start] == 13 || cs1[i + start] == 10 || cs1[i + start] == 9) {
                if (cs1[start + i] == 13 && start + i + 1 < cs1.length && cs1[start + i + 1] == 10) {
                    ++i;
                }
                ++i;
                break;
            }
            final int a = cs1[start + i];
            // Inside a tag nothing adds width until the closing '>' (code 62).
            if (parseTag) {
                if (a == 62) {
                    parseTag = false;
                }
            } else {
                // '<' (code 60) opens a tag only when b is set; otherwise it is measured as text.
                if (b && a == 60) {
                    parseTag = true;
					/* Stop at a <br> tag */
                    if (start + i + 1 < cs1.length && startsWithAt(HtmlText.br, start + i + 1, cs1)) {
                        // Consumes the '<', the HtmlText.br characters and one more, then stops,
                        // so the tag ends this line and the text after it starts the next.
                        i += HtmlText.br.length + 2;
                        break;
                    }
                } else {
                    // The width check runs before i advances, so the overflowing character stays
                    // out of the line: with "A" 6 pixels wide and n3 = 20, three narrow characters
                    // total 18, the fourth reaches 24, and the result is start + 3.
                    n2 += charWidth(cs1[start + i]) * fa;
                    if (n2 > n3) {
                        break;
                    }
                }
            }
            ++i;
        }
        return i + start;
    }
    public static int charsWidth(final char[] chars, final Font font) {
        int n = 0;

        // Same estimate as fitCharsLength: "Ab" in a font whose "A" is 7 pixels wide gives 14.
        final int n2 = font.stringWidth("A");

        for (int i = 0; i < chars.length; ++i) {
            n += charWidth(chars[i]) * n2;
        }

        return n;
    }

    // Creates a 1-pixel-wide sprite filled with a vertical gradient
    public static Sprite renderToNewBitmap(final int n, final int fromRed, final int fromGreen, final int fromBlue, final int toRed, final int toGreen, final int toBlue) {
        // One column wide and n rows tall, so the gradient runs from the first colour at the top
        // to the second at the bottom; the graphics is disposed only after the fill.
        Sprite hpSpr = AdManager.getInstance().getSpriteFactory().createSprite(1, n);
        final Graphics g = hpSpr.getGraphics();
        fillVerticalGradient(hpSpr, g, fromRed, fromGreen, fromBlue, toRed, toGreen, toBlue);
        g.dispose();
        return hpSpr;
    }

    public static Sprite tintedCopy(final Sprite sprite, final int n) {
        // The blank canvas is first filled with the key colour, which blendSprite skips and then
        // makes transparent, so areas the drawn sprite leaves uncovered end up see-through.
        Sprite icon = Sprite.create(sprite.getWidth(), sprite.getHeight());

        final Graphics g = icon.getGraphics();

        g.setColor(UiTheme.COLOR_BRIGHT_GREEN);
        g.fillRect(0, 0, icon.getWidth(), icon.getHeight());

        g.drawImage(sprite, 0, 0);
        // Mode 0 at full strength replaces every non-key pixel with colour n, giving a flat
        // silhouette of the sprite in that colour.
        blendSprite(icon, g, n, 0, 0, 255);

        g.dispose();

        return icon;
    }

    public static Sprite renderDrawable(final SpriteWidget d, final int n) {
        // Same steps as tintedCopy, except that the widget paints itself onto the key-coloured
        // canvas.
        Sprite icon = Sprite.create(d.getWidth(), d.getHeight());

        final Graphics g = icon.getGraphics();

        g.setColor(UiTheme.COLOR_BRIGHT_GREEN);
        g.fillRect(0, 0, icon.getWidth(), icon.getHeight());

        d.paint(g);
        blendSprite(icon, g, n, 0, 0, 255);

        g.dispose();

        return icon;
    }

    /**
     * Replaces occurrences one at a time, each pass searching again from the start of the already
     * changed string: "a-b-c" with "-" and "+" becomes "a+b-c" and then "a+b+c".
     */
    public static String replaceAll(String replace, final String s, final String replaceWith) {
        while(true){
            final int index = replace.indexOf(s);
            if (index == -1) {
                break;
            }

            replace = replace.substring(0, index) + replaceWith + replace.substring(index + s.length(), replace.length());
        }
        return replace;
    }
    /**
     * Writes the rotated point into array[0] and array[1], which must exist. The angle is negated
     * before the usual rotation formula, and the int cast cuts both results toward zero.
     */
    public static void rotatePoint(final int x1, final int y1, float angle, final int[] array) {
        final int n = 0;
        final int n2 = 1;
        angle = -angle;
        array[n] = (int)(x1 * MathUtil.cos(angle) - y1 * MathUtil.sin(angle));
        array[n2] = (int)(x1 * MathUtil.sin(angle) + y1 * MathUtil.cos(angle));
    }
    /**
     * Draws a bar showing n out of n2 in colour (n3, n4, n5), shaded in three horizontal bands; x,
     * y, w and h are used unscaled.
     */
    public static void drawShadedBar(final int n, final int n2, final int x, int y, int w, int h, final int n3, final int n4, final int n5, final Graphics g) {
        int from = x;

        if (n < n2) {
            // A partial value scales the width minus one: w = 101, n = 30 and n2 = 100 give a bar
            // 30 wide, and any positive n keeps at least 1 pixel. n >= n2 leaves w whole.
            w = (w - 1) * n / n2;
            if (w <= 0 && n > 0) {
                w = 1;
            }
        }

        // Splits the height into a top band ty, a middle share mh and a base band by: h = 10 gives
        // 2, 4 and 4. Heights 2 and 3 force bands that integer division would leave empty; h = 1
        // gives only the base band.
        int ty = h / 4;
        if (ty <= 0 && h >= 2) {
            ty = 1;
        }
        int mh = (h - ty) / 2;
        if (mh <= 0 && h >= 3) {
            mh = 1;
        }
        int by = h - ty - mh;
        // The base colour fills the rows just below the top band.
        g.setColor(Graphics.rgb(n3 + 0, n4 + 0, n5 + 0));
        g.fillRect(from, y + ty, w, by);

        // The band under the base colour is 64 brighter per channel, capped at 255.
        int tr = n3 + 64;
        int tg = n4 + 64;
        int tb = n5 + 64;

        if (tr > 255) {
            tr = 255;
        }
        if (tg > 255) {
            tg = 255;
        }
        if (tb > 255) {
            tb = 255;
        }
        if (mh > 0) {
            g.setColor(Graphics.rgb(tr, tg, tb));
            g.fillRect(from, y + ty + by, w, mh);
        }

        // The top band adds another 64 to the already capped values, so it is up to 128 brighter
        // than the base.
        int br = tr + 64;
        int bg = tg + 64;
        int bb = tb + 64;

        if (br > 255) {
            br = 255;
        }
        if (bg > 255) {
            bg = 255;
        }
        if (bb > 255) {
            bb = 255;
        }
        if (ty > 0) {
            g.setColor(Graphics.rgb(br, bg, bb));
            g.fillRect(from, y, w, ty);
        }
    }
    /**
     * Draws a scroll thumb for max visible units of n2 total at offset n3, in a track at (x, y)
     * that is n4 wide and n5 tall; tracks under 3 high draw nothing.
     */
    public static void drawSlider(int max, final int n2, final int n3, final int x, final int y, final int n4, final int n5, final Graphics graphics) {
        // Thumb length is the visible share of the track: n5 = 100, max = 10 and n2 = 50 give 20.
        int n6 = n5 * max / n2;
        int n7 = y;

        if (n5 >= 3) {
            int n8 = n3 * n5 / n2 + y;
            if (max > 0 && n6 < 3) {
                n6 = 3;
            }
            // Once the offset reaches n2 - max, the thumb is pinned so its bottom meets the track
            // end: with the figures above and n3 = 45, the raw top y + 90 would overrun and
            // becomes y + 80.
            if (n3 >= n2 - max) {
                n8 = n5 - n6 + y;
            }
            int n9;
            if (n6 < n5) {
                n9 = n6;
                n7 = n8;
            }
            else {
                n7 = y;
                n9 = n5;
            }
            int n10;
            // The body starts one row below the thumb top and is two rows shorter, leaving room
            // for the one-row edges drawn after it.
            if (n4 <= 2) {
                UiImageTable.drawBar(graphics, x, n7 + 1, n4, n9 - 2, 26, 12, n4, 2);
            }
            else {
                int n11;
                // Wider thumbs get left and right strips n11 wide (1 for widths 3 and 4, 2 from 5
                // on) around a middle strip.
                if (n4 < 5) {
                    n11 = 1;
                }
                else {
                    n11 = 2;
                }
                UiImageTable.drawBar(graphics, x, n7 + 1, n11, n9 - 2, 24, 12, n11, 2);
                UiImageTable.drawBar(graphics, x + n4 - n11, n7 + 1, n11, n9 - 2, 31 - n11, 12, n11, 2);
                UiImageTable.drawBar(graphics, x + n11, n7 + 1, n4 - n11 - n11, n9 - 2, 26, 12, 3, 2);
            }
            UiImageTable.drawBar(graphics, x, n7 + n9 - 1, n4, 1, 24, 14, 1, 1);
            // Widths above 2 get a single top-right pixel, and the top row is shortened by n10 = 1
            // so it does not draw over that pixel.
            if (n4 <= 2) {
                n10 = 0;
            }
            else {
                UiImageTable.drawBar(graphics, x + n4 - 1, n7, 1, 1, 30, 11, 1, 1);
                n10 = 1;
            }
            UiImageTable.drawBar(graphics, x, n7, n4 - n10, 1, 24, 11, 1, 1);
        }
    }

    /**
     * Draws the line twice, the copy offset by scaleX(2): down for a horizontal line, right for
     * any other.
     */
    public static void drawThickRect(int x1, int y1, int x2, int y2, final Graphics g) {
        g.drawLine(x1, y1, x2, y2);
        if (y1 == y2) {
            y1 += scaleX(2);
            y2 += scaleX(2);
        }
        else {
            x1 += scaleX(2);
            x2 += scaleX(2);
        }
        g.drawLine(x1, y1, x2, y2);
    }

    public static void fillRectScaled(final Graphics g, final int n, final int n2, final int n3, final int n4) {
        // Outlines with drawRect; all four values, width and height included, go through scaleX.
        g.drawRect(scaleX(n), scaleX(n2), scaleX(n3), scaleX(n4));
    }

    public static void drawImageScaled(final Graphics g, final Sprite sprite, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
        // Only the two position values are scaled; n3 to n6 reach drawRegion unchanged.
        g.drawRegion(sprite, scaleX(n), scaleX(n2), n3, n4, n5, n6);
    }

    public static void drawImageRegionScaled(final Graphics g, final Sprite sprite, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9, final int n10) {
        final int c = sprite.getWidth();
        final int d = sprite.getHeight();
        // Source coordinates are fractions of the sprite size: n5/n9 and n7/n9 of the width,
        // n6/n10 and n8/n10 of the height. For a 200-pixel-wide sprite, n5 = 1, n7 = 2 and n9 = 4
        // give source x 50 and width 100; n9 and n10 must not be 0.
        g.drawRegionScaled(sprite, n, n2, n3, n4, c * n5 / n9, d * n6 / n10, c * n7 / n9, d * n8 / n10);
    }

    public static void drawImageRegionScreenScaled(final Graphics g, final Sprite sprite, final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7, final int n8, final int n9, final int n10) {
        // Only the destination rectangle is scaled; the source fractions stay as given.
        drawImageRegionScaled(g, sprite, scaleX(n), scaleX(n2), scaleX(n3), scaleX(n4), n5, n6, n7, n8, n9, n10);
    }

    public static void drawTextLine(final Graphics g, final String s, final int n, final int n2) {
        // Moves the scaled y down by the height of the shared UI font.
        g.drawString(s, scaleX(n), scaleX(n2) + UiTheme.font.getHeight());
    }

    public static void drawTextScaled(final Graphics g, final String s, final int n, final int n2) {
        g.drawString(s, scaleX(n), scaleX(n2));
    }

    // Modes: 0 replace, 1 add, 2 subtract, 3 multiply
    public static void blendSprite(final Sprite sprite, final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        // Unpacks n as 0xRRGGBB and scales each channel by the strength n4 / 255, capping at 255:
        // n = 0xFF8000 with n4 = 128 gives red 128, green 64, blue 0.
        final int red = n >> 16 & 0xFF;
        final int green = n >> 8 & 0xFF;
        final int blue = n & 0xFF;
        final int big1 = red * n4 / 255;
        final int big2 = green * n4 / 255;
        final int big3 = blue * n4 / 255;
        final int n5 = 255;

        int n6;
        if (big1 > n5) {
            n6 = n5;
        }
        else {
            n6 = big1;
        }
        int n7;
        if (big2 > n5) {
            n7 = n5;
        }
        else {
            n7 = big2;
        }
        int n8;
        if (big3 > n5) {
            n8 = n5;
        }
        else {
            n8 = big3;
        }
        // new color
        final int color = n6 << 16 | n7 << 8 | n8;
        // Pixels are read through the graphics over the sprite's full width and height.
        final int[] rgb = graphics.getRGB(0, 0, sprite.getWidth(), sprite.getHeight(), null, 0);
        for (int i = 0; i < rgb.length; ++i) {
            // Rebuilding the colour from its three channels drops the alpha byte before comparing
            // with the key colour; key pixels keep their value.
            final int d = Graphics.rgb(rgb[i] >> 16 & 0xFF, rgb[i] >> 8 & 0xFF, rgb[i] & 0xFF);

            if (d != UiTheme.COLOR_BRIGHT_GREEN) {
                // n3 first scales the pixel's own brightness: 255 keeps it, 0 turns it black.
                int n9 = (rgb[i] >> 16 & 0xFF) * n3 / 255;
                int n10 = (rgb[i] >> 8 & 0xFF) * n3 / 255;
                int n11 = (rgb[i] & 0xFF) * n3 / 255;

                switch (n2) {
                    case 0: {
                        rgb[i] = color;
                        break;
                    }
                    case 1: {
                        // Add mode sums each pair of channels and caps at 255.
                        int t = n9 + n6;

                        int n13 = n10 + n7;
                        int n14 = n11 + n8;

                        if (t > n5) {
                            t = n5;
                        }
                        if (n13 > n5) {
                            n13 = n5;
                        }
                        if (n14 > n5) {
                            n14 = n5;
                        }
                        rgb[i] = n14 | n13 << 8 | t << 16;

                        break;
                    }
                    case 2: {
                        // Subtract mode floors each channel at 0.
                        int s = n9 - n6;

                        int n15 = n10 - n7;
                        int n16 = n11 - n8;
                        if (s < 0) {
                            s = 0;
                        }
                        if (n15 < 0) {
                            n15 = 0;
                        }
                        if (n16 < 0) {
                            n16 = 0;
                        }
                        rgb[i] = n16 | n15 << 8 | s << 16;
                        break;
                    }
                    case 3: {
                        // Multiply mode: a channel of 200 with a tint of 128 becomes 100. A mode
                        // outside 0 to 3 leaves the pixel unchanged.
                        final int n17 = n9 * n6 / 255;
                        final int n18 = n10 * n7 / 255;
                        final int n19 = n11 * n8 / 255;

                        rgb[i] = (n17 << 16 | n18 << 8 | n19);
                        break;
                    }
                }
            }
        }
        // After the write-back the key colour turns transparent, including any pixel a mode
        // happened to turn into exactly that colour.
        graphics.setRGB(0, 0, sprite.getWidth(), sprite.getHeight(), rgb, 0);
        sprite.setTransparentColor(UiTheme.COLOR_BRIGHT_GREEN);
        sprite.setTransparent(true);
    }

    /**
     * Draws lines n2 through n3 inclusive, horizontal rows when n is 0 and vertical columns
     * otherwise, moving from (r, g, b) toward (r2, g2, b2).
     */
    public static void fillGradientBand(final Sprite sprite, final Graphics graphics, final int n, final int n2, final int n3, final int r, final int g, final int b, final int r2, final int g2, final int b2) {

        final int height = n3 - n2 + 1;

        for (int y = 0; y < height; ++y) {
            // The step is y / height, so the last line stops one step short of the end colour: r =
            // 0 to r2 = 255 over 4 lines gives 0, 63, 127 and 191.
            int cur_r = r - (r - r2) * y / height;
            int cur_g = g - (g - g2) * y / height;
            int cur_b = b - (b - b2) * y / height;

            graphics.setColor(Graphics.rgb(cur_r, cur_g, cur_b));

            if (n == 0) {
                graphics.drawLine(0, y + n2, sprite.getWidth() - 1, y + n2);
            }
            else {
                graphics.drawLine(y + n2, 0, y + n2, sprite.getHeight());
            }
        }
    }

    public static void fillVerticalGradient(final Sprite sp, final Graphics g, final int r, final int g2, final int b, final int r2, final int g3, final int b2) {
        fillGradientBand(sp, g, 0, 0, sp.getHeight() - 1, r, g2, b, r2, g3, b2);
    }
    public static void fillHorizontalGradient(final Sprite sp, final Graphics g, final int r, final int g2, final int b, final int r2, final int g3, final int b2) {
        fillGradientBand(sp, g, 1, 0, sp.getWidth()-1, r, g2, b, r2, g3, b2);
    }
    /**
     * Spreads packed 0xRRGGBB stops over array.length - 1 equal column segments; fewer than two
     * stops draw nothing.
     */
    public static void fillGradientStops(Sprite sprite, Graphics graphics, final int[] array) {

        final int w = sprite.getWidth();

        for (int n2 = array.length - 1, i = 0; i < n2; ++i) {
            // Width 100 with 3 stops gives segments 0 to 50 and 50 to 99, the last end clamped to
            // w - 1. A shared edge column is drawn twice and keeps the later segment's colour.
            int xb = (i + 0) * w / n2;
            int xe = (i + 1) * w / n2;

            if(xb < 0)
                xb = 0;
            if(xe >= w)
                xe = w - 1;

            fillGradientBand(
                    sprite, graphics, 1,
                    xb, xe,
                    array[i + 0] >> 16 & 0xFF, array[i + 0] >> 8 & 0xFF, array[i + 0] & 0xFF,
                    array[i + 1] >> 16 & 0xFF, array[i + 1] >> 8 & 0xFF, array[i + 1] & 0xFF
            );
        }
    }
    /**
     * Draws the text in n3 over a copy in n4 one pixel to its right, as a drop shadow.
     */
    public static void drawTextOutlined(final String s, final int n, final int n2, final int n3, final int n4, final Graphics graphics) {
        graphics.setColor(n4);
        graphics.drawString(s, n + 1, n2);
        graphics.setColor(n3);
        graphics.drawString(s, n, n2);
    }
    /**
     * Four copies in n4 offset one pixel up, down, left and right around (n + 1, n2 + 1) form the
     * outline, then the text is drawn there in n3.
     */
    public static void drawOutlinedText(final String s, final int n, final int n2, final int n3, final int n4, final Graphics graphics) {
        graphics.setColor(n4);
        graphics.drawString(s, n + 1, n2);
        graphics.drawString(s, n + 1, n2 + 2);
        graphics.drawString(s, n, n2 + 1);
        graphics.drawString(s, n + 2, n2 + 1);
        graphics.setColor(n3);
        graphics.drawString(s, n + 1, n2 + 1);
    }

    /** The point lies in the rectangle {x, y, width, height}, edges included. */
    public static boolean inRect(final int x, final int y, final int[] rect) {
        // Rect {10, 10, 5, 5} accepts x from 10 through 15; containsPoint stops at 14.
        return rect[0] <= x && x <= rect[0] + rect[2] && rect[1] <= y && y <= rect[1] + rect[3];
    }

    public static void setStringPair(final String s, final String s2) {
        // Soft label slots 0 and 1 of the current screen get s and s2.
        Screen.current().setSoftLabel(0, s);
        Screen.current().setSoftLabel(1, s2);
    }
    public static void insertFloat(final float[] array, final float n, final int n2) {
        // Shifts elements from n2 on one place right and drops the last, keeping the length: [1,
        // 2, 3, 4] with 9 at 1 becomes [1, 9, 2, 3]. No shift is needed when n2 is the last index.
        if (array.length - (n2 + 1) > 0) {
            System.arraycopy(array, n2, array, n2 + 1, array.length - (n2 + 1));
        }
        array[n2] = n;
    }
    public static void removeFloat(final float[] a, final int n) {
        // Shifts later elements one place left and clears the freed last slot: [1, 2, 3, 4]
        // without index 1 becomes [1, 3, 4, 0].
        if (a.length - (n + 1) > 0) {
            System.arraycopy(a, n + 1, a, n, a.length - (n + 1));
        }
        a[a.length - 1] = 0.0f;
    }
    public static void removeInt(final int[] a, final int n) {
        // Same left shift as removeFloat, clearing the last slot to 0.
        if (a.length - (n + 1) > 0) {
            System.arraycopy(a, n + 1, a, n, a.length - (n + 1));
        }
        a[a.length - 1] = 0;
    }
    public static void insertInt(final int[] array, final int n, final int n2) {
        // Same right shift as insertFloat; the last element is lost.
        if (array.length - (n2 + 1) > 0) {
            System.arraycopy(array, n2, array, n2 + 1, array.length - (n2 + 1));
        }
        array[n2] = n;
    }

    public static void drawRects(final int[] array, final Graphics g) {
        // Reads groups of five values, x1, y1, x2, y2 and colour; drawRectScaled draws a scaled
        // line between the points, and a trailing group of fewer than five is ignored.
        for (int i = 0; i < array.length / 5; ++i) {
            g.setColor(array[i * 5 + 4]);
            drawRectScaled(g, array[i * 5 + 0], array[i * 5 + 1], array[i * 5 + 2], array[i * 5 + 3]);
        }
    }

    public static void removeElement(final Object[] a, final int n) {
        // Left shift as in removeFloat; the freed last slot becomes null.
        if (a.length - (n + 1) > 0) {
            System.arraycopy(a, n + 1, a, n, a.length - (n + 1));
        }
        a[a.length - 1] = null;
    }
    public static void insertElement(final Object[] array, final Object o, final int n) {
        // Right shift as in insertFloat; the element in the last slot is dropped.
        if (array.length - (n + 1) > 0) {
            System.arraycopy(array, n, array, n + 1, array.length - (n + 1));
        }
        array[n] = o;
    }


    public static boolean containsPoint(final int n, final int n2, final int[] array) {
        // Far edges are excluded: rect {10, 10, 5, 5} accepts x from 10 through 14.
        return array[0] <= n && n < array[0] + array[2] && array[1] <= n2 && n2 < array[1] + array[3];
    }
    public static boolean containsObject(final Object o, final Object[] array) {
        boolean b = false;

        for (int i = 0; i < array.length; ++i) {
            // Compares by identity, not equals, so an equal but distinct object is not found.
            if (array[i] == o) {
                b = true;
                break;
            }
        }

        return b;
    }
    public static boolean startsWithAt(final char[] array, final int n, final char[] array2) {
        boolean b = false;

        // The length check keeps array2[i + n] in range; an empty pattern matches at any n up to
        // array2.length, and "br" matches at offset 1 of "<br>".
        if (array2.length - n >= array.length) {
            for (int i = 0; i < array.length; ++i) {
                if (array[i] != array2[i + n]) {
                    return b;
                }
            }
            b = true;
        }
        return b;
    }
    public static byte[] loadBytes(final ResourceStore resourceStore, final String s) {
        byte[] array = null;

        if (resourceStore != null) {
            final int n = (int)resourceStore.getSize(s);
            // A negative size skips loading and yields null.
            if (n >= 0) {
                array = new byte[n];
                ByteArrayInputStream stream = null;
                try {
                    try {
                        // The opened stream must be a ByteArrayInputStream or the cast throws
                        // ClassCastException, which is not caught here; one read suffices because
                        // that class returns all remaining bytes up to the array length at once.
                        stream = (ByteArrayInputStream) resourceStore.open(s);
                        stream.read(array);
                    }
                    finally {
                        if (stream != null) {
                            try {
                                stream.close();
                            }
                            catch (IOException ex) {}
                        }
                    }
                }
                catch (IOException ex2) {
                    // After a failed read null is returned, as on the other failure paths.
                    array = null;
                    ex2.printStackTrace();
                    AdManager.logError(s + " load failed.", ex2);
                }
            }

        } else {
            // A null store also yields null, after logging.
            AdManager.log(s + " load failed.");
        }
        return array;
    }

    public static String[] readLines(final InputStream inputStream) {
        AdManager.refresh();
        String[] lines = null;
        InputStreamReader reader = null;
        LineReader lineReader = null;
        try {
            reader = FileUtil.createReader(inputStream);
            lineReader = new LineReader(reader);
            // Lines gather in a Vector because their count is known only once readLine returns
            // null.
            final Vector<String> vector = new Vector<String>();
            while (true) {
                final String line = lineReader.readLine();
                if (line == null) {
                    break;
                }
                vector.addElement(line);
            }
            lines = new String[vector.size()];
            vector.copyInto(lines);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            // On a read error message 469 is logged and null returned; the finally block still
            // closes both readers first.
            AdManager.log(MessageTable.get(469));
            return null;
        }
        finally {
            try {
                if (lineReader != null) {
                    lineReader.close();
                }
                if (reader != null) {
                    reader.close();
                }
            }
            catch (IOException ex2) {
                ex2.printStackTrace();
            }
        }
        return lines;
    }

    public static String[] wrapText(final String s, final int n) {
        return wrapTextWithFont(s, n, UiTheme.font);
    }
    public static String[] wrapTextWithFont(final String s, final int n, final Font font) {
        return wrapTextFull(s, n, false, font);
    }

    public static String[] wrapTextBreaks(final String s, final int n, final boolean b) {
        // Uses the default UI font
        return wrapTextFull(s, n, b, UiTheme.font);
    }

    /**
     * Splits s into lines that fit n pixels using fitStringLength for each break; null gives null
     * and the empty string gives one empty line.
     */
    public static String[] wrapTextFull(final String s, final int n, final boolean b, final Font font) {
        if (s == null) {
            return null;
        }

        int endIndex = 0;
        int curStrIndex = 1;

        while (true) {
            // The first pass only counts lines, stopping when the first line cannot advance (0) or
            // the text is used up.
            endIndex = fitStringLength(s, endIndex, s.length() - endIndex, n, b, font);

            if (endIndex <= 0 || endIndex >= s.length()) {
                break;
            }

            ++curStrIndex;
        }

        final String[] array = new String[curStrIndex];
        int startIndex = 0;
        endIndex = 0;

        for (int i = 0; i < array.length; ++i) {
            // The second pass repeats the same calls, so it yields exactly the counted breaks;
            // line-break characters stay at the end of their lines.
            endIndex = fitStringLength(s, endIndex, s.length() - endIndex, n, b, font);
            array[i] = s.substring(startIndex, endIndex);
            // When tags are parsed, a line ended by a <br> tag loses those four characters.
            if (b && array[i].endsWith("<br>")) {
                final StringBuilder sb = new StringBuilder(array[i]);
                sb.setLength(sb.length() - "<br>".length());
                array[i] = sb.toString();
            }
            startIndex = endIndex;
        }
        return array;
    }
    public static String[] loadLocalizedLine(final String s, final String s2, final int n) {
        // Takes line n of ui/txt/s from the default archive, hands it with "XX" and s2 to
        // StringUtil.replace, and splits the result at "<br>".
        return splitString(StringUtil.replace(loadText("ui/txt/" + s, Archive.getDefault())[n], "XX", s2), "<br>");
    }
    public static String[] loadTextWithArgs(final String s, final String[] array, final int n) {
        final String[] text = loadText("ui/txt/" + s, Archive.getDefault());
        int n2 = 0;
        int i = 0;

        while (true) {
            // Each "XX" in line n takes the next entry of array, in order; array needs at least as
            // many entries as there are markers.
            final int index = text[n].indexOf("XX", n2);
            if (index < 0) {
                break;
            }

            text[n] = text[n].substring(0, index) + array[i] + text[n].substring("XX".length() + index);
            // The search resumes after the inserted text, so a value containing "XX" is not
            // replaced again: "Hi XX, XX" with A and B gives "Hi A, B".
            n2 = index + array[i].length();
            ++i;
        }
        return splitString(text[n], "<br>");
    }

    public static String[] splitAll(String[] array, final String s) {
        final Vector<String> vector = new Vector<String>();
        int p0 = 0;

        for (int i = 0; i < array.length; ++i) {
            final String[] splitString = splitString(array[i], s);
            for (int j = 0; j < splitString.length; ++j) {
                vector.addElement(splitString[j]);
            }
            p0 += splitString.length;
        }
        // When the piece count equals the input length, the input array itself is returned;
        // otherwise a new array holds all pieces in order.
        if (vector.size() != array.length) {
            array = new String[p0];
            vector.copyInto(array);
        }
        return array;
    }
    public static String[][] loadTextTable(final String s, final Archive archive) {
        final String[] text = loadText(s, archive);
        final String[][] array = new String[text.length][];

        for (int i = 0; i < array.length; ++i) {
            // Each line becomes a row of its "<br>" pieces, so rows can differ in length.
            array[i] = splitString(text[i], "<br>");
        }
        return array;
    }

    public static int scaleX(final int n) {
        // Used in this class for y values and sizes as well as x.
        return AdManager.getInstance().getScaler().scaleX(n);
    }

    public static Sprite createBitmapAt(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final int n7) {

        // One row tall and n wide, so the gradient runs left to right from (n2, n3, n4) toward
        // (n5, n6, n7).
        final Sprite hpSpr = AdManager.getInstance().getSpriteFactory().createSprite(n, 1);
        final Graphics g = hpSpr.getGraphics();
        fillHorizontalGradient(hpSpr, g, n2, n3, n4, n5, n6, n7);
        g.dispose();

        return hpSpr;
    }

    public static String truncateText(String s,final int n) {
        if (s == null) {
            s = null;
        }
        else if (s.length() > 0) {
            int i = 0;
            int w = 0;

            // Keeps characters until the running charWidth total exceeds n: "abcde" with n = 3
            // becomes "abc". Null and empty strings come back unchanged.
            for (; i < s.length(); ++i) {
                w += charWidth(s.charAt(i));
                if (w > n) {
                    break;
                }
            }

            if (i < s.length()) {
                s = s.substring(0, i);
            }
        }
        return s;
    }
    public static String[] loadText(final String s, final Archive archive) {
        String[] readLines = null;
        InputStream stream = null;
        try {
            // If open throws, the failure is logged and null returned; readLines also returns null
            // on its own read error.
            stream = archive.open(s);
            readLines = readLines(stream);
        }
        catch (IOException ex) {
            ex.printStackTrace();
            AdManager.log(s + " load failed.");
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex2) {
                    ex2.printStackTrace();
                }
            }
        }
        return readLines;
    }
    public static void drawRectScaled(final Graphics g, final int n, final int n2, final int n3, final int n4) {
        // Draws a line, not a rectangle, between the two scaled points.
        g.drawLine(scaleX(n), scaleX(n2), scaleX(n3), scaleX(n4));
    }
    public static int scaleY(final int n) {
        return AdManager.getInstance().getScaler().scaleY(n);
    }
    public static int scaleSize(final int n) {
        // Uses the scaler's text scaling rather than its x or y scaling.
        return AdManager.getInstance().getScaler().scaleText(n);
    }
    // A trailing separator is added unless splitting on "\r\n"
    public static String[] splitString(final String s, final String s2) {
        String[] array = null;

        if (s == null) {
            array = null;
        }
        else if (s.length() <= 0) {
            array = new String[] { "" };
        }
        else {
            String string = s;
            // The appended separator closes the last piece too. For "\r\n" nothing is appended, so
            // "a\r\nb" gives only "a".
            if (!s2.equals("\r\n")) {
                string = s + s2;
            }
            int n = 0;
            int beginIndex = string.indexOf(s2);
            int endIndex = 0;
            // The counting pass moves the search one character past each match.
            while (beginIndex >= 0) {
                endIndex = beginIndex + 1;
                beginIndex = string.indexOf(s2, endIndex);
                ++n;
            }
            array = new String[n];
            endIndex = string.indexOf(s2);
            beginIndex = 0;
            // The fill pass cuts each piece up to the next separator and skips past it: "a<br>b"
            // becomes "a<br>b<br>" and gives "a" and "b", while "a<br>" gives "a" and "".
            for(n = 0; endIndex >= 0; ++n) {
                array[n] = string.substring(beginIndex, endIndex);
                beginIndex = endIndex + s2.length();
                endIndex = string.indexOf(s2, beginIndex);
            }
        }
        return array;
    }
    public static boolean isSurrogate(final char c) {
        return isHighSurrogate(c) || isLowSurrogate(c);
    }

    public static boolean isHighSurrogate(final char c) {
        // UTF-16 high surrogates occupy U+D800 to U+DBFF, low ones U+DC00 to U+DFFF.
        return '\ud800' <= c && c <= '\udbff';
    }

    public static boolean isLowSurrogate(final char c) {
        return '\udc00' <= c && c <= '\udfff';
    }

    public static void drawLine(final int x1, final int y1, final int x2, final int y2, final Graphics g) {
        // Unlike drawRectScaled, the coordinates are used unscaled.
        g.drawLine(x1, y1, x2, y2);
    }

    /** The length of the text in characters. */
    public static int textLength(final String s) {
        // Counts UTF-16 units, so a surrogate pair counts as 2.
        return s.length();
    }

    /**
     * The thumb of a scroll bar in the track (x, y, w, h): visible rows of total rows, from row
     * offset on.
     */
    public static void drawFillRect(final int visible, final int total, final int offset, final int x, final int y,
            final int w, final int h, final Graphics g) {
        // A non-positive total draws nothing, which also keeps the divisions below from dividing
        // by zero.
        if (total <= 0) {
            return;
        }
        g.setColor(UiTheme.COLOR_WHITE);
        // Offset and length are shares of h, with visible capped at total and a minimum height of
        // 1: h = 100, total = 50, visible = 10 and offset = 20 give y + 40 and height 20.
        g.fillRect(x, y + h * offset / total, w, Math.max(1, h * Math.min(visible, total) / total));
    }
}
