/*
 * Paints a framed gauge. The fill is one sprite column, picked by a Slider's value and stretched
 * across the width. Below the header row, a slider track runs in a column just left of a
 * right-edge decoration strip. Clearing the sprite in releaseResources leaves render drawing only
 * the lines and the decoration.
 */
package unnamed;

public class GaugeRenderer extends Context2 {
    // parameters of the gauge bitmap
    private final int[] tableValues = {53, 89, 85, 27, 58, 85};

    // gauge fill bitmap
    private Sprite image;

    public GaugeRenderer() {
	margins = new int[] {
		CanvasUtil.scaleX(19),
		CanvasUtil.scaleX(4),
		CanvasUtil.scaleX(3),
		CanvasUtil.scaleX(13),
	};
	image = CanvasUtil.createBitmapAt(CanvasUtil.scaleX(13), tableValues[0], tableValues[1], tableValues[2], tableValues[3], tableValues[4], tableValues[5]);
    }

    @Override
    public void releaseResources() {
	image.dispose();
	image = null;
    }

    // slider along the right edge, below the header row
    @Override
    public void paintTrack(int g1, int g2, int g3, Component container, Graphics g) {
	// The track's left edge sits 4 scaled pixels left of the 6-pixel decoration strip. For
	// example, with scaleX(n)=n and width 100, x is container.x+90.
	int x = container.x + container.getWidth() - CanvasUtil.scaleX(6) - CanvasUtil.scaleX(4);
	int y = container.y + CanvasUtil.scaleX(15);
	int h = container.getHeight() - CanvasUtil.scaleX(15) - CanvasUtil.scaleX(1);
	// Containers 16 scaled pixels high or less give h≤0, so no track is drawn.
	if (h > 0) {
	    CanvasUtil.drawSlider(g1, g2, g3, x, y, CanvasUtil.scaleX(4), h, g);
	}
    }

    @Override
    public void render(Component container, Graphics g) {
	int w = container.getWidth();
	int h = container.getHeight();
	// Containers that are not Sliders show frame 0.
	int value = container instanceof Slider ? ((Slider) container).getValue() : 0;
	if ((w > 0) && (h > 0)) {
	    g.translate(container.x, container.y);
	    // background: one-pixel-wide column of the bitmap stretched over the width
	    if (image != null) {
		image.setFrame(value);

		// Source column 0, one pixel wide, is stretched to w minus 7 scaled pixels.
		g.drawRegionScaled(
			image,
			CanvasUtil.scaleX(1),
			CanvasUtil.scaleX(1),
			w - CanvasUtil.scaleX(6) - CanvasUtil.scaleX(1),
			image.getHeight(),
			0,
			0,
			1,
			image.getHeight());
	    }
	    // header line, slider separator and frame
	    g.setColor(UiTheme.COLOR_MOSS);
	    g.drawLine(0, CanvasUtil.scaleX(14), w - CanvasUtil.scaleX(6), CanvasUtil.scaleX(14));
	    g.drawLine(w - CanvasUtil.scaleX(6) - CanvasUtil.scaleX(5), CanvasUtil.scaleX(15), w - CanvasUtil.scaleX(6) - CanvasUtil.scaleX(5), h - CanvasUtil.scaleX(1));
	    g.drawRect(0, 0, w - CanvasUtil.scaleX(6), h - CanvasUtil.scaleX(1));
	    // right edge decoration
	    CanvasUtil.drawImageRegionScaled(g, UiImageTable.imageGroups[10][1], w - CanvasUtil.scaleX(6), 0, CanvasUtil.scaleX(5), CanvasUtil.scaleX(98), 0, 0, 5, 98, 5, 98);
	    g.translate(-container.x, -container.y);
	}
    }
}
