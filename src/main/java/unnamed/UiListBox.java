package unnamed;

/**
 * A framed list of entries: the SelectList of the item, character and page screens.
 */
public class UiListBox extends SelectList {

	public int marginLeft;
	public int marginRight;
	public int marginTop;
	public int marginBottom;
	public int scrollTop;
	public boolean autoRefresh;
	public boolean centered;

	public UiListBox() {
	}

	public UiListBox(Object[] items, int columns, Context2 context, int width, int style) {
		super(items, columns, context, width, style);
	}
}
