/*
 * Paints a SelectList's frame: nine row separators, two doubled column dividers, a line near the
 * right edge and, when the list has rows, the two halves of one arrow sprite beside the selected
 * row, which sway in opposite directions. scrollOffset keeps the sway phase between calls, and the
 * canvas translation is undone at the end.
 */
package unnamed;

public class ListPainter extends Context2 {
    @Override
    public void reset() {
    }

    @Override
    public void render(Component target, Graphics canvas) {
        SelectList list = (SelectList) target;
        int width = target.getWidth();
        int height = target.getHeight();
        canvas.translate(target.left, target.top);
        canvas.setColor(UiTheme.COLOR_MOSS);
        // Draws nine separators at a 15-unit pitch starting at 12, matching the nine visible rows.
        // Each ends at the list width minus its right padding.
        for (int y = 0; y < 9; y++) {
            canvas.drawLine(CanvasUtil.scaleX(0), CanvasUtil.scaleX(y * 15 + 12), list.getWidth() - list.padRight, CanvasUtil.scaleX(y * 15 + 12));
        }
        // Dividers sit at 119 and 156 before scaling, and each gets a twin line two scaled units
        // to its right.
        int x1 = CanvasUtil.scaleX(210 - 91);
        int x2 = CanvasUtil.scaleX(211 - 55);
        canvas.drawLine(x1, 0, x1, target.getHeight() - CanvasUtil.scaleX(1));
        canvas.drawLine(CanvasUtil.scaleX(2) + x1, 0, CanvasUtil.scaleX(2) + x1, target.getHeight() - CanvasUtil.scaleX(1));
        canvas.drawLine(x2, 0, x2, target.getHeight() - CanvasUtil.scaleX(1));
        canvas.drawLine(CanvasUtil.scaleX(2) + x2, 0, CanvasUtil.scaleX(2) + x2, target.getHeight() - CanvasUtil.scaleX(1));
        canvas.setColor(UiTheme.COLOR_MOSS);
        canvas.drawLine(width - CanvasUtil.scaleX(4), 0, width - CanvasUtil.scaleX(4), height - CanvasUtil.scaleX(1));
        if (list.getItemCount() > 0) {
            // The sine argument climbs from 0 to 179 as scrollOffset cycles through 500:
            // scrollOffset 750 gives 250*180/500 = 90.
            int delta = -(int) (3.0f * MathUtil.sin(this.scrollOffset % 500 * 180 / 500));
            int y = CanvasUtil.scaleX(list.getSelectedOffset() * 15 + 15);
            Sprite arrow = UiImageTable.imageGroups[12][4];
            int arrowX = x1 - CanvasUtil.scaleX(1);
            CanvasUtil.drawImageRegionScaled(canvas, arrow, CanvasUtil.scaleX(delta) + arrowX, y, CanvasUtil.scaleX(5), CanvasUtil.scaleX(9), 0, 0, 5, 9, 10, 9);
            // Right half of the same sprite (source x 5), shifted by -delta so it moves against
            // the left half.
            CanvasUtil.drawImageRegionScaled(canvas, UiImageTable.imageGroups[12][4], x2 - CanvasUtil.scaleX(1) - CanvasUtil.scaleX(delta), y, CanvasUtil.scaleX(5), CanvasUtil.scaleX(9), 5, 0, 5, 9, 10, 9);
            // A negative sum is pulled back to 0.
            this.scrollOffset += AdManager.tickDelta;
            if (this.scrollOffset < 0) {
                this.scrollOffset = 0;
            }
        }
        canvas.translate(-target.left, -target.top);
    }

    private int scrollOffset;
}
