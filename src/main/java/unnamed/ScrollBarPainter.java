/*
 * Context2 painter that draws a framed panel behind a Component: a gradient header bitmap
 * stretched over the body, an optional title tab, border lines and side caps cut from a 31x59
 * track sprite, and a scroll slider. Compact mode shifts pieces right and widens one margin. The
 * palette is handed out by getKeys, and slots, set by renderBorder, is read back through getSlots.
 */
package unnamed;

public class ScrollBarPainter extends Context2 {
	/**
	 * 0 insets the header bitmap; any other value draws it flush under the padding.
	 */
	public int mode;
	private boolean compact;
	/**
	 * x, y, width, height of the title tab last drawn; null after a pass that drew the scrollBar
	 * sprite instead.
	 */
	private int[] slots;
	private Sprite headerBitmap = null;
	private Graphics headerCanvas = null;
	private Sprite arrowBitmap = null;
	private Graphics arrowCanvas = null;
	private final int padding = CanvasUtil.scaleX(17);
	/**
	 * Two RGB triples for the gradient bitmaps; getKeys returns this array itself, so a caller
	 * changing it changes this painter.
	 */
	private int[] palette = new int[] { 39, 91, 94, 20, 30, 55 };
	private Sprite trackBitmap;
	private SpriteWidget scrollBar;

	public ScrollBarPainter() {
		this(false);
	}

	public ScrollBarPainter(boolean compact) {
		this(new Sprite[] { UiImageTable.getImageGroup(1)[3], UiImageTable.getImageGroup(1)[4] }, compact);
	}

	public ScrollBarPainter(Sprite[] images, boolean compact) {
		this.margins = new int[4];
		this.margins[0] = CanvasUtil.scaleX(22);
		this.margins[1] = CanvasUtil.scaleX(2);
		this.margins[2] = CanvasUtil.scaleX(2);
		this.margins[3] = CanvasUtil.scaleX(21);
		this.compact = compact;
		if (compact) {
			margins[2] = CanvasUtil.scaleX(28);
		}

		// Tall enough for four font lines plus 6; it is stretched to the component at draw time.
		headerBitmap = CanvasUtil.renderToNewBitmap(
				(UiTheme.font.getHeight() * 4) + 3 + 3,
				palette[0], palette[1], palette[2],
				palette[3], palette[4], palette[5]);
		headerCanvas = headerBitmap.getGraphics();
		arrowBitmap = CanvasUtil.renderToNewBitmap(
				CanvasUtil.scaleX(15),
				palette[0], palette[1], palette[2],
				palette[3], palette[4], palette[5]);
		arrowCanvas = arrowBitmap.getGraphics();
		trackBitmap = images[0];
		if (images[1] != null) {
			scrollBar = new SpriteWidget(images[1], 0, 0, 37, 10, 0, 0, 37, 10, 37, 10);
		} else {
			scrollBar = new SpriteWidget(images[1], 0, 0, 37, 10);
		}
	}

	@Override
	public void releaseResources() {
		// Each bitmap and its canvas are released together and nulled, so a second call does
		// nothing; trackBitmap and scrollBar are left alone.
		if (headerBitmap != null) {
			headerBitmap.dispose();
			headerBitmap = null;
			headerCanvas.dispose();
			headerCanvas = null;
		}
		if (arrowBitmap != null) {
			arrowBitmap.dispose();
			arrowBitmap = null;
			arrowCanvas.dispose();
			arrowCanvas = null;
		}
	}

	@Override
	public void paintTrack(int itemCount, int viewport, int totalItems, Component component, Graphics g) {
		// Nothing is drawn for an empty viewport or when no height remains; e.g. height 200 with
		// padding 17 leaves 200-17-36 = 147.
		if (viewport > 0) {
			int x = component.x + component.getWidth() - CanvasUtil.scaleX(10);
			int y = component.y + padding + 18;
			int h = component.getHeight() - padding - 18 - 18;
			if (h > 0) {
				CanvasUtil.drawSlider(itemCount, viewport, totalItems, x, y, CanvasUtil.scaleX(7), h, g);
			}
		}
	}

	@Override
	public void render(Component component, Graphics g) {
		renderHeader(component, g);
		renderBorder(component, g);
	}

	public void renderHeader(Component component, Graphics g) {
		int x = component.x;
		int y = component.y + padding;
		int w = component.getWidth();
		int h = component.getHeight() - padding;
		headerBitmap.setAlpha(component.getAlpha());
		int headerY;
		if (mode == 0) {
			headerY = CanvasUtil.scaleX(2) + y;
			w -= CanvasUtil.scaleX(13);
			h -= CanvasUtil.scaleX(4);
			if (compact) {
				x += CanvasUtil.scaleX(13);
				w -= CanvasUtil.scaleX(13);
			}
		} else {
			headerY = y;
		}
		g.drawRegionScaled(headerBitmap, x, headerY - 1, w, h + CanvasUtil.scaleX(1),
				0, 0, headerBitmap.getWidth(), headerBitmap.getHeight());

		// The title tab is drawn only for a TextWidgetBase that shows text and has a value.
		if (component instanceof TextWidgetBase) {
			TextWidgetBase textWidget = (TextWidgetBase) component;
			if (textWidget.showText && textWidget.getValue() != null) {
				y -= padding;
				int w2 = textWidget.minWidth + CanvasUtil.scaleX(8);
				if (compact) {
					x += CanvasUtil.scaleX(20);
					w2 += CanvasUtil.scaleX(4) + CanvasUtil.scaleX(1);
				}
				arrowBitmap.setAlpha(component.getAlpha());
				g.drawRegionScaled(arrowBitmap, x, y + 2, w2, arrowBitmap.getHeight() + 1,
						0, 0, 1, arrowBitmap.getHeight());
			}
		}
	}

