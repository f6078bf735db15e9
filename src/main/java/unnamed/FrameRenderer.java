/*
 * Paints a component as a shadow-coloured filled box with an olive outline and a fixed 3×17 image
 * region at its top-left, fading the image with the component's alpha. The constructor sets
 * margins to scaled 3, 2, 8, 0.
 */
package unnamed;

public class FrameRenderer extends Context2
{
	private Sprite frameImage;
	
	public FrameRenderer()
	{
		this.margins
		= (new int[] { CanvasUtil.scaleX(3), CanvasUtil.scaleX(2),
					   CanvasUtil.scaleX(8), CanvasUtil.scaleX(0) });
		this.frameImage = UiImageTable.scrollImage;
	}
	
	@Override
	public void releaseResources()
	{
	}
	
	@Override
	public void render(Component guicomponent,
							Graphics graphics)
	{
		int width = guicomponent.getWidth();
		int height = guicomponent.getHeight();
		// Drawing uses component-local coordinates; the translation is undone at the end so later
		// drawing is not shifted.
		graphics.translate(guicomponent.posX, guicomponent.posY);
		graphics.setColor(UiTheme.getShadowColor());
		graphics.fillRect(0, 0, width, height);
		graphics.setColor(UiTheme.COLOR_LIGHT_OLIVE);
		// The outline sits one scaled pixel inside the right and bottom edges so it stays within
		// the component.
		graphics.drawRect(0, 0, width - CanvasUtil.scaleX(1),
							 height - CanvasUtil.scaleX(1));
		this.frameImage.setAlpha(guicomponent.getAlpha());
		CanvasUtil.drawImageRegionScaled(graphics, this.frameImage, 0, 0, 3, 17,
									0, 0, 3, 17, 3, 17);
		graphics.translate(-guicomponent.posX, -guicomponent.posY);
	}
}
