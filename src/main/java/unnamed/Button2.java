package unnamed;

/**
 * A message window: lines of text or one component in a frame. Kind 2 asks a question with two
 * choices (0 yes, 1 no) moved by the cursor keys; other kinds only show their message. Confirm
 * fires event 1 with the choice and, unless the window is not closable, closes it; the closed
 * window fires 5 when its closing slide ends. A window that is not closable, or stays open after
 * its answer (closeOnSelect false), hands the keys to the component it holds (a menu in it, or
 * each component of the layout it holds) instead; one that holds only text answers Select and
 * stays open, and closes on Back unanswered (event 4). Back answers no, except on a question that
 * no listener hears. A window hidden while it has the keys (visible set false) closes at once.
 */
public class Button2 extends TextLabel {
	static final String[] CHOICES = { "Yes", "No" };
	/** how long a window that closes by itself stays open, in ms */
	private static final int AUTO_CLOSE_TIME = 2000;
	public int kind;
	/** the id the window was made with (DialogFactory's second argument); callers tell windows apart by it */
	public int dialogId;
	/** caller's values riding on the window until its answer comes */
	public int index;
	public Object data;
	/** the choices' grid: columns (0 all in one row), rows, and the gap between them */
	public int columns;
	public int rows;
	public int spacing;
	public int mode;
	public int state;
	/**
	 * the choice the cursor is on (0 yes) until the window is answered; then its dialogId when it was
	 * confirmed (a window made with 1 goes on, as ModeSelectScreen's question; one made with 0, as its
	 * notice, only closes), 0 when cancelled
	 */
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
	/** false: the window stays open after its answer */
	public boolean closeOnSelect = true;
	/** closes by itself a while after it opened, unless it waits for a key */
	public boolean autoClose;
	public boolean waitForKey;
	/** cancel closes the window without an answer */
	public boolean dismissable;
	/** new text goes under the lines already shown */
	public boolean appendMode;
	/** text centred in the window */
	public boolean centered;
	/** false: drawn without its frame */
	public boolean framed = true;
	public boolean hasBorder = true;
	/** set while the window slides open or shut */
	public boolean busy;
	public boolean highlighted;
	public boolean autoFocus;
	public boolean fixedPosition;
	public boolean confirmMode;
	public boolean flag;
	/** set while the window is kept out of sight; show clears it */
	public boolean hidden;
	/** stays open after its answer, as closeOnSelect false */
	public boolean keepOpen;
	/** side and top padding; 0 keeps the frame's own */
	public int padX;
	public int padY;
	public ActionSource owner;
	/** the choice the cursor is on, and the answer once given */
	public int choice;
	private String[] choices = CHOICES;
	private int shownTime;
	private boolean answered;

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

	public Button2(int kind, String text) {
		this(kind);
		setText(text);
	}

	/** Puts up a window of the kind with the content in the world's root panel for the listener. */
	public static Button2 show(int kind, Object content, ActionListener listener) {
		return DialogFactory.create(kind, 0, content, null, listener);
	}

	/** Puts up a message of the kind over the owner when it is a container, else in the world's root panel. */
	public static Button2 showMessage(int kind, String text, Object owner) {
		ActionSource parent = owner instanceof ActionSource ? (ActionSource) owner : null;
		return DialogFactory.create(kind, 0, text, parent, null);
	}

	@Override
	public void setLines(String[] lines) {
		if (this.appendMode && lines != null && getLines() != null) {
			String[] shown = getLines();
			String[] joined = new String[shown.length + lines.length];
			System.arraycopy(shown, 0, joined, 0, shown.length);
			System.arraycopy(lines, 0, joined, shown.length, lines.length);
			lines = joined;
		}
		super.setLines(lines);
		addChoiceRoom();
	}

	@Override
	public void setTextWrap(String text, boolean breakWords) {
		super.setTextWrap(text, breakWords);
		addChoiceRoom();
	}

	/** Measures the window again for the lines it shows. */
	public void remeasure() {
		super.setLines(getLines());
		addChoiceRoom();
	}

	private void addChoiceRoom() {
		if (hasChoices() && !this.fixedSize) {
			// room for the rows of choices under the message
			this.height += choiceRows() * (UiTheme.font.getHeight() + this.spacing);
		}
	}

	/** Wraps the text to this width from now on. */
	public void setTextWidth(int width) {
		this.width = width + this.paddingLeft + this.paddingRight;
		this.fixedSize = true;
	}

	public void setPosX(int x) {
		this.posX = x;
	}

	public void setPosY(int y) {
		this.posY = y;
	}

