/*
 * Implements a focusable control that edits an integer one decimal digit at a time and shows a
 * fixed name label to the right of the digits. update moves the selected digit with horizontal
 * steps, changes that digit with vertical steps (wrapping between 0 and 9), and fires event 1 with
 * the current value when confirm is pressed. paint draws the selection highlight and frame, then
 * the label and every digit, including leading zeros.
 */
package unnamed;

public class DigitEditor extends Control {
    private int value;
    private int digits;
    /**
     * Index of the selected digit counted from the ones place, so 0 is the rightmost digit; update
     * keeps it in 0..digits-1.
     */
    private int digitIndex;
    private final String name;
    private int nameWidth;
    private int marginX;
    private int rowHeight;

    public DigitEditor(int value, int digits2) {
        this.name = "Zell";
        this.marginX = CanvasUtil.scaleX(6);
        this.rowHeight = 7;
        this.value = value;
        this.digits = digits2;
        this.nameWidth = UiTheme.font.stringWidth(this.name);


        // Width leaves room for one base character per digit, then marginX, then the label.
        width = UiTheme.getBaseCharWidth() * this.digits + marginX + nameWidth;
        height = UiTheme.font.getHeight() + CanvasUtil.scaleX(rowHeight);

        this.focusable = true;
    }


    @Override
    protected void update() {
        // Subtracting the horizontal step and wrapping at both ends lets the selection cycle, so
        // stepping past the last digit returns to the first.
        this.digitIndex -= FrameInfo.instance.stepX();
        if (this.digitIndex < 0) {
            this.digitIndex = this.digits - 1;

        }
        if (this.digitIndex >= this.digits) {
            this.digitIndex = 0;

        }
        final int delta = -FrameInfo.instance.stepY();
        if (delta != 0) {
            int tmp = this.value;
            // Isolates the selected digit, (value / 10^digitIndex) % 10, before applying the
            // change.
            for (int i = 0; i < this.digitIndex; ++i) {
                tmp /= 10;
            }
            tmp %= 10;
            tmp += delta;
            // wrap the selected digit around between 0 and 9
            int end = delta;
            if (tmp < 0) {
                end = 9;

            }
            if (9 < tmp) {
                end = -9;

            }
            for (int i = 0; i < this.digitIndex; ++i) {
                end *= 10;
            }
            this.value += end;

        }
        if (FrameInfo.instance.isConfirmPressed()) {
            this.fireEvent(1, this.value);

        }
    }

    @Override
    protected void paint(Graphics g) {
        g.setOrigin(x, y);
        int cw = UiTheme.getBaseCharWidth();
        // Digits are laid out with the most significant on the left, so digitIndex 0 with four
        // digits sits at x = 3 * cw.
        int xx = (digits - 1 - digitIndex) * cw;
        g.setColor(UiTheme.COLOR_HIGHLIGHT);
        g.fillRect(xx - CanvasUtil.scaleX(1),
                CanvasUtil.scaleX(rowHeight) - CanvasUtil.scaleX(1),
                cw + CanvasUtil.scaleX(1),
                UiTheme.font.getHeight() + CanvasUtil.scaleX(1));

        g.setMode(5);
        UiImageTable.drawFrame(g, xx - CanvasUtil.scaleX(3), CanvasUtil.scaleX(0), 24, 0, rowHeight, 11);
        g.setMode(0);

        g.setColor(UiTheme.COLOR_WHITE);

        int ty = height - UiTheme.font.getDescent();
        int tx = width - nameWidth;
        // The label is right-aligned to the control width and shares the digits' baseline, one
        // descent above the bottom.
        g.drawString(name, tx, ty);
        int tmp = this.value;
        // Peels off one digit per pass from the ones place while moving left, so 42 with four
        // digits is drawn as 0042.
        for (int i = 0; i < digits; ++i) {
            xx = (digits - 1 - i) * cw;
            String str = String.valueOf(tmp % 10);
            g.drawString(str, xx, ty);
            tmp /= 10;

        }


        g.setOrigin(0, 0);
    }


}
