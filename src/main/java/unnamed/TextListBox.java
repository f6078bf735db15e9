/*
 * shows lines of a TextLineBuffer as a scrolling box. rebuildLines keeps the lines whose flags
 * meet filterMask and wraps them into rows no wider than columns, recording for each row its char
 * offset, span and source line, and these arrays must be rebuilt through setLines, refilter or
 * computeEdge whenever the buffer or columns change. scrollOffset and visibleLines choose the
 * window of rows that drawLines paints, either straight to the screen or, for a short scrollable
 * box, into a cached sprite made by renderCache. update moves the selection or scroll from key
 * input and opens a CommunicationMenu on confirm, while paint also reads touch: a press claims the
 * box, a release opens chat input and a drag sets the number of rows.
 */
package unnamed;

public class TextListBox extends TextWidgetBase implements ActionListener {

	/**
	 * Layout-related fields
	 */
	private int columns;
	/**
	 * pixelWidth is columns times the width of "A"; columns itself is the wrap limit in
	 * CanvasUtil.charWidth units.
	 */
	private int pixelWidth;
	private int pixelHeight;
	private boolean highlighted;
	private boolean scrollLocked;
	
	/**
	 * selectedIndex is a wrapped row and selectedLine the buffer line that row came from; both are
	 * -1 when nothing is selected.
	 */
	private int selectedIndex;
	private int selectedLine;
	private CommunicationMenu popup;
	public boolean scrollable;
	private MenuButton cursor;
	public boolean hasScrollBar,padToPage,autoScroll,selectable;


	/**
	 * Line wrapper fields
	 */
	private TextLineBuffer lines;
	/**
	 * wrappedLineCount is the length of all three row arrays.
	 */
	private int wrappedLineCount;
	/**
	 * per wrapped row: offset into the buffer and number of characters
	 */
	private int[] lineOffsets;
	private int[] lineSpans;
	/**
	 * per wrapped row: index of its source line
	 */
	private int[] lineIndices;
	
	private int scrollOffset;
	private int visibleLines;

	private Sprite cache = null;
	private Graphics cacheGraphics = null;
	/**
	 * -1 has every bit set, so every line with non-zero flags passes; a line with flags 0 never
	 * shows.
	 */
	private int filterMask = -1;
	/**
	 * the cached sprite path is used only when scrollable and visibleLines is at most this many
	 * rows.
	 */
	private int scrollThreshold = 3;
	private Font font = UiTheme.font;
	/**
	 * id of the touch point holding the box, or -1 while none does.
	 */
	private int activeId = -1;
	
	public ActionSource owner = null;
	/** whether long lines go on to the next row (the box always wraps at its columns) */
	public boolean wrapText = true;
	
	private boolean rightAligned = false;

	private int lineSpacing = 1;
	
	public TextListBox(int columns, int visibleRows, int extraHeight, Context2 context) {
		super();
		setAlpha(255);
		setContext(context);
		// without a context the box builds its own font; if creation fails the theme font is kept.
		if(context == null) {
			try {
				font = Font.create(1896873984,CanvasUtil.scaleX(8));
			} catch(Exception e) {
				
			}
		}
		computeEdge(columns);
		setVisibleLineCount(visibleRows);
		if(context!=null&&context instanceof ScrollBarPainter) {
			ScrollBarPainter painter = (ScrollBarPainter)context;
			painter.mode = 1;
			w = Screen.getWidth();
			h = painter.getPadding() + extraHeight;
			padBottom = CanvasUtil.scaleX(1);
			// padTop takes the rest of the height so the text sits at the bottom, e.g. h=50,
			// padBottom 1 and pixelHeight 30 give padTop 19.
			padTop = h - padBottom - pixelHeight;
		}
		dirty = false;
	}
	
	public TextListBox(int columns, int visibleRows, Context2 context, Font font) {
		this.font = font;
		lineSpacing = 1;
		if(context instanceof ScrollBarPainter) ((ScrollBarPainter)context).mode = 0;
		setAlpha(176);
		setContext(context);
		setDuration(300);
		setAnchor(4,2,3,0);
		computeEdge(columns);
		setVisibleLineCount(visibleRows);
		dirty = false;
	}
	
