package unnamed;

/**
 * A message window: lines of text or one component in a frame. Kind 2 asks a question with two
 * choices (0 yes, 1 no) moved by the cursor keys; other kinds only show their message. Confirm
 * fires event 1 with the choice and, unless the window is not closable, closes it; the closed
 * window fires 5 when its closing slide ends.
 */
public class Button2 extends TextLabel {
	private static final String[] CHOICES = { "Yes", "No" };
	public int kind;
	public int mode;
	public int state;
	public int result;
	public int resultState;
	public int layoutMode;
	public int lineSpacing;
	public int pressedIndex;
	public int priority;
	public int paddingX;
	public int paddingY;
	public int visibleCount;
	public boolean closable = true;
	public boolean selectable = true;
	public boolean floating;
	public boolean showFrame = true;
	public boolean showShadow = true;
	public boolean closeOnClick = true;
	public boolean cancelEnabled = true;
	public boolean choiceEnabled = true;
	public boolean blocking;
	public ActionSource owner;
	private int choice;

	public Button2() {
		super(new BorderDecor());
		this.focusable = true;
	}

	public Button2(int kind) {
		this();
		this.kind = kind;
	}

	public Button2(int kind, String[] lines) {
		this(kind);
		setLines(lines);
	}

	@Override
	public void setLines(String[] lines) {
		super.setLines(lines);
		if (this.kind == 2 && !this.fixedSize) {
			// room for the row of choices under the message
			this.height += UiTheme.font.getLineHeight();
		}
	}

	public void setMessage(String text) {
		setText(text);
	}

	public void setMessage(String[] lines) {
		setLines(lines);
	}

	public void setMessages(String[] lines) {
		setLines(lines);
	}

	public void setMessageLines(String[] lines) {
		setLines(lines);
	}

	public void setWrappedMessage(String[] lines) {
		setLines(lines);
	}

	public void setTitle(String[] lines) {
		setLines(lines);
	}

	public void setContent(Component content) {
		attach(content);
	}

	public void setFrame(Context2 frame) {
		setBackground(frame);
	}

	public void setStyle(Context2 style) {
		setBackground(style);
	}

	/** The frame, which also draws the scroll bar of a list inside the window. */
	public Context2 getScrollBar() {
		return this.background;
	}

	public void setAlignment(int align) {
		this.align = align;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setSource(ActionListener listener) {
		setListener(listener);
	}

	/** Puts the window into the owner and opens it. */
	public void setOwner(ActionSource owner) {
		this.owner = owner;
		owner.addChild(this);
		show();
	}

	public void setParent(ActionSource owner) {
		setOwner(owner);
	}

	public void show(ActionSource owner) {
		setOwner(owner);
	}

	public void showIn(ActionSource owner) {
		setOwner(owner);
	}

	public void showFrom(ActionSource owner) {
		setOwner(owner);
	}

	@Override
	public void show() {
		this.choice = 0;
		super.show();
	}

	public int getIndex() {
		return this.choice;
	}

	public int getSelectedIndex() {
		return this.choice;
	}

	public void selectButton(int index) {
		this.choice = index;
	}

	@Override
	protected void handleInput() {
		handleAction();
	}

	/** The frame's keys: the choice moves, confirm answers, cancel answers no. */
	public void handleAction() {
		FrameInfo input = FrameInfo.instance;
		if (!this.closable) {
			return;
		}
		if (this.kind == 2) {
			int step = input.stepX() + input.stepY();
			if (step != 0) {
				this.choice = this.choice == 0 ? 1 : 0;
			}
			if (input.isCancelPressed()) {
				this.choice = 1;
				answer();
				return;
			}
		} else if (input.isCancelPressed()) {
			answer();
			return;
		}
		if (input.isConfirmPressed()) {
			answer();
		}
	}

	private void answer() {
		this.result = 1;
		fireEvent(1, this.choice);
		if (this.closeOnClick) {
			close();
		}
	}

	@Override
	protected void paint(Graphics g) {
		super.paint(g);
		if (this.kind == 2 && getPhase() == 0) {
			int rowY = this.y + this.height - this.paddingBottom - UiTheme.font.getLineHeight() + UiTheme.font.getAscent();
			for (int i = 0; i < CHOICES.length; i++) {
				int cellX = this.x + this.width * (2 * i + 1) / 4 - UiTheme.font.stringWidth(CHOICES[i]) / 2;
				g.setColor(i == this.choice ? UiTheme.COLOR_WHITE : UiTheme.COLOR_CHARCOAL);
				g.drawString(CHOICES[i], cellX, rowY);
			}
		}
	}
}
