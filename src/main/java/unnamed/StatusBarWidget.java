package unnamed;

public class StatusBarWidget extends Layout {

	private Bitmap2 frameImage;
	
	public StatusBarWidget() {
		columns = new int[] { GfxUtil.scaleX(1), GfxUtil.scaleX(3), GfxUtil.scaleX(40), GfxUtil.scaleX(14) };
		frameImage = Assets.imageGroups[2][0];
	}
	
	@Override
	public void init() {
		
	}
	
	@Override
	public void render(Component component, Canvas2 g) {
		int width = component.getWidth();
		int halfWidth = GfxUtil.scaleX(46);
		
		g.translate(component.left, component.top);
		
		// At scale 1 with width 100 the fill runs from 36 to 94, reaching under the right cap at
		// 90; narrow widths skip it.
		int fillWidth = width - halfWidth + GfxUtil.scaleX(4);
		if (fillWidth > 0) {
			g.setColor(Defaults.getShadowColor());
			g.fillRect(GfxUtil.scaleX(36), 0, fillWidth, GfxUtil.scaleX(13));
		}
		
		GfxUtil.drawImageRegionScaled(g, frameImage, 0, 0, GfxUtil.scaleX(36), GfxUtil.scaleX(13), 0, 105, 36, 13, 83, 138);
		GfxUtil.drawImageRegionScaled(g, frameImage, width - GfxUtil.scaleX(10), 0, GfxUtil.scaleX(10), GfxUtil.scaleX(13), 37, 105, 10, 13, 83, 138);
		
		g.translate(0, 0);
	}

    // Read by the callers under these names.
    public int[] columns;
}
