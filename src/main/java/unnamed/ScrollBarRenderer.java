/*
 * Paints a panel with a fill, two-pixel edge lines on the top, bottom and left, and an 11-pixel
 * right column tiled from an 11×40 image: top cap, stretched middle and bottom cap. A slider is
 * drawn inside that column. The two-argument constructor adds bands of topOverflow and
 * bottomOverflow pixels above and below the panel. UiRenderer.drawFrame draws them with two
 * generated bitmaps, which releaseResources disposes.
 */
package unnamed;

public class ScrollBarRenderer extends Context2
{
	private Sprite thumbImage = null;
	private Sprite trackImage = null;
	private final int highlightColor = Graphics.rgb(64, 128, 96);
	private final int shadowColor = Graphics.rgb(24, 32, 64);
	private final int borderWidth = CanvasUtil.scaleX(10);
	private Sprite cornerImage = UiImageTable.panelImage;
	private int topOverflow;
	private int bottomOverflow;
	
	
	public ScrollBarRenderer()
	{
		this.margins
		= (new int[] { CanvasUtil.scaleX(5), CanvasUtil.scaleX(4),
					   CanvasUtil.scaleX(12), CanvasUtil.scaleX(16) });
	}
	
	public ScrollBarRenderer(int topOverflow, int bottomOverflow)
	{
		this();
		this.topOverflow = topOverflow;
		this.bottomOverflow = bottomOverflow;
		// Both bitmaps are sized by the larger overflow. When neither is positive they stay null,
		// and render then draws no bands.
		int size = topOverflow >= bottomOverflow ? topOverflow : bottomOverflow;
		if (size > 0)
		{
			this.trackImage = CanvasUtil.renderToNewBitmap(size, 64, 128, 96,
														   24, 32, 64);
			this.thumbImage = CanvasUtil.renderToNewBitmap(size, 39, 91, 94,
														   20, 30, 55);
			this.thumbImage.setAlpha(192);
		}
	}
	
	@Override
	public void releaseResources()
	{
		if (this.thumbImage != null)
		{
			this.thumbImage.dispose();
			this.thumbImage = null;
		}
		if (this.trackImage != null)
		{
			this.trackImage.dispose();
			this.trackImage = null;
		}
		AdManager.refresh();
	}
	
	@Override
	public void paintTrack(int pos, int total, int visible,
							   Component guicomponent, Graphics graphics)
	{
		// The slider appears only on components at least 37 pixels high. It leaves 17 pixels at
		// each end, so a height of 100 gives a 66-pixel bar starting at posY + 17.
		if (guicomponent.getHeight() >= 37)
		{
			int barX
				= guicomponent.posX + guicomponent.getWidth() - CanvasUtil.scaleX(9);
			int barY = guicomponent.posY + 17;
			int barHeight
				= guicomponent.getHeight() - 17
				  - 17;
			if (barHeight > 0)
			{
				CanvasUtil.drawSlider(pos, total, visible, barX, barY,
									  CanvasUtil.scaleX(7), barHeight,
									  graphics);
			}
		}
	}
	
	@Override
	public void render(Component guicomponent,
							   Graphics graphics)
	{
		int x = guicomponent.posX;
		int y = guicomponent.posY;
		int width = guicomponent.getWidth();
		int height = guicomponent.getHeight();
		if (width > 0 && height > 0)
		{
			graphics.setColor(guicomponent.getFill());
			// The fill stops 13 pixels short of the right edge, leaving room for the image column.
			graphics.fillRect(x + 2, y + 2, width - 13,
								 height - 4);
			graphics.setColor(Graphics.rgb(31, 58, 74));
			graphics.drawLine(x, y, (x + width
											- CanvasUtil
												  .scaleX(11)),
								 y);
			graphics.setColor(Graphics.rgb(25, 47, 62));
			graphics.drawLine(x, y + 1, (x + width
												- CanvasUtil
													  .scaleX(11)),
								 y + 1);
			graphics.setColor(Graphics.rgb(31, 58, 74));
			graphics.drawLine(x, y + height - 2, (x + width
														- CanvasUtil
															  .scaleX
															  (11)),
								 y + height - 2);
			graphics.setColor(Graphics.rgb(23, 38, 56));
			graphics.drawLine(x, y + height - 1, (x + width
														- CanvasUtil
															  .scaleX
															  (11)),
								 y + height - 1);
			graphics.setColor(Graphics.rgb(30, 57, 74));
			graphics.drawLine(x, CanvasUtil.scaleX(2) + y, x,
								 y + height - CanvasUtil.scaleX(3));
			graphics.setColor(Graphics.rgb(21, 40, 52));
			graphics.drawLine(x + 1, CanvasUtil.scaleX(2) + y,
								 x + 1,
								 y + height - CanvasUtil.scaleX(3));
			// Half the height, rounded up, capped at the 20px end cap
			int capHeight = height >> 1;
			// A height of 25 gives 12, rounded up to 13; a height of 60 gives 30, capped to 20.
			// The top cap uses image rows 0 to capHeight, and the bottom cap ends at row 40.
			if (height % 2 != 0)
			{
				capHeight++;
			}
			if (20 <= capHeight)
			{
				capHeight = 20;
			}
			this.cornerImage.setAlpha(255);
			CanvasUtil.drawImageRegionScaled(graphics, this.cornerImage,
											 ((x + width
											   - CanvasUtil.scaleX(11))),
											 y + height - capHeight,
											 CanvasUtil.scaleX(11), capHeight,
											 0, 20 - capHeight + 20, 11,
											 capHeight, 11, 40);
			CanvasUtil.drawImageRegionScaled(graphics, this.cornerImage,
											 ((x + width
											   - CanvasUtil.scaleX(11))),
											 y, CanvasUtil.scaleX(11),
											 capHeight, 0, 0, 11, capHeight, 11, 40);
			// The middle stretches image row 20 over height - 40 pixels, so it is only needed when
			// the caps cannot cover the height.
			int middleHeight = height - 40;
			if (middleHeight > 0)
			{
				CanvasUtil.drawImageRegionScaled(graphics, this.cornerImage,
												 (x + width
												  - CanvasUtil.scaleX(11)),
												 y + 20,
												 CanvasUtil.scaleX(11), middleHeight,
												 0, 20, 11, 1, 11, 40);
			}
			// Bands are drawn only when the panel is wider than borderWidth, and they span width -
			// borderWidth.
			if (width > this.borderWidth)
			{
				if (this.topOverflow > 0)
				{
					UiRenderer.drawFrame(x, y - this.topOverflow,
										 width - this.borderWidth,
										 this.topOverflow, this.highlightColor,
										 this.shadowColor, this.thumbImage,
										 this.trackImage, graphics);
				}
				if (this.bottomOverflow > 0)
				{
					UiRenderer.drawFrame(x, y + height,
										 width - this.borderWidth,
										 this.bottomOverflow,
										 this.highlightColor, this.shadowColor,
										 this.thumbImage, this.trackImage,
										 graphics);
				}
			}
		}
	}
	
	public int getTopOverflow()
	{
		return this.topOverflow;
	}

	/** The frame's insets: left, right, top, bottom. */
	public int[] getBorderSizes()
	{
		// Returns the field's own array, so edits by a caller change this renderer. setInsets
		// replaces the array instead.
		return this.margins;
	}
	
	public void setInsets(int left, int right, int top, int bottom)
	{
		this.margins = new int[] { left, right, top, bottom };
	}
}
