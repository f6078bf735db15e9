package unnamed;

/**
 * a <code>TextWidgetBase</code> displays text
 */
public abstract class TextWidgetBase extends AnimatedWidget {
	private static final int DEFAULT_WIDTH = CanvasUtil.scaleX(5)+60;
	protected String text = null;
	protected int color = UiTheme.COLOR_WHITE;
	public boolean showText = true;
	public int minWidth = DEFAULT_WIDTH; 
	public int padding = CanvasUtil.scaleX(3);
	
	/**
	 * set text and color
	 */
	public void setText(String text, int color) {
		// minWidth only grows while text is set, to the text width plus a scaled 5; null text
		// resets it to the default.
		this.text = text;
		this.color = color;
		if(text==null) {
			minWidth = DEFAULT_WIDTH;
		} else if(UiTheme.font.stringWidth(text)+CanvasUtil.scaleX(5)>minWidth) {
			minWidth = UiTheme.font.stringWidth(text)+CanvasUtil.scaleX(5);
		}
		
	}
	
	/**
	 * return the current text
	 */
	public String getValue() {
		return text;
	}
	
	/**
	 * return the painter's area if text is shown and the context is a scroll bar painter, else null
	 */
	public int[] getIndex() {
		if(showText&&context!=null&&context instanceof ScrollBarPainter) {
			return ((ScrollBarPainter)context).getSlots();
		}
		return null;
	}
}
