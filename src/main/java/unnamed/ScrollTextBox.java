package unnamed;

import java.util.Vector;

/**
 * Reveals wrapped lines character by character, one page of linesPerPage lines at a time. The
 * owner calls dismiss() to finish the page or move to the next one.
 */
public class ScrollTextBox extends TextWidgetBase {

    private int tickCount;
    public boolean atEnd;
    public boolean showIndicator;
    public boolean paused;
    public boolean rawText;
    private int linesPerPage;
    private int firstLine;
    private float scrollOffset;
    private boolean lineDone;
    public boolean drawFrame;
    private Font font;
    private Vector lines;
    private Vector lineColors;
    private int lineSpacing;
    public float scrollSpeed;
    /** false: the box keeps its height whatever text it gets */
    public boolean expand = true;
    
    //create scrolling text box of specific size
    //width in character column,  height in lines of text
    public ScrollTextBox( int w, int h, Context2 ps ) {
        this(w, h, ps, UiTheme.font );
    }

    public ScrollTextBox( int w, int h, Context2 ps, Font thefont) {
        super();

        focusable = true;
        drawFrame = true;

        font = thefont;
        setMaxWidth(176);
        setContext(ps);
        lines = new Vector();
        lineColors = new Vector();
        lineSpacing = 1;
        scrollSpeed = 2.0f;
        
        //width is number of characters not pixel - we compute pixel size
        computeEdge( w );
        
        //this will set height
        setLinesPerPage(h);
        
        relayout();

        setDuration(300);
        
        setAnchor(4, 2, 3, 0);
        
        sticky = true;
        
    }
    
    public void computeEdge( int w ) {
        // Width comes from the width of "A" times the column count, plus padding. For example, 6
        // px per "A", 20 columns and 4+4 padding gives 128.
        width = (font.stringWidth("A") * w) + padLeft + padRight;
    }
    
    /** Adds text to the box but does not immediately display */
    public void addText(char arr[], int c) {
        if (arr == null) {
            return;
        }

        // clear the box if at end
        if (atEnd) {
            settle();
        }

        // rebreak into lines
        int nl = width - padLeft - padRight;

        int rl = 0;
        while (true) {
            // rel is an absolute end index into arr, not a length. It becomes the start of the
            // next line, and rel - rl is the length of this one.
            int rel = CanvasUtil.fitCharsLength(arr, rl, arr.length - rl, nl, !rawText, font);

            // just insert whole thing
            if (rl == 0 && rel >= arr.length) {
                // When the text fits on one line, the caller's array itself is stored rather than
                // a copy.
                lines.addElement(arr);
            } // insert partial array
            else {
                char arbr[] = new char[rel - rl];
                System.arraycopy(arr, rl, arbr, 0, arbr.length);
                lines.addElement(arbr);
            }
            // lineColors stays index-parallel to lines, with one color per stored line.
            lineColors.addElement(new Integer(c));

            if (rel >= arr.length) {
                return;
            } else {
                rl = rel;
            }
        }

    }

    public void addLines(String s[], int fontColor) {
        for (int i = 0; i < s.length; i++) {
            addText(s[i].toCharArray(), fontColor);
        }
    }

