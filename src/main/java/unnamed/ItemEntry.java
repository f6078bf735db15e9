package unnamed;

/**
 * One row of a menu list: an optional icon, a name on the left and a note (level, price) on the
 * right, in a frame drawn by its renderer.
 */
public class ItemEntry extends ActionSource {
	private final SpriteWidget icon;
	public String label;
	/** The note: a skill row's cost, read back as a number (ShopScreen2). */
	public String text;
	private Context2 renderer;
	private int color = UiTheme.COLOR_WHITE;
	private int state;
	public Object data;
	public Object product;
	public Object item;
	public int itemId;
	public int index;
	public int level;
	public int slot;
	public int indent;
	public boolean selectable;
	public boolean framed;
	public boolean showHeader;

	public ItemEntry(SpriteWidget icon, String label, String text, int width) {
		this.icon = icon;
		this.label = label;
		this.text = text;
		this.width = width;
		this.height = UiTheme.font.getHeight() + CanvasUtil.scaleX(2);
	}

	public void setRenderer(Context2 renderer) {
		this.renderer = renderer;
	}

	public void setColor(int color) {
		this.color = color;
	}

	/** 0 normal, anything else greys the row out. */
	public void setState(int state) {
		this.state = state;
	}

	/** The row's text: its name (a skill row's, its skill's). */
	@Override
	public String toString() {
		return this.label;
	}

	@Override
	protected void paint(Graphics g) {
		if (this.renderer != null && this.framed) {
			this.renderer.render(this, g);
		}
		int left = this.x + this.indent + this.marginX;
		int base = this.y + this.offsetY + UiTheme.font.getAscent() + CanvasUtil.scaleX(1);
		if (this.icon != null) {
			this.icon.x = left;
			this.icon.y = this.y + this.offsetY;
			this.icon.draw(g);
			left += this.icon.getWidth() + CanvasUtil.scaleX(2);
		}
		g.setColor(this.state == 0 && this.enabled ? this.color : UiTheme.COLOR_CHARCOAL);
		if (this.label != null) {
			g.drawString(this.label, left, base);
		}
		if (this.text != null) {
			g.drawString(this.text, this.x + this.width - UiTheme.font.stringWidth(this.text) - CanvasUtil.scaleX(2), base);
		}
	}
}
