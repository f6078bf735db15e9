/*
 * lays out a row (orientation 0) or a column (any other orientation) of items, drawing each
 * Component at a computed position and any other object as its toString text in the theme font.
 * the constructor calls computeSize once, which adds up item extents along the main axis, takes
 * the largest extent across it, then adds gaps, spacing, padding and margins. paint walks the
 * items with a running offset and aligns each one across the main axis, and update passes layout
 * on to the child components. the size only follows later changes to spacing, padding, margins or
 * preferredHeight when computeSize is called again.
 */
package unnamed;

public class LayoutPanel extends Component {
	/**
	 * gaps[i] is extra room added after item i; paint uses only the entries that have a matching
	 * item, but computeSize adds every entry.
	 */
	private int[] gaps = null;
	public Object[] items;
	private int orientation;
	private int alignment; // 0 top,left 1 center 2 bottom,right
	/** extra padding on both sides and both ends, and a gap put between every two items */
	public int padX;
	public int padY;
	public int spacing;
	/** room left after the last item and under the items */
	public int marginRight;
	public int marginBottom;
	/** the least height the panel takes */
	public int preferredHeight;
	/** items centred across the panel */
	public boolean centered;
	public boolean expand;
	public boolean autoSize;
	
	/**
	 * defaults to a horizontal row (orientation 0) with centred alignment (1).
	 */
	public LayoutPanel(Object[] items, int[] gaps) {
		this(items,gaps,0,1);
	}
	
	public LayoutPanel(Object[] items, int[] gaps, int orientation, int alignment) {
		this.items=items;
		this.gaps=gaps;
		this.orientation=orientation;
		this.alignment=alignment;
		computeSize();
		needsLayout=true;
	}
	
	public Object getItem(int index) {
		return items[index];
	}
	
	@Override
	protected void paint(Graphics graphics) {
		if(context!=null) {
			context.render(this,graphics);
		}
		int offset=0;
		// centered only overrides alignment here while painting; computeSize does not read it.
		int alignment=centered?1:this.alignment;
		// inner box inside padX and padY on both sides, e.g. w=100 and padX=4 give an inner width
		// of 92, so a 40-wide child in a column at alignment 1 lands at x+4+(92-40)/2 = x+30.
		int x=this.x+padX;
		int y=this.y+padY;
		int w=this.w-2*padX;
		int h=this.h-2*padY;
		for(int i1 = 0; i1<items.length; i1++) {
			// spacing goes before every item except the first, null items included, matching the
			// spacing*(items.length-1) in computeSize.
			if(i1>0) {
				offset=offset+spacing;
			}
			if(items[i1]!=null) {
				if(items[i1] instanceof Component) {
					Component child = (Component)items[i1];
					int childX, childY;
					if(orientation==0) {
						// only the main axis is also shifted by padLeft (or padTop below); the
						// cross axis uses the padded box alone.
						childX=x+padLeft+offset;
						if(alignment==0) {
							childY=y;
						} else if(alignment==1) {
							childY=y+(h-child.getHeight())/2;
						} else {
							childY=y+(h-child.getHeight());
						}
					} else {
						childY=y+padTop+offset;
						if(alignment==0) {
							childX=x;
						} else if(alignment==1) {
							childX=x+(w-child.getWidth())/2;
						} else {
							childX=x+(w-child.getWidth());
						}
					}
					// positions are set on every paint, so children follow the panel when it
					// moves.
					child.setX(childX);
					child.setY(childY);
					child.draw(graphics);
					if(orientation==0) {
						offset=child.getWidth()+offset;
					} else {
						offset=child.getHeight()+offset;
					}
				} else {
					String s = items[i1].toString();
					// text is measured once and used both to advance a row and to align within a
					// column.
					int textWidth=UiTheme.font.stringWidth(s);
					int childX, childY;
					if(orientation==0) {
						childX=x+padLeft+offset;
						if(alignment==0) {
							childY=y;
						} else if(alignment==1) {
							childY=y+(h-UiTheme.font.getHeight())/2;
						} else {
							childY=y+(h-UiTheme.font.getHeight());
						}
					} else {
						childY=y+padTop+offset;
						if(alignment==0) {
							childX=x;
						} else if(alignment==1) {
							childX=x+(w-textWidth)/2;
						} else {
							childX=x+(w-textWidth);
						}
					}
					graphics.setColor(UiTheme.COLOR_WHITE);
					// drawString takes a baseline, so the ascent is added to the top of the slot.
					graphics.drawString(s,childX,childY+UiTheme.font.getAscent());
					if(orientation==0) {
						offset=textWidth+offset;
					} else {
						offset=UiTheme.font.getHeight()+offset;
					}
				}
			}
			// the gap after item i is applied even when that item is null.
			if(gaps!=null&&i1<gaps.length) {
				offset=offset+gaps[i1];
			}
		}
	}
	
	@Override
	protected void update() {
		// text items have no layout of their own, so only Component items are passed on.
		for(int i = 0;i<items.length;i++) {
			if(items[i]!=null&&items[i] instanceof Component) {
				((Component)items[i]).layout();
			}
		}
	}
	
	/**
	 * example for a row holding a 30x10 component and a text 20 wide and 12 high, with spacing 2,
	 * gaps {5} and no padding or margins: w=30+20+5+2=57 and h=max(10,12)=12.
	 */
	public void computeSize() {
		int crossSize;
		int gapIndex=0;
		w=0;
		h=0;
		for(int i1 = 0; i1<items.length; i1++) {
			if(items[i1]!=null) {
				if(items[i1] instanceof Component) {
					Component child = (Component)items[i1];
					if(orientation==0) {
						w=w+child.getWidth();
						crossSize=child.getHeight();
					} else {
						h=h+child.getHeight();
						crossSize=child.getWidth();
					}
					// each child is marked so it lays itself out again after the panel's size
					// changes.
					child.needsLayout = true;
				} else {
					String s = items[i1].toString();
					if(orientation==0) {
						w=UiTheme.font.stringWidth(s)+w;
						crossSize=UiTheme.font.getHeight();
					} else {
						h=h+UiTheme.font.getHeight();
						crossSize=UiTheme.font.stringWidth(s);
					}
				}
				if(orientation==0) {
					if(h<crossSize) {
						h=crossSize;
					}
				} else {
					if(w<crossSize) {
						w=crossSize;
					}
				}
			}
		}
		if(gaps!=null) {
			for(;gapIndex < gaps.length;gapIndex++) {
				if(orientation==0) {
					w=w+gaps[gapIndex];
				} else {
					h=h+gaps[gapIndex];
				}
			}
		}
		// spacing is counted once between each pair of items, null ones included.
		if(items.length>1) {
			if(orientation==0) {
				w=w+spacing*(items.length-1);
			} else {
				h=h+spacing*(items.length-1);
			}
		}
		// marginRight always adds to the width and marginBottom to the height, whatever the
		// orientation.
		w=w+padLeft+padRight+2*padX+marginRight;
		h=h+padTop+padBottom+2*padY+marginBottom;
		// preferredHeight is only a floor on the height; the width has none.
		if(h<preferredHeight) {
			h=preferredHeight;
		}
	}
}
