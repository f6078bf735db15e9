/*
 * Builds and runs a tabbed log view: a TextListBox filtered by one of eight flag masks, a strip of
 * tabs drawn above it, and two side panels, the left one showing the current channel. The
 * constructor registers the list with ChatManager, sizes the tab strip from the widest full label,
 * takes the starting channel index from Config and opens. handleAction moves cursorIndex from taps
 * or direction input, refilters the list and cycles selectedOption into Ticker. paintFrame draws
 * everything and fills rowTops and clipRect, which handleAction reads for its hit tests, so taps
 * only map to tabs after a paint. close disposes the list, clears the active menu and pauses
 * Ticker.
 */
package unnamed;

public class BattleCommandMenu extends AnimatedWidget implements ActionListener {

	/**
	 * Each tab's filter mask, passed to menu.refilter and TextLineBuffer.colorForFlag; index i
	 * matches itemLabels[i] and itemShortLabels[i].
	 */
	private static int[] directionMasks = { -1, 1, 4, 32, 16, 2, 8, 128 };
	private static String[] itemLabels = { MessageTable.get(506), 
		MessageTable.get(507), MessageTable.get(508), MessageTable.get(509), MessageTable.get(510), 
		MessageTable.get(511), MessageTable.get(512), MessageTable.get(513) };
	private static String[] itemShortLabels = { MessageTable.get(514), 
		MessageTable.get(515), MessageTable.get(516), MessageTable.get(517), 
		MessageTable.get(518), MessageTable.get(519), MessageTable.get(520), MessageTable.get(521) };
	private Sprite panelBitmap;
	private TextListBox menu;
	private SpriteWidget frame;
	/**
	 * Index of the active tab in directionMasks; handleAction wraps it into 0..7.
	 */
	private int cursorIndex;
	/**
	 * Width of the widest full label, used as the width of the active tab.
	 */
	private int labelWidth;
	/**
	 * Width, not height, of the first short label; every inactive tab advances the strip by this
	 * amount.
	 */
	private int itemHeight;
	private final int itemGap;
	private int highlightColor;
	private int shadowColor;
	/**
	 * X coordinates of the five-point outline of the tab strip, paired point by point with rowYs.
	 */
	private int[] bounds;
	private int[] drawBounds;
	private int[] rowYs;
	/**
	 * Tab boundary x positions, one more than the tab count so tab j spans
	 * rowTops[j]..rowTops[j+1]; written by paintFrame, read by handleAction.
	 */
	private int[] rowTops;
	/**
	 * x, y, width, height of the left channel panel as last painted; a tap inside it switches
	 * channel.
	 */
	private int[] clipRect;
	private int rowHeight;
	/**
	 * Index into ChatManager.CHANNEL_NAMES of the channel shown and sent to Ticker.
	 */
	private int selectedOption;
	private int selectionColor;

