/*
 * Draws a framed, scrollable list with an optional title, a scrollbar and a marker on the selected
 * row, and moves that selection on key presses until a closing key clears active. Every
 * constructor ends in setItemStrings or setItems, which store the ListItem array and recompute
 * width. onTick changes selectedIndex and then pulls scrollTop so the selection stays among the
 * visibleRows rows that update draws.
 */
package unnamed;

import java.util.Vector;

/**
 * リストボックス.<br>
 */
public class ListBox extends TransientTask{
	static Font font = Font.getDefault();
	/**
	 * One pixel of spacing below each font line; it drives layout, scrolling and getContentHeight.
	 */
	static final int rowHeight = font.getHeight() + 1;
	public int x;public int y;
	public String label = "";
	/**
	 * リスト項目.
	 */
	public ListItem[] items;
	public int selectedIndex;
	int width;
	public int cancelKey = -1;
	public boolean horizontal = true;
	public boolean visible = true;
	int visibleRows;
	String title;
	int scrollTop;
	public Object value;
	protected boolean active = true;
	protected ListBox(){
	}
	/**
	 * 指定数の rows と空のリスト項目を設定する.<br>
	 */
	protected void setBlankItems(int rows,int items){
		final String[] text = new String[items];
		StringUtil.fill((Object[]) text,"");
		setItemStrings(rows,text);
	}
	public ListBox(int rows){
		setItemStrings(rows,new String[0]);
	}
	public ListBox(int rows,int rowc){
		setBlankItems(rows,rowc);
	}
	public ListBox(int rows,Object[] objs){
		final ListItem[] items = new ListItem[objs.length];
		for(int i = 0;i < objs.length;i++){
			// Each object's toString becomes the row text and the object itself the value, so a
			// null element fails here.
			items[i] = new ListItem(objs[i].toString(),objs[i]);
		}
		// This call only sets visibleRows; setItems then replaces its empty array.
		setItemStrings(rows,new String[0]);
		setItems(items);
	}
	/**
	 * 指定数の rows と指定された項目からリストボックスを構築する.<br>
	 */
	public ListBox(int rows,String[] items){
		setItemStringsLimit(rows,items,items.length);
	}
	public ListBox(int rows,ListItem[] items){
		setItemStrings(rows,new String[0]);
		setItems(items);
	}
	public ListBox(String[] items){
		setItemsPrefix(items,items.length);
	}
	public ListBox(String[] items,int numitems){
		setItemsPrefix(items,numitems);
	}
	/**
	 * 数値の項目から、先頭 numitems 個を並べる.<br>
	 */
	public ListBox(int[] values,int numitems){
		final String[] text = new String[values.length];
		for(int i = 0;i < values.length;i++){
			text[i] = String.valueOf(values[i]);
		}
		setItemsPrefix(text,numitems);
	}
	protected void setItemStrings(int rows,String[] items){
		this.items = new ListItem[items.length];
		for(int i = 0;i < items.length;i++){
			this.items[i] = new ListItem(items[i]);
		}
		this.visibleRows = rows;
		updateWidth();
	}
	protected void setItemStringsLimit(int rows,String[] items,int numitems){
		final String[] trimmed = new String[numitems];
		// Throws if numitems exceeds items.length, for example from ListBox(int[],int) with too
		// large a count.
		System.arraycopy(items,0,trimmed,0,numitems);
		setItemStrings(rows,trimmed);
	}
	@Override
	public void update(AdManager game){
		if(visible){
			final Graphics g = game.graphics;
			final int dx = x;
			final int dy = y;
			final int w = width;
			final int h = visibleRows * rowHeight;
			final int w1 = w - CanvasUtil.scaleX(1);
			// Frame height: the rows plus padding, and with a title one more row plus the gap
			// under its rule.
			final int top = h + CanvasUtil.scaleX(6) + (title == null?CanvasUtil.scaleX(0):rowHeight
					+ CanvasUtil.scaleX(3));
			g.setColor(Graphics.paletteColor(7));
			g.fillRect(dx,dy,w1,top - CanvasUtil.scaleX(1));
			g.setColor(Graphics.paletteColor(0));
			g.drawRect(dx,dy,w1,top - CanvasUtil.scaleX(1));
			if(items.length > 0){
				// Thumb height: visibleRows 4, 10 items and top 100 give 4 * 100 / 10 = 40 pixels,
				// kept between 5 and top.
				final int sbh = visibleRows * top / items.length;
				final int per = sbh > top?top:sbh;
				final int un = Math.max(5,per);
				int vp = dy;
				if(items.length - visibleRows > 0){
					// With those numbers the spare track is 60, so scrollTop 3 gives 60 * 3 / 6 =
					// 30, and the largest scrollTop, 6, puts the thumb at the bottom. The guard
					// avoids dividing by zero when all items fit.
					vp += (top - un) * scrollTop / (items.length - visibleRows);
				}
				g.setColor(Graphics.paletteColor(0));
				g.fillRect(dx + w - CanvasUtil.scaleX(4),dy,CanvasUtil.scaleX(3),top);
				g.setColor(Graphics.paletteColor(7));
				g.fillRect(dx + w - CanvasUtil.scaleX(4),vp + CanvasUtil.scaleX(1),CanvasUtil.scaleX(3),un - CanvasUtil.scaleX(2));
			}
			final int x0 = CanvasUtil.scaleX(6) + dx;
			int y0 = CanvasUtil.scaleX(3) + dy;
			if(title != null){
				g.setColor(Graphics.paletteColor(0));
				g.drawString(title,CanvasUtil.scaleX(0) + x0,
						font.getAscent() + y0);
				final int sy = y0 + rowHeight + 1;
				g.setColor(Graphics.paletteColor(0));
				g.drawLine(x0,sy,dx + width,sy);
				y0 = sy + CanvasUtil.scaleX(2);
			}
			y0 += font.getAscent();
			g.setColor(Graphics.paletteColor(0));
			int sc = scrollTop + visibleRows;
			for(int item = 0;item < visibleRows;item++){
				final int index = scrollTop + item;
				if(index >= items.length){
					// With fewer items than rows, drawing stops here; nothing follows the loop.
					return;
				}
				final String text = items[index].text;
				g.drawString(text,CanvasUtil.scaleX(12) + x0,y0);
				if(index == selectedIndex){
					g.drawString("\uff86\uff71",x0,y0);
				}
				y0 += rowHeight;
			}
		}
	}
	/**
	 * 上下左右はキー入力に対する処理.
	 */
	@Override
	public void onTick(AdManager game,FrameInfo input){
		// Cancel or cancelKey closes the list only when cancelKey is not negative; key 23 always
		// closes it. A closing frame moves nothing.
		if(cancelKey >= 0 && input.isCancelPressed()){
			active = false;
		}
		else if(cancelKey >= 0 && input.isKeyPressed(cancelKey)){
			active = false;
		}
		else if(input.isKeyPressed(23)){
			active = false;
		}else{
			if(input.isKeyPressed(17)){
				// up
				selectedIndex--;
				if(selectedIndex < 0){
					selectedIndex = items.length - 1;
				}
			}
			else if(input.isKeyPressed(19)){
				selectedIndex++;
				if(selectedIndex >= items.length){
					selectedIndex = 0;
				}
			}
			else if(input.isKeyPressed(18) && horizontal){
				// Keys 18 and 16 page by visibleRows only when horizontal is set, and clamp at the
				// ends instead of wrapping.
				selectedIndex += visibleRows;
				if(selectedIndex >= items.length){
					selectedIndex = items.length - 1;
				}
			}
			else if(input.isKeyPressed(16) && horizontal){
				selectedIndex -= visibleRows;
				if(selectedIndex < 0){
					selectedIndex = 0;
				}
			}
			// Scroll follows the selection: visibleRows 4, scrollTop 0 and selectedIndex 5 give
			// scrollTop 2, showing items 2 to 5. Wrapping to the last item of a list shorter than
			// visibleRows gives a negative value, which the last check resets to 0.
			if(selectedIndex < scrollTop){
				scrollTop = selectedIndex;
			}
			if(selectedIndex > scrollTop + visibleRows - 1){
				scrollTop = selectedIndex - (visibleRows - 1);
			}
			if(scrollTop < 0){
				scrollTop = 0;
			}
		}
	}
	public void setItemsFromVector(Vector vec){
		final ListItem[] items = new ListItem[vec.size()];
		vec.copyInto(items);
		setItems(items);
	}
	protected void setItemsPrefix(String[] items,int numelements){
		// The kept count doubles as visibleRows, so every item shows without scrolling.
		setItemStringsLimit(numelements,items,numelements);
	}
	public void setItems(ListItem[] items){
		// Stores the array itself; selectedIndex and scrollTop are left as they were.
		this.items = items;
		updateWidth();
	}
	public int getContentHeight(){
		// Uses the index alone, not scrollTop or the title: selectedIndex 2 with a 13-pixel row
		// gives y + 39.
		return y + (selectedIndex + 1) * rowHeight;
	}
	public boolean isSelected(String selected){
		// A null argument matches any selection, provided the list is not empty.
		return items.length > 0 && (selected == null ||
				items[selectedIndex].text.equals(selected));
	}
	public boolean isSelectedPrefix(String prefix){
		return items.length > 0 && items[selectedIndex].text.startsWith(prefix);
	}
	public String getSelectedText(){
		return items[selectedIndex].text;
	}
	public ListItem getSelectedItem(){
		return items[selectedIndex];
	}
	public boolean hasSelection(){
		return selectedIndex < items.length;
	}
	public void updateWidth(){
		width = 0;
		if(title != null){
			// Six pixels per display-width unit of the widest text, plus scale(24); title is read
			// here, so width reflects it only as of the last call.
			width = Math.max(width,StringUtil.displayWidth(title) * 6);
		}
		for(int i = 0;i < items.length;i++){
			width = Math.max(width,StringUtil.displayWidth(items[i].text) * 6);
		}
		width += CanvasUtil.scaleX(24);
	}
	@Override
	public boolean isActive(){
		return active;
	}
}
