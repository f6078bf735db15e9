/*
 * Paints a status bar background for any component: a strip in the shared shadow colour between a
 * fixed left cap and a right cap, both cut from the 83 by 138 frame sheet. columns holds four
 * scaled widths set in the constructor.
 */
package unnamed;

public class StatusBarWidget extends Context2 {

	private Bitmap2 frameImage;
	
	public StatusBarWidget() {
		columns = new int[] { CanvasUtil.scaleX(1), CanvasUtil.scaleX(3), CanvasUtil.scaleX(40), CanvasUtil.scaleX(14) };
		frameImage = Assets.getImageGroup(2)[0];
	}
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void render(Component component, Graphics g) {
		int width = component.getWidth();
		int halfWidth = CanvasUtil.scaleX(46);
		
		g.translate(component.left, component.top);
		
		// For a width of 100 in unscaled units, the strip runs from 36 to 94 and sits under the
		// right cap drawn at 90.
		int fillWidth = width - halfWidth + CanvasUtil.scaleX(4);
		if (fillWidth > 0) {
			g.setColor(Defaults.getShadowColor());
			g.fillRect(CanvasUtil.scaleX(36), 0, fillWidth, CanvasUtil.scaleX(13));
		}
		
		// The left cap comes from source (0, 105) and the right cap from (37, 105), both 13 rows
		// high.
		CanvasUtil.drawImageRegionScaled(g, frameImage, 0, 0, CanvasUtil.scaleX(36), CanvasUtil.scaleX(13), 0, 105, 36, 13, 83, 138);
		CanvasUtil.drawImageRegionScaled(g, frameImage, width - CanvasUtil.scaleX(10), 0, CanvasUtil.scaleX(10), CanvasUtil.scaleX(13), 37, 105, 10, 13, 83, 138);
		
		// Undoes the translate so later painting on g is not offset.
		g.translate(-component.left, -component.top);
	}

    // Read by the callers under these names.
    public int[] columns;
}