	/** The choices the cursor moves over; the window answers with the index picked. */
	public void setItems(Object[] items) {
		this.choices = new String[items.length];
		for (int i = 0; i < items.length; i++) {
			this.choices[i] = String.valueOf(items[i]);
		}
		this.choice = 0;
		remeasure();
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	public void setRows(int rows) {
		this.rows = rows;
		remeasure();
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	private boolean hasChoices() {
		return this.kind == 2 || this.choices != CHOICES;
	}

	private int choiceColumns() {
		return this.columns > 0 ? this.columns : this.choices.length;
	}

	private int choiceRows() {
		int rows = (this.choices.length + choiceColumns() - 1) / choiceColumns();
		return Math.max(rows, this.rows);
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

	/** The window's look, kept as its layout mode. */
	public void setStyle(int style) {
		this.layoutMode = style;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setSelected(int choice) {
		this.choice = this.result = choice;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	/** Puts the window into the owner and opens it. */
	public void setOwner(ActionSource owner) {
		this.owner = owner;
		owner.addChild(this);
		show();
	}

	/** A container (the list a message is about) is where the window opens, as setOwner; any other component is what it holds. */
	@Override
	public void attach(Component component) {
		if (component instanceof ActionSource) {
			setOwner((ActionSource) component);
		} else {
			super.attach(component);
		}
	}

	@Override
	public void show() {
		this.shownTime = 0;
		this.hidden = false;
		this.result = 0;
		this.answered = false;
		super.show();
		startOpening();
	}

	/** The answer: the choice picked, -1 until the window is answered. */
	public int getIndex() {
		return this.answered ? this.choice : -1;
	}

	/** The next page of a long message: its lines move up by the window's height. */
	public void nextPage() {
		String[] lines = getLines();
		int perPage = Math.max(1, (this.height - this.paddingTop - this.paddingBottom) / UiTheme.font.getHeight());
		if (lines != null && lines.length > perPage) {
			String[] rest = new String[lines.length - perPage];
			System.arraycopy(lines, perPage, rest, 0, rest.length);
			super.setLines(rest);
			addChoiceRoom();
		} else {
			close();
		}
	}

	/** The frame's keys: the choice moves, confirm answers, cancel answers no. */
	public void handleAction() {
		FrameInfo input = FrameInfo.instance;
		Component held = getAttached();
		if ((!this.closable || !this.closeOnSelect) && held != null) {
			Object[] items = held instanceof LayoutPanel ? ((LayoutPanel) held).items : new Object[] { held };
			for (int i = 0; i < items.length; i++) {
				if (items[i] instanceof Component) {
					((Component) items[i]).update();
				}
			}
			return;
		}
		if (this.dismissable && input.isCancelPressed()) {
			close();
			return;
		}
		if (hasChoices()) {
			int step = input.stepX() + input.stepY() * choiceColumns();
			if (step != 0) {
				this.choice = ((this.choice + step) % this.choices.length + this.choices.length) % this.choices.length;
			}
			this.result = this.choice;
			// a question that no listener hears (a container's warning) waits for its container's Select
			if (input.isCancelPressed() && getListener() != null) {
				this.choice = this.choices.length - 1;
				answer(0);
				return;
			}
		} else if (input.isCancelPressed()) {
			if (this.closable) {
				this.choice = 1; // no: a question read by getIndex() leaves with nothing done
				answer(0);
			} else {
				// Back leaves a window that is not closable unanswered; its listener hears it as 4
				fireEvent(4, 0);
				close();
			}
			return;
		}
		if (input.isConfirmPressed()) {
			if (!hasChoices()) {
				this.choice = 0; // yes, whatever an earlier Back answered
			}
			answer(this.dialogId);
		}
	}

	private void answer(int result) {
		this.result = result;
		this.answered = true;
		fireEvent(1, this.choice);
		if (this.closable && this.closeOnClick && this.closeOnSelect && !this.keepOpen) {
			close();
		}
	}

	@Override
	public void draw(Graphics g) {
		if (!this.visible && isFocused()) {
			reset();
		}
		if (this.autoClose && !this.waitForKey && this.visible && getPhase() == 0) {
			this.shownTime += AdManager.frameTime;
			if (this.shownTime >= AUTO_CLOSE_TIME) {
				this.shownTime = 0;
				close();
			}
		}
		this.busy = this.visible && getPhase() != 0;
		if (this.padX != 0) {
			this.paddingLeft = this.paddingRight = this.padX;
		}
		if (this.padY != 0) {
			this.paddingTop = this.paddingBottom = this.padY;
		}
		if (!this.hidden) {
			super.draw(g);
		}
	}

	@Override
	protected void paint(Graphics g) {
		if (this.centered) {
			this.align = 1;
		}
		Context2 frame = this.background;
		if (!this.framed || !this.hasBorder) {
			this.background = null;
		}
		super.paint(g);
		this.background = frame;
		if (hasChoices() && getPhase() == 0) {
			int lineHeight = UiTheme.font.getHeight() + this.spacing;
			int cols = choiceColumns();
			int top = this.y + this.height - this.paddingBottom - choiceRows() * lineHeight + UiTheme.font.getAscent();
			for (int i = 0; i < this.choices.length; i++) {
				int col = i % cols;
				int cellX = this.x + this.width * (2 * col + 1) / (2 * cols) - UiTheme.font.stringWidth(this.choices[i]) / 2;
				g.setColor(i == this.choice ? UiTheme.COLOR_WHITE : UiTheme.COLOR_CHARCOAL);
				g.drawString(this.choices[i], cellX, top + i / cols * lineHeight);
			}
		}
	}
}
