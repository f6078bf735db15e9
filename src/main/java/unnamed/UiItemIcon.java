package unnamed;

/**
 * A labelled value row of an options list: a number from min to max moved by step, or one of a
 * few named options. Left and right change the value (event 2 with the new value), confirm fires
 * event 1 with it.
 */
public class UiItemIcon extends Control {
	private final String label;
	private final int labelChars;
	private String[] options;
	public int min;
	public int maxValue;
	private int step = 1;
	private int digits;
	public int value;
	public boolean editable = true;
	public boolean linked;

	public UiItemIcon(String label, int labelChars, int width, int value, int min, int max, int step, int mode, int digits) {
		this.label = label;
		this.labelChars = labelChars;
		this.min = min;
		this.maxValue = max;
		this.step = step;
		this.digits = digits;
		setValue(value);
		measure(width);
	}

	/** One of the options, from the first, moved by step as the number form is. */
	public UiItemIcon(String label, int labelChars, int width, String[] options, int step, int mode) {
		this.label = label;
		this.labelChars = labelChars;
		this.options = options;
		this.min = 0;
		this.maxValue = options.length - 1;
		this.step = step;
		setValue(0);
		measure(width);
	}

	/** Label width plus the value column; a negative width makes the column fit the value. */
	private void measure(int valueWidth) {
		if (valueWidth < 0) {
			valueWidth = this.options != null ? 0 : UiTheme.getBaseCharWidth() * Math.max(this.digits, 1);
			for (int i = 0; this.options != null && i < this.options.length; i++) {
				valueWidth = Math.max(valueWidth, UiTheme.font.stringWidth(this.options[i]));
			}
		}
		this.width = UiTheme.getBaseCharWidth() * this.labelChars + valueWidth;
		this.height = UiTheme.font.getHeight();
	}

	public void setValue(int value) {
		this.value = Math.max(this.min, Math.min(this.maxValue, value));
	}

	public int getValue() {
		return this.value;
	}

	private String valueText() {
		return this.options != null ? this.options[this.value - this.min] : String.valueOf(this.value);
	}

	@Override
	protected void handleInput() {
		FrameInfo input = FrameInfo.instance;
		int dx = input.stepX();
		if (dx != 0 && this.editable) {
			int before = this.value;
			setValue(this.value + dx * this.step);
			if (this.value != before) {
				SoundPlayer2.instance.play("se_cursor2");
				fireEvent(2, this.value);
			}
		}
		if (input.isConfirmPressed()) {
			fireEvent(1, this.value);
		}
	}

	@Override
	protected void paint(Graphics g) {
		g.setColor(UiTheme.COLOR_WHITE);
		if (this.label != null) {
			g.drawString(this.label, this.x, this.y + UiTheme.font.getAscent());
		}
		String text = valueText();
		g.setColor(this.editable ? UiTheme.COLOR_WHITE : UiTheme.COLOR_CHARCOAL);
		g.drawString(text, this.x + this.width - UiTheme.font.stringWidth(text), this.y + UiTheme.font.getAscent());
	}
}