	/**
	 * render each line
	 */
	private void drawLines(int x, int y, Graphics graphics) {
		// draws only when caching is off or a capture is pending; paint and renderCache switch the
		// flag to get the cache filled.
		if(!Config.instance.useCache || ScreenCapture.instance.pending) {
			int baseline = font.getAscent()+y, lineHeight = font.getHeight()+lineSpacing;
			// fewer rows than the window are pushed to the bottom, e.g. 2 rows in 5 with a line
			// height of 10 start 30 pixels lower.
			if(!padToPage&&wrappedLineCount<visibleLines) {
				baseline = baseline+(visibleLines-wrappedLineCount)*lineHeight;
			}
			int prevIndex = -1;
			// taking the source line of the row above lets a continuation row at the top of the
			// window still be indented.
			if(scrollOffset>0) {
				prevIndex = lineIndices[scrollOffset-1];
			}
			for(int row=scrollOffset;row<scrollOffset+visibleLines;row++) {
				if(row>=wrappedLineCount) {
					break;
				}
				if(selectable&&lineIndices[row]==selectedLine) {
					if(isSelectable(row)) {
						graphics.setColor(UiTheme.COLOR_HIGHLIGHT);
					} else {
						graphics.setColor(UiTheme.COLOR_GRAY_FADE);
					}
					// the highlight spans the box's full width, not just the text.
					graphics.fillRect(x-1,baseline-font.getAscent()-1,columns*font.stringWidth("A")+1,font.getHeight()+1);
				}
				int indent;
				// rows after the first of the same source line are indented by 12 scaled pixels.
				if(prevIndex==lineIndices[row]) {
					indent = CanvasUtil.scaleX(12)+0;
				} else {
					indent = 0;
				}
				graphics.setFont(font);
				// without a painter each row gets a half-alpha black shadow one pixel to the
				// right.
				if(context==null) {
					int shadow = Graphics.argb(0,0,0,128);
					lines.drawLineColored(x+indent+1,baseline,lineOffsets[row],lineSpans[row],graphics,shadow);
				}
				lines.drawLine(x+indent,baseline,lineOffsets[row],lineSpans[row],graphics);
				graphics.setFont(UiTheme.font);
				baseline+=lineHeight;
				prevIndex = lineIndices[row];
			}
		}
	}
	
	/**
	 * the arrays are sized by countWrappedLines, which wraps by the same rule as the loop below,
	 * so row stays inside them.
	 */
	private void rebuildLines(int filter, int anchorLine, boolean reselect, int mask) {
		if(lines!=null) {
			int previousFilter = filterMask;
			filterMask = filter;
			wrappedLineCount = lines.countWrappedLines(columns,filterMask);
			lineOffsets = new int[wrappedLineCount];
			lineSpans = new int[wrappedLineCount];
			lineIndices = new int[wrappedLineCount];
			int row = 0;
			int anchorRow = -1;
			int top = -1;
			for(int line=0;line<lines.getLineCount();line++) {
				if((lines.getFlags(line)&filter)!=0) {
					// anchorRow ends on the first row of the last shown line at or before
					// anchorLine.
					if(line<=anchorLine) {
						anchorRow = row;
					}
					lineOffsets[row] = lines.getWidth()*line;
					lineIndices[row] = line;
					int lineWidth = 0;
					for(int col=0;col<lines.getLineLength(line);col++) {
						int charWidth = CanvasUtil.charWidth(lines.charAt(line,col));
						// wrap onto a new row when the next character does not fit
						if(lineWidth+charWidth>columns) {
							// a new row begins where the previous one ends, e.g. 7 characters 3
							// wide at columns 10 give spans 3, 3 and 1.
							lineOffsets[row+1] = lineOffsets[row]+lineSpans[row];
							row++;
							lineIndices[row] = line;
							lineWidth = 0;
						}
						lineWidth+=charWidth;
						lineSpans[row]++;
					}
					row++;
					top = line;
				}
			}
			// autoScroll keeps the current scroll and the selected line when that line still has a
			// row, otherwise it selects the last row; without it the view jumps to the anchor row
			// and the last row is selected.
			if(autoScroll) {
				top = scrollOffset;
				if(selectedIndex<0) {
					selectRow(wrappedLineCount-1);
				} else {
					selectLine(selectedLine);
					if(selectedIndex>=wrappedLineCount||lineIndices[selectedIndex]!=selectedLine) {
						selectRow(wrappedLineCount-1);
					}
				}
			} else {
				if(anchorRow>=0) {
					top = anchorRow;
				}
				selectRow(wrappedLineCount-1);
			}
			setScrollOffset(top);
			// with the same filter as before, when the filter shares a bit with mask, the
			// selection moves back one message.
			if(selectable&&reselect&&(filter&mask)!=0&&filter==previousFilter) {
				setScrollOffset(moveSelection(-1,scrollOffset));
			}
		}
	}
	
