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
	private ActionListener listener;
	public boolean modal;
	public boolean dirty;

	// CHILDREN

	public void addChild(Component child) {
		if (child.host != null && child.host != this) {
			child.host.removeChild(child);
		}
		if (!this.children.contains(child)) {
			this.children.addElement(child);
		}
		child.host = this;
	}

	public void add(Component child) {
		addChild(child);
	}

	public void removeChild(Component child) {
		if (child == null) {
			return;
		}
		this.children.removeElement(child);
		if (this.focusedChild == child) {
			this.focusedChild = null;
			focusTop();
		}
		if (child.host == this) {
			child.host = null;
		}
	}

	public void remove(Component child) {
		removeChild(child);
	}

	public int childCount() {
		return this.children.size();
	}

	public int getChildCount() {
		return childCount();
	}

	public Component getChild(int index) {
		return (Component) this.children.elementAt(index);
	}

	public Component childAt(int index) {
		return getChild(index);
	}

	public int indexOfChild(Component child) {
		return this.children.indexOf(child);
	}

	/** The last child added, or null. */
	public Component getTopChild() {
		return this.children.isEmpty() ? null : (Component) this.children.lastElement();
	}

	public Component getActiveChild() {
		return getFocused();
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
		if (this.focusedChild != null && this.focusedChild != child) {
			this.focusedChild.blur();
		}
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

	/** Hands the focus to the last shown, focusable child. */
	private void focusTop() {
		for (int i = this.children.size() - 1; i >= 0; i--) {
			Component child = (Component) this.children.elementAt(i);
			if (child.visible && child.focusable) {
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

	/** Gives the focus back to the container's other children. */
	public void releaseFocus() {
		deactivate();
	}

	public void initialize() {
		this.visible = true;
		this.focusable = true;
		activate();
	}

	// EVENTS

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public void addListener(ActionListener listener) {
		setListener(listener);
	}

	public void addActionListener(ActionListener listener) {
		setListener(listener);
	}

	public void setActionListener(ActionListener listener) {
		setListener(listener);
	}

	public ActionListener getListener() {
		return this.listener;
	}

	/** Tells the listener: event type and its argument, with this widget as the source. */
	public void fireEvent(int type, int arg) {
		if (this.listener != null) {
			this.listener.onAction(this, type, arg);
		}
	}

	public void dispatch(int type, int arg) {
		fireEvent(type, arg);
	}

	public void notifyAction(int type, int arg) {
		fireEvent(type, arg);
	}

	// FRAME

	@Override
	protected void update() {
		onUpdate();
		handleInput();
	}

	/** Runs each frame the container is updated, before the input. */
	public void onUpdate() {
	}

	/** Without an override, the input goes on to the focused child. */
	@Override
	protected void handleInput() {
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
			drawChildren(g);
		}
	}

	/** A root paints its children here; others paint only themselves. */
	@Override
	protected void paint(Graphics g) {
		drawContent(g);
		if (this.host == null) {
			drawChildren(g);
		}
	}

	protected void drawContent(Graphics g) {
		render(g);
	}

	protected void render(Graphics g) {
		drawScreen(g);
	}

	protected void drawScreen(Graphics g) {
		paintContent(g);
	}

	protected void paintContent(Graphics g) {
	}

	public void drawChildren(Graphics g) {
		Object[] list = new Object[this.children.size()];
		this.children.copyInto(list);
		for (int i = 0; i < list.length; i++) {
			((Component) list[i]).draw(g);
		}
	}

	// OPEN AND CLOSE

	@Override
	public void show() {
		this.visible = true;
		this.focusable = true;
		activate();
		onShow();
	}

	/** Runs when the widget is shown. */
	public void onShow() {
		onOpen();
	}

	public void onOpen() {
		onEnter();
	}

	public void onEnter() {
	}

	/** Runs when a builder has set the widget up, and when the widget is dismissed. */
	public void onDismiss() {
	}

	/** Hides the widget and gives up the focus; the listener decides what follows. */
	public void close() {
		this.visible = false;
		this.focusable = false;
		releaseFocus();
		onClose();
	}

	public void onClose() {
		onExit();
	}

	public void onExit() {
		onLeave();
	}

	public void onLeave() {
		onRelease();
	}

	public void onRelease() {
	}

	public void release() {
		dispose();
	}

	@Override
	public void dispose() {
		Object[] list = new Object[this.children.size()];
		this.children.copyInto(list);
		for (int i = 0; i < list.length; i++) {
			((Component) list[i]).dispose();
		}
		this.children.removeAllElements();
		this.focusedChild = null;
	}

	public void destroy() {
		dispose();
	}
}
