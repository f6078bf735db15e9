package unnamed;

/**
 * An input row of an options list (choice row, slider, digit editor, scrolling text): it takes the
 * keys while it is the selected item and tells its listener of each change.
 */
public class Control extends ActionSource {
	private int outlineColor;

	public Control() {
		this.focusable = true;
	}

	public void setOutlineColor(int r, int g, int b) {
		this.outlineColor = Graphics.rgb(r, g, b);
	}

	/** The colour the control's empty track is filled with: its outline colour. */
	public int getFillColor() {
		return this.outlineColor;
	}
}
