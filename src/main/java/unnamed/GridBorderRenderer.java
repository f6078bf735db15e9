/*
 * Paints a SelectList as an outlined box with a filled strip of margins[3] width (6 scaled) along
 * its right edge, and draws a slider inside that strip. Horizontal lines divide the inner height
 * into equal rows, one per row count the list reports.
 */
package unnamed;

public class GridBorderRenderer extends Context2
{
	
	public GridBorderRenderer()
	{
		this.margins
		= (new int[] { CanvasUtil.scaleX(1), CanvasUtil.scaleX(1),
					   CanvasUtil.scaleX(1), CanvasUtil.scaleX(6) });
	}
	
	@Override
	public void releaseResources()
	{
	}
	
	@Override
	public void paintTrack(int pos, int total, int visible,
							  Component guicomponent, Graphics graphics)
	{
		// The slider is 4 scaled pixels wide, 5 in from the right edge, and spans the height
		// between insetTop and insetBottom. It is skipped when that height is zero or less.
		int barX = (guicomponent.posX + guicomponent.getWidth()
					- CanvasUtil.scaleX(5));
		int barY = guicomponent.posY + guicomponent.insetTop;
		int barHeight = (guicomponent.getHeight() - guicomponent.insetTop
					- guicomponent.insetBottom);
		if (barHeight > 0)
		{
			CanvasUtil.drawSlider(pos, total, visible, barX, barY,
								  CanvasUtil.scaleX(4), barHeight, graphics);
		}
	}
	
	@Override
	public void render(Component guicomponent, Graphics graphics)
	{
		SelectList list = (SelectList)guicomponent;
		int width = guicomponent.getWidth();
		int height = guicomponent.getHeight();
		if (width > 0 && height > 0)
		{
			graphics.translate(guicomponent.posX, guicomponent.posY);
			graphics.setColor(Graphics
							.rgba(44, 69, 57, guicomponent.getAlpha()));
			graphics.fillRect(width - this.margins[3], 0, this.margins[3],
								 height);
			graphics.setColor(UiTheme.COLOR_LIGHT_OLIVE);
			graphics.drawRect(0, 0, width - this.margins[3],
								 height - CanvasUtil.scaleX(1));
			graphics.drawRect(width - this.margins[3], 0,
								 this.margins[3] - 1,
								 height - CanvasUtil.scaleX(1));
			// Row height = (height - margins[0] - margins[1] + 1 scaled) / rows. At scale 1, a
			// height of 60 with 3 rows gives (60 - 1 - 1 + 1) / 3 = 19, so separators fall at y 19
			// and 38.
			int rows = list.releaseFrames();
			int rowHeight = (height - this.margins[0] - this.margins[1]
						 + CanvasUtil.scaleX(1)) / rows;
			// Separator line between each pair of rows
			for (int row = 1; row < rows; row++)
			{
				graphics.drawLine(1, row * rowHeight,
									 width - this.margins[3], row * rowHeight);
			}
			graphics.translate(-guicomponent.posX, -guicomponent.posY);
		}
	}
}
