package unnamed;

import java.util.Vector;

/**
 * A widget that holds other widgets and fires events to its listener. Children are drawn in the
 * order they were added; the focused child gets the frame's input, and without one the container
 * handles the input itself. A container with no host is a root: painting it paints its children.
 */
public class ActionSource extends Component {
	private final Vector children = new Vector();
	private Component focusedChild;
	/** the children that have had the focus, the latest last */
	private final Vector focusHistory = new Vector();
	private ActionListener listener;
	private final Vector moreListeners = new Vector();
	public boolean modal;
	/** set when the widget was dismissed, cleared when it is shown again */
	public boolean dismissed;
	public boolean ready;
	public boolean refresh;
	public boolean animated;
	public boolean autoScroll;
	public boolean autoSize;
	public boolean fixedLayout;
	public boolean hasBackground = true;
	public boolean ignoreInput;
	/** false for a panel that only shows (the world's status bar, its intro text): it never takes the input */
	public boolean interactive = true;
	public boolean invisible;
	public boolean locked;
	public boolean pinned;
	public boolean cancelable;
	public boolean scrollable;
	public boolean scrollEnabled;
	public boolean editable;
	public boolean skippable;
	public boolean enabled = true;
	public int layer;
	public int maxWidth;
	public int minWidth;
	public int preferredWidth;
	public int preferredHeight;
	public int baseX;
	public int baseY;
	public int offsetX;
	public int offsetY;
	public int drawOffsetX;
	public int drawOffsetY;
	public int paddingX;
	public int paddingY;
	public int topMargin;
	public int bottomMargin;
	/** the renderer of the frame and scroll bar, as set by setContext */
	public Context2 scrollbar;
	/** the child being drawn, and whether it closed in its draw (it is released once drawn) */
	private Component drawing;
	private boolean closedInDraw;

	// CHILDREN

	public void addChild(Component child) {
		if (child.host != null && child.host != this) {
			child.host.removeChild(child);
		}
		if (!this.children.contains(child)) {
			this.children.addElement(child);
		}
		child.host = this;
		// a container that opened a window of its own (PlayerDialog's loading line) takes the input
		if (child instanceof ActionSource && ((ActionSource) child).getFocused() != null) {
			child.activate();
		}
	}

	/** Adds the child; one that is shown already (it opened itself) takes the input. */
	public void add(Component child) {
		addChild(child);
		if (child.focusable) {
			child.activate();
		}
	}

	/** Adds the child at the place given among the others (0 is drawn first). */
	public void add(int index, Component child) {
		addChild(child);
		this.children.removeElement(child);
		this.children.insertElementAt(child, Math.min(index, this.children.size()));
	}

	/** A child that slides to its place; a plain container just holds it. */
	public void addMover(Component mover) {
		addChild(mover);
	}

	public void removeChild(Component child) {
		if (child == null) {
			return;
		}
		this.children.removeElement(child);
		this.focusHistory.removeElement(child);
		if (this.focusedChild == child) {
			this.focusedChild = null;
			focusTop();
		}
		if (child.host == this) {
			child.host = null;
		}
	}

	/** Puts the widget on top of the container and gives it the input. */
	public void push(Component child) {
		addChild(child);
		child.show();
	}

	public int childCount() {
		return this.children.size();
	}

	public Component getChild(int index) {
		return (Component) this.children.elementAt(index);
	}

	public int indexOfChild(Component child) {
		return this.children.indexOf(child);
	}

	/** The last child added, or null. */
	public Component getTopChild() {
		return this.children.isEmpty() ? null : (Component) this.children.lastElement();
	}

	// FOCUS

	/** The child that gets input, or null when none is shown. */
	public Component getFocused() {
		Component child = this.focusedChild;
		if (child != null && (!child.visible || !this.children.contains(child))) {
			this.focusedChild = null;
			focusTop();
			child = this.focusedChild;
		}
		return child;
	}

	void setFocus(Component child) {
		if (!takesInput(child)) {
			return;
		}
		if (this.focusedChild != null && this.focusedChild != child) {
			this.focusedChild.blur();
		}
		this.focusHistory.removeElement(child);
		this.focusHistory.addElement(child);
		this.focusedChild = child;
		child.focus();
	}

	void clearFocus(Component child) {
		if (this.focusedChild == child) {
			child.blur();
			this.focusedChild = null;
			focusTop();
		}
	}

	/** No child has the input until one is activated again. */
	public void clearFocus() {
		if (this.focusedChild != null) {
			this.focusedChild.blur();
			this.focusedChild = null;
		}
		this.focusHistory.removeAllElements();
	}

	private static boolean takesInput(Component child) {
		return !(child instanceof ActionSource) || ((ActionSource) child).interactive;
	}

	/**
	 * Gives the focus back to the child that had it last and is still shown; else to none. The
	 * world's command bar is activated, not shown: it takes the keys back while it is open.
	 */
	private void focusTop() {
		for (int i = this.focusHistory.size() - 1; i >= 0; i--) {
			Component child = (Component) this.focusHistory.elementAt(i);
			boolean open = child.focusable || child instanceof MainMenuScreen2 && ((MainMenuScreen2) child).isOpen();
			if (child.visible && open && takesInput(child) && this.children.contains(child)) {
				this.focusedChild = child;
				child.focus();
				return;
			}
		}
	}

	public boolean isFocused() {
		if (this.host == null) {
			return this.focused || this.focusable;
		}
		return this.host.focusedChild == this && this.host.isFocused();
	}

	@Override
	public boolean activate() {
		if (this.host == null) {
			this.focusable = true;
			this.focused = true;
			return this.visible;
		}
		return super.activate();
	}