	public BattleCommandMenu(SpriteWidget spinner) {
		panelBitmap = null;
		itemHeight = UiTheme.font.measureText(itemShortLabels[0]);
		itemGap = CanvasUtil.scaleX(10);
		highlightColor = Graphics.rgb(30, 57, 74);
		shadowColor = Graphics.rgb(26, 47, 62);
		rowTops = new int[directionMasks.length + 1];
		clipRect = new int[4];

		UiImageTable.loadImageGroup(5);
		screenWidth = UiTheme.panelWidth;
		frame = new SpriteWidget(spinner);
		frame.visible = true;
		frame.x = (screenWidth - frame.getWidth()) / 2;
		frame.y = CanvasUtil.scaleX(1);

		rowHeight = UiTheme.font.getHeight() + CanvasUtil.scaleX(2);
		panelBitmap = CanvasUtil.renderToNewBitmap(rowHeight - CanvasUtil.scaleX(2), 174, 163, 107, 122, 110, 46);
		panelBitmap.setAlpha(192);

		int menuHeight = UiTheme.font.getHeight();
		// Rows that fit below the panel row, one font line and a 34-unit margin; e.g. height 480,
		// rowHeight 18, font 16, scale 1 gives (480-18-16-34)/16 = 25.
		int menuRows = (Screen.getHeight() - rowHeight - menuHeight - CanvasUtil.scaleX(34)) / menuHeight;
		menu = new TextListBox((screenWidth - CanvasUtil.scaleX(24)) / UiTheme.getBaseCharWidth(), menuRows,
				new ScrollBarPainter(), UiTheme.font);
		ChatManager.instance.setActiveMenu(menu);
		
		menu.setListener(this);
		menu.wrapText = false;
		menu.hasScrollBar = true;
		menu.scrollable = false;
		menu.selectable = true;
		menu.focusable = true;
		menu.dirty = true;
		menu.visible = true;
		menu.owner = this;
		menu.setPosition(0, Screen.getHeight() - menu.getHeight() - CanvasUtil.scaleX(1));
		menu.setDuration(400);
		menu.setAnchor(4, 4, 4, 4);
		cursorIndex = 0;
		// Show the first tab's entries before the first paint.
		menu.refilter(directionMasks[cursorIndex], false, -1);
		menu.autoScroll = true;
		for (int i = 0; i < itemLabels.length; i++) {
			int width = UiTheme.font.measureText(itemLabels[i]);
			if (labelWidth < width) {
				labelWidth = width;
			}
		}
		// One full label, seven short tabs and eight gaps, the same widths paintFrame advances by;
		// e.g. label 60, short 12, gap 10 gives 60+84+80 = 224.
		int w = labelWidth + itemHeight * (directionMasks.length - 1) + itemGap * (directionMasks.length);
		// Outline corners 0, w, w+gap-2, 0, 0, giving a strip with a sloped right edge that closes
		// back at the start.
		bounds = new int[] {
				0, w,
				(w + itemGap) - CanvasUtil.scaleX(2), 0,
				0
		};
		rowYs = new int[] {
				0, 0,
				CanvasUtil.scaleX(16), CanvasUtil.scaleX(16),
				0
		};
		drawBounds = new int[bounds.length];
		// Move the strip down to the list's top padding, since rowYs are drawn as absolute y
		// values.
		for (int i = 0; i < rowYs.length; i++) {
			rowYs[i] += menu.padTop + CanvasUtil.scaleX(1);
		}

		int[] keys = ((ScrollBarPainter) menu.getPainter()).getKeys();
		// Tab fill uses the first RGB triple of the painter's palette at the list's alpha.
		selectionColor = Graphics.rgba(keys[0], keys[1], keys[2], menu.getAlpha());
		focusable = true;

		Ticker.instance.setPaused(false);
		setDuration(400);
		// If the configured channel matches no flag, selectedOption stays 0; with duplicates the
		// last match wins.
		for (int i = 0; i < ChatManager.CHANNEL_FLAGS.length; i++) {
			if (Config.instance.channel == ChatManager.CHANNEL_FLAGS[i]) {
				selectedOption = i;
			}
		}
		dirty = true;
		open();
	}

	@Override
	public void onChildEvent(Component source, int action, int modifier) {
		// Only action 7 from the list closes this widget; other events are ignored.
		if (source == menu && action == 7) {
			close();
		}
	}