    @Override
    protected void paint(Graphics g) {

        if (g != null) {
            scrollbar.render( this, g);
            if (showText && text != null) {
                final int gfsh = Graphics.rgb(127, 159, 159);

                // paint the text box header
                if( drawFrame ) {
                    CanvasUtil.drawTextOutlined(
                            text,
                            x + padding,
                            y + CanvasUtil.scaleX(4) + UiTheme.font.getAscent(), color, gfsh, g);
                } else {
                    g.setColor( color );
                    g.drawString( text, x + padding,	y + CanvasUtil.scaleX(4) + UiTheme.font.getAscent());
                }
                 

            }
        }


        // While getPhase() is 1, only the header is drawn and the scroll does not advance.
        if (getPhase() == 1) {
            return;
        }

        // The reveal freezes only when the blink phase, paused and no pending capture all hold
        // together.
        if (!Config.instance.blinkPhase || ScreenCapture.instance.pending || !paused) {
            // increment the tick count
            if (lineDone) {
                tickCount++;
            }

            // increment the scroll
            scrollOffset += (((float) scrollSpeed * AdManager.frameTime) / 100.0f);

            // calculate the lines
            int llim = firstLine + linesPerPage;
            if (llim > lines.size()) {
                llim = (int) lines.size();
            }

            int pc = 0;

            for (int i = firstLine; i < llim; i++) {
                char arr[] = (char[]) lines.elementAt(i);
                // rc is the number of characters of this line that are revealed. scrollOffset
                // counts from the start of firstLine, and pc holds the lengths of the earlier
                // lines.
                int rc = (int) scrollOffset - pc;

                if (rc <= 0) {
                    break;
                }

                if (rc > arr.length) {
                    rc = arr.length;
                }

                pc += arr.length;

                // avoid starting in the middle of a tag
                if ( (!rawText) &&	( rc < arr.length) ) {
                    // Moves the offset to the tag start so a partly revealed markup tag is never
                    // passed to drawHtml.
                    int tstart = HtmlText.findTagStart( arr, rc);

                    //moves the scroll offset by the tag adjustment
                    scrollOffset += tstart - rc;		
                }

                // check for finish
                if ((i == llim - 1) && (rc == arr.length)) {
                    lineDone = true;
                    scrollOffset = pc;
                } else {
                    lineDone = false;
                }

                // draw the revealed part of the line
                if (g != null) {
                    int fy = (y + padTop)
                            + ((i - firstLine) * (font.getHeight() + lineSpacing))
                            + font.getAscent();

                    if (rawText) {

                        g.setFont( font);
                        g.setColor(((Integer) lineColors.elementAt(i)).intValue());
                        g.drawChars( arr, padLeft + x, fy, 0, rc);
                        g.setFont( UiTheme.font);

                    } else {
                        HtmlText.setTextColor(((Integer) lineColors.elementAt(i)).intValue());
                        HtmlText.drawHtml(arr, padLeft + x, fy, 0, rc, g);
                    }
                }
            }

            // An empty box counts as finished so that dismiss() can proceed.
            if (llim <= 0) {
                lineDone = true;
            }
        }

        // paint the scroll complete indicator
        if ((g != null) && showIndicator) {
            if (lineDone && isFocused()) {

                // Picks one of three 8 px frames (0..2) from a sine of the time within each
                // second.
                int tv = (int) ((float) MathUtil.sinDeg(180 * (System.currentTimeMillis() % 1000) / 1000) * 3);
                if (tv < 0) {
                    tv = 0;
                }
                if (tv > 2) {
                    tv = 2;
                }

                UiImageTable.drawFrame( g, x + width - CanvasUtil.scaleX(29), 
                        y + height - CanvasUtil.scaleX(19), 8 * tv, 0, 8, 15);
            }
        }


    }

    public void setLinesPerPage(int linesPerPage) {
        this.linesPerPage = linesPerPage;
        //rows are separated by lineSpacing pixels
        height = (font.getHeight() * linesPerPage) + (lineSpacing * (linesPerPage - 1) )
            + padTop + padBottom;
    }

    public void addText(String arr, int c) {
        addText(arr.toCharArray(), c);
    }

    /** Clears all text and resets the scroll state */
    public void settle() {
        lines.removeAllElements();
        lineColors.removeAllElements();
        firstLine = 0;
        scrollOffset = 0;
        atEnd = false;
        tickCount = 0;
    }

    /** Returns true if the dialog has been finished, even if data is still there */
    public boolean dismiss() {

        boolean finish = true;
        boolean result = false;

        if (active) {
            if ((lineDone == false) && (getPhase() == 0)) {
                // reveal the rest of the page at once
                while (lineDone == false) {
                    // With a null Graphics, paint only advances the scroll, because every draw is
                    // guarded.
                    paint(null);
                }
            } else {
                if (((firstLine + linesPerPage) >= lines.size())) {
                    // The next addText() sees atEnd and clears the box first.
                    atEnd = true;
                } else {
                    firstLine += linesPerPage;
                    scrollOffset = 0;
                }

                // need at least three ticks
                if ((lineDone == false) || (tickCount < 3)) {
                    finish = false;
                }
                if (finish) {
                    paused = false;
                }
                result = finish;
            }
        }
        return result;
    }

    /** The box shows this text from now on, in place of what it held. */
    @Override
    public void setText(String text, int color) {
        super.setText(text, color);
        settle();
        if (text != null) {
            addText(text, color);
        }
    }

    public void setText(String text) {
        setText(text, UiTheme.COLOR_WHITE);
    }

    /** Goes back one page. */
    public void scrollBack() {
        firstLine = Math.max(0, firstLine - linesPerPage);
        scrollOffset = 0;
        atEnd = false;
    }

    /** True while the page is still being revealed. */
    public boolean isScrolling() {
        return !lineDone;
    }

    /** Reveals the rest of the page at once. */
    public void stopScrolling() {
        while (!lineDone) {
            paint(null);
        }
    }

    /** Returns true if the box holds no lines */
    public boolean releaseFrames() {
        return ((lines == null) || (lines.size() <= 0));
    }
}
