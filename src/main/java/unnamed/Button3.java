package unnamed;

/**
 * A plain line of text with no frame: a label in a panel or an item of a list. With a size given
 * it keeps that size; offsetX/offsetY shift it inside a list row.
 */
public class Button3 extends TextLabel {
	public int fixedWidth;
	public int scale = 100;
	/** a frame line is drawn round the label */
	public boolean bordered;
	/** the label's box is filled with its second colour under the text */
	public boolean filled;

	public Button3(String text) {
		super((Context2) null);
		setText(text);
	}

	public Button3(String[] lines) {
		super((Context2) null);
		setLines(lines);
	}

	public Button3(String text, int width, int height) {
		super(0, width, height, null);
		setText(text);
	}

	/** A label of the given size; centred or left-aligned, wrapped at words or anywhere. */
	public Button3(String text, int width, int height, boolean centred, boolean breakWords) {
		super(centred ? 1 : 0, width, height, null);
		setTextWrap(text, breakWords);
	}

	@Override
	public int getWidth() {
		int w = super.getWidth();
		if (this.fixedWidth > 0) {
			w = this.fixedWidth;
		}
		if (this.minWidth > 0 && w < this.minWidth) {
			w = this.minWidth;
		}
		if (this.maxWidth > 0 && w > this.maxWidth) {
			w = this.maxWidth;
		}
		return w;
	}

	@Override
	protected void paint(Graphics g) {
		if (this.filled) {
			g.setColor(getOutlineColor());
			g.fillRect(this.x, this.y, getWidth(), getHeight());
		}
		if (this.bordered) {
			g.setColor(getTextColor());
			g.drawRect(this.x, this.y, getWidth() - 1, getHeight() - 1);
		}
		super.paint(g);
	}

	@Override
	public void draw(Graphics g) {
		this.x += this.offsetX;
		this.y += this.offsetY;
		super.draw(g);
		this.x -= this.offsetX;
		this.y -= this.offsetY;
	}
}