	public void initialize() {
		this.visible = true;
		this.focusable = true;
		activate();
	}

	// EVENTS

	/** One more listener: the widget itself and the owner that opened it both hear its events. */
	public void setListener(ActionListener listener) {
		addListener(listener);
	}

	public void addListener(ActionListener listener) {
		if (this.listener == null) {
			this.listener = listener;
		} else if (listener != this.listener && !this.moreListeners.contains(listener)) {
			this.moreListeners.addElement(listener);
		}
	}

	public ActionListener getListener() {
		return this.listener;
	}

	/** Tells the listener: event type and its argument, with this widget as the source. */
	public void fireEvent(int type, int arg) {
		if (this.listener != null) {
			this.listener.onChildEvent(this, type, arg);
		}
		Object[] more = new Object[this.moreListeners.size()];
		this.moreListeners.copyInto(more);
		for (int i = 0; i < more.length; i++) {
			((ActionListener) more[i]).onChildEvent(this, type, arg);
		}
	}

	/** The widget's new state (a window's end, an answer), told to the listener as that event type. */
	public void setState(int state, int arg) {
		fireEvent(state, arg);
	}

	// LAYOUT

	public void setContext(Context2 context) {
		this.context = context;
		this.scrollbar = context;
	}

	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	/** Padding inside the frame: left, top, right, bottom. */
	public void setInsets(int left, int top, int right, int bottom) {
		this.padLeft = this.paddingLeft = left;
		this.padTop = this.paddingTop = top;
		this.padRight = this.paddingRight = right;
		this.padBottom = this.paddingBottom = bottom;
	}

	/** Marks the layout stale and lays out again at once. */
	public void relayout() {
		this.needsLayout = true;
		layout();
	}

	/** The on-screen touch buttons (cursor, confirm, cancel, menu) the widget shows while open. */
	public void createFrames(boolean[] flags) {
	}

	/** Input waits while this says so; a widget with a hold delay overrides it. */
	protected boolean tickHold() {
		return false;
	}

	// FRAME

	@Override
	protected void update() {
		onUpdate();
		updateTimer();
		// a shown child with the focus (a sub-window) takes the input, else the container's own handler
		Component child = getFocused();
		if (child != null) {
			handleAction();
			child.update();
		} else {
			handleInput();
		}
	}

	/** The container's own reaction to the frame's keys. */
	public void handleAction() {
	}

	/** Runs each frame the container is updated, before the input: timers count down here. */
	protected void updateTimer() {
	}

	/** Runs each frame the container is updated, before the input. */
	public void onUpdate() {
	}

	/** The container acts on the frame's keys, then the input goes on to the focused child. */
	@Override
	protected void handleInput() {
		handleAction();
		Component child = getFocused();
		if (child != null) {
			child.update();
		}
	}

	@Override
	public void tick() {
		if (this.visible) {
			update();
		}
	}

	@Override
	public void draw(Graphics g) {
		if (this.visible) {
			this.screenX = this.x;
			this.screenY = this.y;
			paint(g);
			if (this.host != null) {
				drawChildren(g);
			}
			drawOverlay(g);
		}
	}

	/** Drawn after the children, over them. */
	public void drawOverlay(Graphics g) {
	}

	/** A root paints its children here; others paint only themselves. */
	@Override
	protected void paint(Graphics g) {
		paintFrame(g);
		if (this.host == null) {
			drawChildren(g);
		}
	}

	protected void paintFrame(Graphics g) {
	}

	public void drawChildren(Graphics g) {
		Object[] list = new Object[this.children.size()];
		this.children.copyInto(list);
		for (int i = 0; i < list.length; i++) {
			this.drawing = (Component) list[i];
			this.drawing.draw(g);
			this.drawing = null;
			if (this.closedInDraw) {
				this.closedInDraw = false;
				((ActionSource) list[i]).onExit();
			}
		}
	}

	// OPEN AND CLOSE

	@Override
	public void show() {
		this.dismissed = false;
		this.visible = true;
		this.focusable = true;
		activate();
		onShow();
	}

	/** Opens the widget (shown, with the input) and runs when it is shown. */
	public void onShow() {
		this.dismissed = false;
		this.visible = true;
		this.focusable = true;
		activate();
		onEnter();
	}

	public void onEnter() {
	}

	/** Runs when the widget's items are disposed. */
	protected void disposeItems() {
	}


	/**
	 * Hides the widget and gives up the focus; the listener decides what follows. A widget that
	 * closes in its own draw (its closing slide ended) is released once its children are drawn.
	 */
	public void close() {
		this.visible = false;
		this.focusable = false;
		deactivate();
		if (this.host != null && this.host.drawing == this) {
			this.host.closedInDraw = true;
		} else {
			onExit();
		}
	}

	/** Closes the widget (a form, its list, a message, a menu), as close. */
	public void onClose() {
		close();
	}

	/** Opens the widget as onDismiss does (its overrides build what it shows). */
	public void open() {
		onDismiss();
	}

	/** Runs once when the widget has closed; it runs onLeave, which runs onRelease. */
	public void onExit() {
		onLeave();
	}

	public void onLeave() {
		onRelease();
	}

	public void onRelease() {
	}

	/** Disposes the children and leaves the host. */
	@Override
	public void dispose() {
		Object[] list = new Object[this.children.size()];
		this.children.copyInto(list);
		for (int i = 0; i < list.length; i++) {
			((Component) list[i]).dispose();
		}
		this.children.removeAllElements();
		this.focusedChild = null;
		this.focusHistory.removeAllElements();
		disposeItems();
		if (this.host != null) {
			this.host.removeChild(this);
		}
	}
}
