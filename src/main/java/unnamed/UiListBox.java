package unnamed;

/**
 * A framed list of entries: the SelectList of the item, character and page screens. The labels it
 * is made with are also its pages (tabs): left and right step through them while paging is on,
 * firing 10 with the new page, and the screen refills the rows for it.
 */
public class UiListBox extends SelectList {

	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;
	public int scrollTop;
	public boolean autoRefresh;
	public boolean centered;
	/** layout values the screens set on their lists */
	public int columns;
	public int mode;
	public int textOffset;
	public int headerHeight;
	public int listWidth;
	public int contentWidth;
	/** left and right turn the pages */
	public boolean paging = true;
	private Object[] tabs;
	private int page;

	public UiListBox() {
	}

	public UiListBox(Object[] items, int columns, Context2 context, int width, int style) {
		super(items, columns, context, width, style);
		this.tabs = items;
	}

	/** The pages left and right step through, from the first. */
	public void setPageLabels(String[] labels) {
		this.tabs = labels;
		this.page = 0;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getTab() {
		return this.page;
	}

	public int getScrollOffset() {
		return this.topIndex;
	}

	/** Rows shown and the row height; the width stays. */
	public void setItemLayout(int rows, int font, int itemHeight) {
		setLayout(rows, getWidth() - this.padLeft - this.padRight, itemHeight);
	}

	@Override
	protected void handleInput() {
		int step = FrameInfo.instance.stepX();
		int pages = this.tabs != null ? this.tabs.length : 0;
		if (this.paging && pages > 1 && step != 0 && this.inputEnabled && getPhase() == 0) {
			this.page = ((this.page + step) % pages + pages) % pages;
			SoundPlayer2.instance.play("se_cursor2");
			fireEvent(10, this.page);
			return;
		}
		super.handleInput();
	}
}