	public void renderBorder(Component component, Graphics g) {
		if (trackBitmap != null) {
			int x = component.x;
			int y = component.y + padding;
			int w = component.getWidth();
			int h = component.getHeight() - padding;
			trackBitmap.setAlpha(255);
			int lineX;
			if (compact) {
				lineX = CanvasUtil.scaleX(28) + x;
			} else {
				lineX = x;
			}
			// horizontal border lines on top & bottom
			g.setColor(Graphics.rgb(30, 58, 74));
			g.drawLine(lineX, y, x + w - CanvasUtil.scaleX(28), y);
			g.drawLine(lineX, y + h - 2, x + w - CanvasUtil.scaleX(28), y + h - 2);
			g.setColor(Graphics.rgb(25, 47, 62));
			g.drawLine(lineX, y + 1, x + w - CanvasUtil.scaleX(28), y + 1);
			g.setColor(Graphics.rgb(23, 40, 57));
			g.drawLine(lineX, y + h - 1, x + w - CanvasUtil.scaleX(28), y + h - 1);

			// half of the height, rounded up, at most 20
			int capHeight = h >> 1;
			if (h % 2 != 0) {
				capHeight++;
			}
			if (20 <= capHeight) {
				capHeight = 20;
			}
			// Room left after two 20-unit caps; e.g. h 100 gives caps of 20 and a middle of 60,
			// while h 30 gives caps of 15 and a negative middle that is skipped.
			int middleHeight = h - 40;
			// side 0 is the left edge (only in compact mode), side 1 the right edge
			for (int side = 0; side < 2; side++) {
				// Side 1 sits 31 scaled units in from the right edge; side 0 is drawn only in
				// compact mode, with blend 1 reset to 0 afterwards.
				int sideX = x + (w - CanvasUtil.scaleX(31)) * side;
				if (side == 1 || compact) {
					if (side == 0) {
						g.setBlend(1);
					}
					// Bottom cap source rows end at row 59; the top cap starts at row 19, and row
					// 39 is stretched for the middle.
					CanvasUtil.drawImageRegionScaled(g, trackBitmap,
							sideX, y + h - capHeight, CanvasUtil.scaleX(31), capHeight,
							0, 20 - capHeight + 39, 31, capHeight,
							31, 59);
					CanvasUtil.drawImageRegionScaled(g, trackBitmap,
							sideX, y, CanvasUtil.scaleX(31), capHeight,
							0, 19, 31, capHeight,
							31, 59);
					if (middleHeight > 0) {
						CanvasUtil.drawImageRegionScaled(g, trackBitmap,
								x + (w - CanvasUtil.scaleX(13)) * side, y + 20, CanvasUtil.scaleX(13), middleHeight,
								18, 39, 13, 1,
								31, 59);
					}
					g.setBlend(0);
				}
			}

			if (component instanceof TextWidgetBase) {
				TextWidgetBase tw = (TextWidgetBase) component;
				if (tw.showText) {
					if (tw.getValue() != null) {
						int scrollBarWidth = CanvasUtil.scaleX(23);
						// Reused between calls and reset before each write.
						if (slots == null) {
							slots = new int[4];
						}
						slots[0] = 0;
						slots[1] = 0;
						slots[2] = tw.minWidth + scrollBarWidth;
						slots[3] = CanvasUtil.scaleX(19);
						int endY = component.y;
						int startX;
						if (compact) {
							slots[0] = CanvasUtil.scaleX(18);
							slots[2] += CanvasUtil.scaleX(20);
							x += slots[0];
							// Compact mode also writes the widget's padding as a side effect of
							// painting.
							tw.padding = CanvasUtil.scaleX(41);

							g.setBlend(1);
							CanvasUtil.drawImageRegionScaled(g, trackBitmap,
									x,
									endY,
									scrollBarWidth,
									slots[3],
									0, 0,
									23, 19,
									31, 59);
							g.setBlend(0);
							startX = scrollBarWidth;
						} else {
							startX = 0;
						}
						// draw lines on top
						int lineEndX = slots[2] - scrollBarWidth;
						g.setColor(Graphics.rgb(30, 58, 74));
						g.drawLine(x + startX, endY, x + lineEndX, endY);
						g.setColor(Graphics.rgb(23, 43, 59));
						g.drawLine(startX + x, endY + 1, x + lineEndX, endY + 1);
						CanvasUtil.drawImageRegionScaled(g, trackBitmap,
								x + lineEndX,
								endY,
								scrollBarWidth,
								slots[3],
								0, 0,
								23, 19,
								31, 59);
					} else {
						// With no value the scrollBar sprite sits just above the top edge and
						// slots is cleared.
						if (compact) {
							x += CanvasUtil.scaleX(18);
						}
						scrollBar.x = x;
						scrollBar.y = y - scrollBar.getHeight() + CanvasUtil.scaleX(1);
						scrollBar.draw(g);
						slots = null;
					}
				}
			}
		}
	}

	public int[] getKeys() {
		return palette;
	}

	public int getPadding() {
		return padding;
	}

	public int[] getSlots() {
		return slots;
	}
}
