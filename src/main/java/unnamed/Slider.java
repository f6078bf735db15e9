package unnamed;

//used to create a slider button, with its contents specified by the constructor 
public class Slider extends Control {

    private int barColorA;
    private int barColorB;
    private int barColorC;
    private String label;
    private int value;
    private int min;
    private int max;
    private int step;
    private int trackWidth;
    private int trackColor;
    private int knobHeight;

    public Slider(String s, int charCount, int trackWidth, int value, int min, int max, int step) {
        this.label = s;
        // Stored as given. Only setValue() and update() clamp it.
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
        this.trackWidth = trackWidth;

        // default track / bar colors, outlines
        trackColor = Graphics.rgb(0xe0, 0xe0, 0xff);
        setColor(0x00, 0xb1, 0xee);
        setOutlineColor(0x00, 0x00, 0x3f);

        // max width
        setMaxWidth(128);

        // default knob height
        knobHeight = CanvasUtil.scaleX(6);

        // height of the system font
        height = UiTheme.font.getHeight();

        // track width for now
        width = trackWidth;

        // count width
        if (charCount >= 0) {
            width += UiTheme.getBaseCharWidth() * charCount;
        } else {
            width += UiTheme.font.stringWidth(s);
        }

        autoSize = true;
    }

    public void setValue(int v) {
        if (v < min) {
            v = min;
        } else if (v > max) {
            v = max;
        }
        this.value = v;
    }

    /** Set color of the filled bar in RGB format */
    public void setColor(int r, int g, int b) {
        barColorA = r;
        barColorB = g;
        barColorC = b;
    }

    /** Paint to screen */
    @Override
    protected void paint(Graphics g) {

        // paint the label
        if (label != null) {
            g.setColor( UiTheme.COLOR_WHITE);
            g.drawString( label, x, y + UiTheme.font.getAscent());
        }

        // paint the scale line
        int trackLeft = ((x + width) - trackWidth);
        int trackTop = y + ((height - knobHeight) / 2);

        // fill the track background
        g.setColor( getFillColor());
        g.fillRect(trackLeft + 1, trackTop + 1, trackWidth - 2, knobHeight - 2);

        // paint the filled section
        CanvasUtil.drawShadedBar(this.value - min, max - min,
                trackLeft + 1, trackTop + 1, trackWidth - 2, knobHeight - 2,
                barColorA, barColorB, barColorC, g);

        // paint the outline
        g.setColor( trackColor);
        g.drawRect(trackLeft, trackTop, trackWidth - 1, knobHeight - 1);

    }

    @Override
    protected void update() {


        int orig = value;

        // Each left or right input moves the value by one step.
        value += (FrameInfo.instance.stepX() * step);

        if (ButtonSkin.optionToggleA) {
            // Pixels per step. For example, a 100 px track, step 5 and range 0..50 give 10.
            int valueW = Math.max(1, (trackWidth * step) / (max - min));

            //on top of value scale
            int nPointers = Pointer.getAll().length;
            for (int i = 0; i < nPointers; i++) {
                Pointer p = Pointer.getAll()[i];
                // The touch area extends one step-width past each end of the track.
                if (p.down
                        && ((((x + width) - trackWidth) - valueW) <= p.x) && (p.x <= ((x + width) + valueW))
                        && (y <= p.y) && (p.y <= y + height)) {

                    // reset the value
                    value = (((((p.x - ((x + width) - trackWidth)) + (valueW / 2)) / valueW) * valueW) * (max - min)) / trackWidth;
                    value = min + (value / step) * step;

                    break;
                }
            }
        }

        // truncate value to bounds; fire event
        if (value < min) {
            // Clamped to min..max. The sound and event 3 fire only when the value actually
            // changed.
            value = min;
        } else if (value >= max) {
            value = max;
        }
        if (value != orig) {
            SoundPlayer2.instance.play("se_cursor2");
            fireEvent(3, 0);
        }

    }

    public int getValue() {
        return value;
    }
}