	@Override
	protected void paintFrame(Graphics g) {
		menu.draw(g);
		int h = rowHeight;
		// Width of each side panel, half the space left beside the frame sprite minus 16 scaled
		// units.
		int panelWidth = (int) ((((UiTheme.panelWidth - frame.getWidth()) - CanvasUtil.scaleX(2)) / 2) - CanvasUtil.scaleX(16));
		int menuOffset = 0;
		int slideOffset = 0;
		// While animating, everything slides vertically and the tab strip follows the list's x.
		if (getPhase() != 0) {
			// The sine argument runs 0 to 90 as elapsed reaches the duration; phase 2 reverses it.
			// With h 18 and percent 50, slideOffset is 9-18 = -9, reaching 0 at 100.
			int percent = (int) (100 * MathUtil.sin(getElapsed() * 90 / getDuration()));
			if (getPhase() == 2) {
				percent = 100 - percent;
			}
			slideOffset =  h * percent / 100 - h;
			menuOffset = menu.x;
		}
		g.setColor(Graphics.rgb(64, 32, 0));
		g.drawRegionScaled(panelBitmap, x + CanvasUtil.scaleX(2), y + CanvasUtil.scaleX(2) + slideOffset, panelWidth - CanvasUtil.scaleX(2), h - CanvasUtil.scaleX(2),
				0, 0, 1, panelBitmap.getHeight());
		g.fillRect(x + CanvasUtil.scaleX(1), (y + slideOffset) + CanvasUtil.scaleX(1), panelWidth - CanvasUtil.scaleX(1), h - CanvasUtil.scaleX(1));
		g.drawRegionScaled(panelBitmap, screenWidth - panelWidth, y + CanvasUtil.scaleX(2) + slideOffset, panelWidth - CanvasUtil.scaleX(2), h - CanvasUtil.scaleX(2),
				0, 0, 1, panelBitmap.getHeight());
		g.fillRect(screenWidth - panelWidth - CanvasUtil.scaleX(1), (y + slideOffset) + CanvasUtil.scaleX(1), panelWidth - CanvasUtil.scaleX(1), h - CanvasUtil.scaleX(1));

		// Saved so handleAction can test taps against where the panel was drawn.
		clipRect[0] = x + CanvasUtil.scaleX(1);
		clipRect[1] = (y + slideOffset) + CanvasUtil.scaleX(1);
		clipRect[2] = panelWidth - CanvasUtil.scaleX(1);
		clipRect[3] = h - CanvasUtil.scaleX(1);

		g.setColor(UiTheme.COLOR_WHITE);
		// draw current selected channel
		g.drawString("*" + ChatManager.CHANNEL_NAMES[selectedOption], x + CanvasUtil.scaleX(24), y + CanvasUtil.scaleX(1) + (h - UiTheme.font.getHeight()) / 2 + UiTheme.font.getAscent() + slideOffset);
		
		// draw frame
		frame.y = ((rowHeight - frame.getHeight()) / 2) + slideOffset + CanvasUtil.scaleX(1);
		frame.draw(g);

		for (int i = 0; i < bounds.length; i++) {
			drawBounds[i] = bounds[i] + menuOffset;
		}
		g.setColor(selectionColor);
		g.fillPolygon(drawBounds, rowYs, 5);
		// Boundaries start at the strip's left edge; each later one is the middle of the gap after
		// a tab.
		rowTops[0] = menuOffset;
		int xOffset = menuOffset + itemGap;
		int y = rowYs[0];
		int textY = menu.y + UiTheme.font.getAscent() + CanvasUtil.scaleX(5);
		// Only the active tab gets a highlight polygon, its full label and labelWidth; others use
		// the short label and the short width.
		for (int i = 0; i < directionMasks.length; i++) {
			if (i == cursorIndex) {
				g.setColor(UiTheme.COLOR_HIGHLIGHT);
				int endX = xOffset + labelWidth;
				int[] xPoints = new int[] {
						(xOffset - itemGap) + CanvasUtil.scaleX(1), endX, endX + itemGap - CanvasUtil.scaleX(2),
						xOffset - CanvasUtil.scaleX(1), (xOffset - itemGap) + CanvasUtil.scaleX(1)
				};
				int[] yPoints = new int[] {
						y, y,
						rowYs[2], rowYs[3],
						y
				};
				// The first tab's highlight reaches back to the widget's own x.
				if (i == 0) {
					xPoints[0] = x;
					xPoints[3] = x;
				}
				g.fillPolygon(xPoints, yPoints, xPoints.length);
			}
			g.setColor(TextLineBuffer.colorForFlag(directionMasks[i]));
			if (i == cursorIndex) {
				g.drawString(itemLabels[i], xOffset + CanvasUtil.scaleX(1), textY);
				xOffset += labelWidth;
			} else {
				g.drawString(itemShortLabels[i], xOffset, textY);
				xOffset += itemHeight;
			}
			xOffset += itemGap;
			g.setColor(highlightColor);
			// Two slanted lines mark the gap after each tab, matching the sloped outline edge.
			g.drawLine((xOffset - itemGap), rowYs[0], (xOffset - (int) CanvasUtil.scaleX(2)), rowYs[3]);
			g.drawLine((xOffset - itemGap) - (int) CanvasUtil.scaleX(1), rowYs[0], ((xOffset - (int) CanvasUtil.scaleX(2)) - (int) CanvasUtil.scaleX(1)), rowYs[3]);
			rowTops[i + 1] = xOffset - (itemGap / 2);
		}
		// Shadow under the top edge, then the outline and the sloped right edge on top of the
		// fill.
		g.setColor(shadowColor);
		g.drawLine(drawBounds[0], rowYs[0] + (int) CanvasUtil.scaleX(1), drawBounds[1], rowYs[1] + (int) CanvasUtil.scaleX(1));
		g.setColor(highlightColor);
		g.drawPolyline(drawBounds, rowYs, 4);
		g.drawLine(drawBounds[1] - (int) CanvasUtil.scaleX(1), rowYs[1], drawBounds[2] - (int) CanvasUtil.scaleX(1), rowYs[2]);
	}

