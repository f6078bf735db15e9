/*
 * Draws character text with a small markup: "<br>" forces a line break, "<color RRGGBB>" switches
 * the drawing color until "</color>", and CR, LF or CRLF also break lines. drawHtml walks the
 * characters once and collects plain characters into a pending run, which it draws with one
 * drawChars call whenever a newline, a tag or the end is reached. findTagIndex decides whether a
 * "<" opens a known tag, and unknown tags are drawn as ordinary text. findTagStart moves an index
 * that falls inside a known tag to just past that tag's '>'. The static color set by setTextColor
 * is applied at the start of each drawHtml call and restored at each "</color>".
 */
package unnamed;

public class HtmlText {
    private static int textColor;
    public static final char[] br;
    public static final char[] color;
    private static final char[][] tagNames;

    /**
     * Returns the index in tagNames of the name found at start, or -1 when none matches. A match
     * counts only when the name is followed by '>' or a space. A name that runs up to the last
     * character returns -1 at once, so "<br" at the end of the array gives -1.
     */
    private static int findTagIndex(int start, char[] text) {
        for (int i = 0; i < tagNames.length; i++) {
            if (CanvasUtil.startsWithAt(tagNames[i], start, text)) {
                int end = start + tagNames[i].length;
                if (end >= text.length) {
                    return -1;
                }
                if (text[end] == '>' || text[end] == ' ') {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Walks back from end and stops at the first '>' or '<'. If it stops at a '>', end was outside
     * any tag. If the '<' opens a known tag, possibly as a closing "</", the result is the index
     * after the first '>' found past end. In every other case end is returned unchanged. Example:
     * in "ab<br>cd" with end 3, the scan finds '<' at 2, "br" matches, and 6 is returned.
     */
    public static int findTagStart(char[] text, int end) {
        for (int i = end; i >= 0 && text[i] != '>'; i--) {
            if (text[i] == '<') {
                // A '<' in the last slot has nothing after it, so it cannot start a tag.
                if (i >= text.length - 1) {
                    return end;
                }
                int pos = i + 1;
                if (text[i + 1] == '/') {
                    pos++;
                }
                if (findTagIndex(pos, text) >= 0) {
                    for (int j = end + 1; j < text.length; j++) {
                        if (text[j] == '>') {
                            return j + 1;
                        }
                    }
                    return end;
                }
            }
        }
        return end;
    }

    public static void setTextColor(int c) {
        textColor = c;
    }

    /**
     * j is where the pending run starts, relative to start, and subStringLen is its length.
     * rightOffset is its width, the sum of CanvasUtil.charWidth times spacing. textOffset is the
     * width already drawn on the current line and is added to lineHeight for each drawChars
     * position. insideTag is true from a known tag's '<' until its '>', and characters in that
     * span are never drawn.
     */
    public static void drawHtml(char[] text, int lineHeight, int y, int start, int length, Graphics g) {
        g.setColor(textColor);
        int spacing = UiTheme.getBaseCharWidth();
        int rightOffset = 0;
        int textOffset = 0;
        int subStringLen = 0;
        int j = 0;
        boolean endedOnTag = false;
        boolean insideTag = false;
        for (int i = 0; i < length; i++) {
            // CR, LF or CR followed by LF ends the line: the run is flushed, the offsets are reset
            // and y moves down one font height. j is set past the break, past both characters for
            // CRLF, and i jumps there, so the character after the break is handled in this same
            // pass.
            if (text[start + i] == 13 || text[start + i] == 10) {
                g.drawChars(text, lineHeight + textOffset, y, start + j, subStringLen);
                if (text[start + i] == 13 && text.length > start + i + 1 && text[start + i + 1] == 10) {
                    j = i + 1;
                } else {
                    j = i;
                }
                j++;
                subStringLen = 0;
                rightOffset = 0;
                textOffset = 0;
                y += UiTheme.font.getHeight();
                // A break at the very end leaves nothing more to draw.
                if (j >= length) {
                    break;
                }
                i = j;
                textOffset = 0;
            }
            // The closing '>' of a known tag starts a new run just after it.
            if (insideTag) {
                if (text[start + i] == '>') {
                    j = i + 1;
                    insideTag = false;
                    endedOnTag = false;
                }
            } else if (text[start + i] == '<' && start + i < text.length - 1) {
                // The text before the '<' is drawn first, so a color change affects only later
                // text.
                g.drawChars(text, lineHeight + textOffset, y, start + j, subStringLen);
                textOffset += rightOffset;
                rightOffset = 0;
                insideTag = true;
                int tagIndex;
                if (text[start + i + 1] == '/') {
                    tagIndex = findTagIndex(start + i + 2, text);
                    if (tagIndex == 1) {
                        // Moves i to the final 'r' of "</color", so the next character, the '>',
                        // closes the tag.
                        i += color.length + 1;
                        g.setColor(textColor);
                    }
                } else {
                    tagIndex = findTagIndex(start + i + 1, text);
                    if (tagIndex == 0) {
                        // Moves i to the 'r' of "<br"; the run before it was already drawn above,
                        // so only y and the line offset change.
                        i += br.length;
                        y += UiTheme.font.getHeight();
                        textOffset = 0;
                    } else if (tagIndex == 1) {
                        // Parses the six hex digits after "<color "
                        int hexStart = color.length + 2 + i;
                        // Example: "<color ff8000>" with '<' at i gives hexStart i+7 and rgb 255,
                        // 128, 0. i is then set to the last hex digit so the '>' comes next.
                        int[] rgb = new int[3];
                        for (int k = 0; k < 3; k++) {
                            rgb[k] = Character.digit(text[start + k * 2 + hexStart], 16) << 4
                                    | Character.digit(text[start + k * 2 + hexStart + 1], 16);
                        }
                        i = hexStart + 5;
                        g.setColor(Graphics.rgb(rgb[0], rgb[1], rgb[2]));
                    }
                }
                // An unknown tag is drawn as text: the '<' itself starts a new run of length 1,
                // counted as one spacing wide.
                if (tagIndex < 0) {
                    insideTag = false;
                    subStringLen = 1;
                    rightOffset = spacing;
                    j = i;
                } else {
                    subStringLen = 0;
                }
                // If the text ends inside a known tag before its '>', this stays true and the
                // final flush below is skipped.
                endedOnTag = tagIndex >= 0;
            } else {
                subStringLen++;
                rightOffset += CanvasUtil.charWidth(text[start + i]) * spacing;
                endedOnTag = false;
            }
        }
        if (!endedOnTag) {
            g.drawChars(text, lineHeight + textOffset, y, start + j, subStringLen);
        }
    }

    static {
        char[] cArr = new char[2];
        cArr[0] = 'b';
        cArr[1] = 'r';
        br = cArr;
        char[] cArr2 = new char[5];
        cArr2[0] = 'c';
        cArr2[1] = 'o';
        cArr2[2] = 'l';
        cArr2[3] = 'o';
        cArr2[4] = 'r';
        color = cArr2;
        // The order here gives br index 0 and color index 1, the values drawHtml tests.
        tagNames = new char[][]{br, color};
    }
}