	/**
	 * move the selection by one message in the given direction and return the adjusted top row
	 */
	private int moveSelection(int direction, int top) {
		// the selection always ends on the last row of a message: up steps back past the rows of
		// the current message to the last row of the one before, down goes forward to the last row
		// of the next message, and the top row is moved just enough to keep it in view.
		if(direction!=0&&selectedIndex>=0&&selectedIndex<wrappedLineCount) {
			int startLine = -1;
			int row = selectedIndex;
			if(direction<0) {
				while(row>0&&(startLine<0||lineIndices[row-1]==startLine)) {
					row--;
					if(startLine<0&&lineIndices[row]!=selectedLine) {
						startLine = lineIndices[selectedIndex];
					}
				}
				if(top>row) {
					top = row;
				}
			}
			if(direction>0) {
				while(row<wrappedLineCount-1&&(startLine<0||lineIndices[row+1]==lineIndices[row])) {
					row++;
					if(startLine<0&&lineIndices[row]!=selectedLine) {
						startLine = lineIndices[selectedIndex];
					}
				}
				// e.g. 20 rows, top 10 and 5 visible with the selection moving to row 16 give a
				// new top of 12.
				int visible = wrappedLineCount-top;
				if(visible>visibleLines) {
					visible = visibleLines;
				}
				if(row>=top+visible) {
					top = row-visible+1;
				}
			}
			selectRow(row);
		}
		return top;
	}
	
	private void selectRow(int row) {
		selectedIndex = row;
		if(row>=0&&row<wrappedLineCount) {
			selectedLine = lineIndices[row];
		} else {
			selectedLine = -1;
		}
	}
	
	private void selectLine(int line) {
		selectedLine = line;
		for(int row=0;row<wrappedLineCount;row++) {
			if(line==lineIndices[row]) {
				selectedIndex = row;
				break;
			}
		}
	}
	
	/**
	 * clamps to a full window, e.g. 20 rows, 5 visible and offset 18 give 15; a negative offset or
	 * fewer rows than the window give 0. the cache is then rebuilt, or freed when the box no
	 * longer uses it.
	 */
	private void setScrollOffset(int offset) {
		scrollOffset = offset;
		if(scrollOffset>=0&&wrappedLineCount>=visibleLines) {
			if(wrappedLineCount-scrollOffset<visibleLines) {
				scrollOffset = wrappedLineCount-visibleLines;
			}
		} else {
			scrollOffset = 0;
		}
		if(scrollable&&visibleLines<=scrollThreshold) {
			renderCache();
		} else if(cache!=null) {
			cacheGraphics.dispose();
			cache.dispose();
			cacheGraphics = null;
			cache = null;
			Platform.freeMemory();
		}
	}
	
	private boolean isSelectable(int row) {
		int line = lineIndices[row];
		// lines with any highlight flag, or whose tag equals the local player's maxHealth, cannot
		// be picked.
		return !lines.hasHighlight(line)&&lines.getTag(line)!=LocalPlayer.localInstance.maxHealth;
	}
	
	/**
	 * draw the visible lines into the cached sprite
	 */
	private void renderCache() {
		if(w>0&&h>0) {
			boolean recreated;
			// the sprite is reused while its size matches the box; otherwise it is freed and
			// remade, and none is kept when no rows are visible.
			if(cache!=null&&cache.getWidth()==w&&cache.getHeight()==h) {
				recreated = false;
			} else {
				if(cache!=null) {
					cacheGraphics.dispose();
					cache.dispose();
				}
				Platform.freeMemory();
				if(visibleLines<=0) {
					cache = null;
					cacheGraphics = null;
					return;
				}
				cache = Sprite.create(w,h);
				cacheGraphics = cache.getGraphics();
				recreated = true;
			}
			// the background is repainted only for a new sprite or when the text label's shown
			// state differs from highlighted, which is the case when setText calls in before it
			// flips highlighted.
			if(recreated||showText&&text!=null&&!highlighted||(!showText||text==null)&&highlighted) {
				cacheGraphics.setColor(UiTheme.COLOR_KEY);
				cacheGraphics.fillRect(0,0,cache.getWidth(),cache.getHeight());
				if(context instanceof ScrollBarPainter) {
					ScrollBarPainter painter = (ScrollBarPainter)context;
					cacheGraphics.setOrigin(-x,-y);
					painter.render(this,cacheGraphics);
					cacheGraphics.setOrigin(0,0);
				}
			}
			// the text area is cleared to the key colour on every call, and that colour is made
			// transparent when the sprite is drawn.
			cacheGraphics.setColor(UiTheme.COLOR_KEY);
			if(pixelWidth>0&&pixelHeight>0) {
				cacheGraphics.fillRect(padLeft,padTop,pixelWidth,pixelHeight);
			}
			drawLines(padLeft,padTop,cacheGraphics);
			cache.setTransparentColor(UiTheme.COLOR_KEY);
			cache.setTransparent(true);
		}
	}
	