	@Override
	public void onShow() {
		super.onShow();
		menu.relayout();
		menu.open();
		Ticker.instance.setPaused(false);
	}

	@Override
	public void handleAction() {
		// a line's menu open over the log (CommunicationMenu) takes the keys
		if (getFocused() != null) {
			return;
		}
		int oldCursor = cursorIndex;
		boolean updatedA = false;
		boolean buttonA = false;
		
		// Pointer input is only read when ButtonSkin.optionToggleA is set.
		if (ButtonSkin.optionToggleA) {
			for (int i = 0; i < Pointer.getAll().length; i++) {
				Pointer pointer = Pointer.getAll()[i];
				if (pointer.pressed) {
					// a tap on one of the tabs moves the cursor there
					for (int j = 0; j < directionMasks.length; j++) {
						// A point on a shared boundary picks the lower tab because of the break.
						if (rowTops[j] <= pointer.x && pointer.x <= rowTops[j + 1]
								&& rowYs[0] <= pointer.y && pointer.y <= rowYs[3]) {
							cursorIndex = j;
							updatedA = true;
							break;
						}
					}
					// a tap on the channel panel switches the channel
					if (ButtonSkin.optionToggleA && pointer.pressed &&
							CanvasUtil.containsPoint(pointer.hitX, pointer.hitY, clipRect)) {
						buttonA = true;
					}
				}
			}
		}
		
		// Direction input is ignored on a frame where a tap already picked a tab.
		if (!updatedA) {
			cursorIndex += FrameInfo.input.getDirection();
		}
		// Wraps both ways, e.g. 0 plus -1 becomes 7 and 7 plus 1 becomes 0.
		if (cursorIndex < 0) {
			cursorIndex = directionMasks.length - 1;
		} else if (cursorIndex >= directionMasks.length) {
			cursorIndex = 0;
		}
		// autoScroll is off during the refilter and back on afterwards; the sound and refilter
		// only happen on a real change.
		if (cursorIndex != oldCursor) {
			SoundPlayer2.instance.play("se_cursor2");
			menu.autoScroll = false;
			menu.refilter(directionMasks[cursorIndex], false, -1);
			menu.autoScroll = true;
		}
		menu.update();
		// Key 10 or a panel tap advances the channel, wrapping to 0 after the last name, and
		// passes it to Ticker.
		if (FrameInfo.input.isKeyPressed(10) || buttonA) {
			SoundPlayer2.instance.play("se_cursor2");
			selectedOption += 1;
			if (selectedOption >= ChatManager.CHANNEL_NAMES.length) {
				selectedOption = 0;
			}
			Ticker.instance.setChannel(selectedOption);
		}
		if (FrameInfo.input.isCancelPressed()) {
			close();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// Nulling afterwards keeps a second dispose from touching the bitmap again.
		if (panelBitmap != null) {
			panelBitmap.dispose();
		}
		panelBitmap = null;
	}

	@Override
	public void close() {
		// The list is disposed and detached from ChatManager before the base close runs.
		menu.dispose();
		ChatManager.instance.setActiveMenu(null);
		Ticker.instance.setPaused(true);
		super.close();
	}

    /**
     * Set from UiTheme.panelWidth in the constructor; the right panel is drawn against it.
     */
    public int screenWidth;
}