	public void computeEdge(int columns) {
		this.columns = columns;
		// after a width change the rows are rebuilt and scrolled to the end, the count-1 offset
		// being clamped by setScrollOffset.
		pixelWidth = font.stringWidth("A")*columns;
		w = pixelWidth+padLeft+padRight;
		if(lines!=null) {
			setLines(lines);
			setScrollOffset(lines.countWrappedLines(this.columns,filterMask)-1);
		}
	}
	
	public void refilter(int filter, boolean reselect, int mask) {
		if(lines!=null) {
			// the newest line is the anchor.
			rebuildLines(filter,lines.getLineCount()-1,reselect,mask);
		}
	}
	
	public void setLines(TextLineBuffer lines) {
		setLines(lines,0);
	}
	
	public void setLines(TextLineBuffer lines, int anchorLine) {
		this.lines = lines;
		// the current filter is kept and no selection move is asked for.
		rebuildLines(filterMask,anchorLine,false,-1);
	}
	
	@Override
	public void onChildEvent(Component source, int event, int arg) {
		// only event 5 from the open popup removes it.
		if(source==popup&&event==5) {
			owner.removeChild(popup);
			popup = null;
		}
	}
	
	@Override
	public void setText(String text, int color) {
		super.setText(text,color);
		// renderCache runs before highlighted flips, so its background test sees the change.
		if(showText&&text!=null&&!highlighted) {
			renderCache();
			highlighted = true;
		} else if((!showText||text==null)&&highlighted) {
			renderCache();
			highlighted = false;
		}
	}
	
	public Context2 getPainter() {
		return context;
	}
	
	public void setRightAligned(boolean rightAligned) {
		this.rightAligned = rightAligned;
	}
	
	public void refresh(boolean reselect, int mask) {
		refilter(filterMask,reselect,mask);
	}
	
	@Override
	protected void paint(Graphics graphics) {
		// a box with no visible rows paints nothing.
		if(visibleLines!=0) {
			if(TouchInput.enabled) {
				// the touch area is the painter's slot rectangle moved to the box's position.
				int[] bounds = getIndex();
				if(bounds!=null) {
					int[] area = new int[4];
					System.arraycopy(bounds,0,area,0,area.length);
					area[0]+=x;
					area[1]+=y;
					// the invisible cursor button is made and registered for touch only once.
					if(cursor==null) {
						cursor = new MenuButton(-1,bounds[2],bounds[3]);
						cursor.moveTo(bounds[0],bounds[1]);
						cursor.invisible = true;
						setFrames(new MenuButton[]{cursor});
						TouchInput.register(cursor);
					}
					// when the holding touch point is gone the box lets go.
					if(activeId>=0&&TouchPoint.find(activeId)==null) {
						activeId = -1;
						dirty = false;
						deactivate();
					}
					for(int i=0;i<TouchPoint.getAll().length;i++) {
						TouchPoint point = TouchPoint.getAll()[i];
						if(point.active) {
							if(point.pressed&&!ChatInput.instance.isOpen()) {
								// a press inside the area claims the box when no other point holds
								// it.
								if(activeId<0&&CanvasUtil.inRect(point.x,point.y,area)) {
									activeId = point.id;
									scrollLocked = false;
									dirty = true;
									activate();
									FocusFrame.set(area[0],area[1],area[2],area[3]);
								} else if(UiTheme.wideScreen&&!Platform.rotated&&Settings.instance.chatPosition==0&&point.pointerIndex==0) {
									// move to the side opposite the touch
									if(point.x<(Screen.getWidth()-UiTheme.sidePanelWidth)/2) {
										// a touch on the left half moves the box to the right
										// side, and the other way round.
										offsetX = Screen.getWidth()-UiTheme.sidePanelWidth-w-1-baseX;
									} else {
										offsetX = 1-baseX;
									}
								}
							}
							// a release inside the area opens chat input unless the press was used
							// to resize.
							if(point.released&&CanvasUtil.inRect(point.releaseX,point.releaseY,area)&&!scrollLocked) {
								ChatInput.instance.open();
							}
							if(activeId==point.id&&point.dragging) {
								// dragging resizes the box to a number of lines
								int rows = -(point.dragY-(y+h-padBottom))/(font.getHeight()+lineSpacing);
								if(rows<=0) {
									rows = 1;
								}
								if(rows>15) {
									rows = 15;
								}
								if(rows!=visibleLines) {
									Settings.instance.chatLines = rows;
									setVisibleLineCount(rows);
									// the resized box is put back against the bottom of the
									// screen.
									y = baseY = Screen.getHeight()-h-1;
									scrollLocked = true;
								}
							}
						}
					}
				}
			}
			// a side chat position pins the box to the left edge, or to the right edge when
			// position 2 and rightAligned are set.
			if(UiTheme.wideScreen&&!Platform.rotated&&Settings.instance.chatPosition!=0) {
				if(Settings.instance.chatPosition==2&&rightAligned) {
					offsetX = Screen.getWidth()-UiTheme.sidePanelWidth-w-CanvasUtil.scaleX(1)-baseX;
				} else {
					offsetX = CanvasUtil.scaleX(1)-baseX;
				}
			}
			if(scrollable&&visibleLines<=scrollThreshold) {
				if(context!=null) {
					((ScrollBarPainter)context).render(this,graphics);
				}
				// with caching on, the sprite is rebuilt before drawing and again afterwards with
				// the flag off, because drawLines only draws text while that flag is off.
				if(Config.instance.useCache) {
					renderCache();
				}
				graphics.drawImage(cache,x,y);
				if(Config.instance.useCache) {
					Config.instance.useCache = false;
					renderCache();
					Config.instance.useCache = true;
				}
			} else {
				if(context!=null) {
					context.render(this,graphics);
				}
				if(wrappedLineCount>0) {
					drawLines(x+padLeft,y+padTop,graphics);
				}
			}
			if(hasScrollBar&&context!=null) {
				context.paintTrack(visibleLines,wrappedLineCount,scrollOffset,this,graphics);
			}
			// the text label is drawn straight to the screen when caching is off or renderMode is
			// 0.
			if((!Config.instance.useCache||Config.instance.renderMode==0)&&showText&&text!=null) {
				graphics.setColor(color);
				graphics.drawString(text,x+padding,y+CanvasUtil.scaleX(4)+font.getAscent());
			}
		}
	}
	
	public void setVisibleLineCount(int visibleLines) {
		this.visibleLines = visibleLines;
		// e.g. a font 10 high, spacing 1 and 5 rows give 54 pixels.
		pixelHeight = font.getHeight()*visibleLines+lineSpacing*(visibleLines-1);
		h = pixelHeight+padTop+padBottom;
		if(lines!=null) {
			setScrollOffset(lines.countWrappedLines(columns,filterMask)-1);
		}
	}
	
	public void setFilter(int filter) {
		filterMask = filter;
		refresh(false,-1);
	}
	
	@Override
	public void update() {
		// key input is ignored while a touch point holds the box.
		if(activeId<0) {
			int top = scrollOffset;
			int offset;
			if(selectable&&wrappedLineCount>0) {
				offset = moveSelection(Input.instance.stepY(),top);
				// confirm on a selectable row opens a menu with the line's tag, the text before
				// its colon and the text after it.
				if(Input.instance.isConfirmPressed()&&isSelectable(selectedIndex)) {
					int tag = lines.getTag(selectedLine);
					String sender = lines.getText(selectedLine);
					String message = lines.getSuffix(selectedLine);
					popup = new CommunicationMenu(2);
					popup.setListener(this);
					// without an owner the popup is added to this box.
					if(owner==null) {
						owner = this;
					}
					owner.addChild(popup);
					popup.openTopMenu(tag,sender,message);
				}
			} else {
				// without selection the window scrolls by the step, clamped as in setScrollOffset.
				offset = top+Input.instance.stepY();
				if(offset>=0&&wrappedLineCount>=visibleLines) {
					if(wrappedLineCount-offset<visibleLines) {
						offset = wrappedLineCount-visibleLines;
					}
				} else {
					offset = 0;
				}
			}
			// setScrollOffset runs only on a change, since it may rebuild or free the cache.
			if(offset!=scrollOffset) {
				setScrollOffset(offset);
			}
		}
	}
	
	@Override
	public void dispose() {
		super.dispose();
		// the cached sprite and its graphics are freed with the box.
		if(cache!=null) {
			cacheGraphics.dispose();
			cacheGraphics = null;
			cache.dispose();
			cache = null;
		}
	}
}
