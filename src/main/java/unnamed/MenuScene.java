package unnamed;

/**
 * A stack of text list boxes for the debug and edit menus: each confirmed choice may open the
 * next box to the right, cancel closes the top box, and the scene ends when the last one closes.
 * A pushed sub-menu takes the keys until it ends.
 */
public class MenuScene extends TransientTask {
	public ListBox[] boxes;
	public ListBox[] menus;
	public int depth;
	public int cancelKey = -1;
	public int menuKey = -1;
	private TransientTask sub;

	public MenuScene(int maxDepth) {
		this.boxes = new ListBox[maxDepth];
		this.menus = this.boxes;
	}

	/** Opens a box on top of the stack, right of the one below. */
	public void addMenu(ListBox box) {
		if (this.depth > 0) {
			ListBox below = this.boxes[this.depth - 1];
			box.x = below.x + CanvasUtil.scaleX(16);
			box.y = below.y + CanvasUtil.scaleX(8);
		}
		this.boxes[this.depth++] = box;
	}

	/** A box goes on the stack; any other task runs as a sub-menu until it ends. */
	public void push(TransientTask task) {
		if (task instanceof ListBox) {
			addMenu((ListBox) task);
		} else {
			this.sub = task;
		}
	}

	public void popMenu() {
		if (this.depth > 0) {
			this.boxes[--this.depth] = null;
		}
	}

	public ListBox currentBox() {
		return this.depth > 0 ? this.boxes[this.depth - 1] : null;
	}

	public boolean isCurrentSelected(String text) {
		return this.depth > 0 && currentBox().isSelected(text);
	}

	public boolean atFirstLevel(String text) {
		return atPath(new String[] { text });
	}

	/** The stack is exactly as deep as the path and each box has the named choice (null: any). */
	public boolean atPath(String... path) {
		return this.depth == path.length && matchesSelection(path);
	}

	/** The boxes from the bottom have the named choices (null: any). */
	public boolean matchesSelection(String... path) {
		if (this.depth < path.length) {
			return false;
		}
		for (int i = 0; i < path.length; i++) {
			if (path[i] != null && !this.boxes[i].isSelected(path[i])) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void update(AdManager manager) {
		onUpdate(manager);
	}

	/** Draws the boxes, then the sub-menu. */
	public void onUpdate(AdManager manager) {
		for (int i = 0; i < this.depth; i++) {
			this.boxes[i].update(manager);
		}
		if (this.sub != null) {
			this.sub.update(manager);
		}
	}

	@Override
	public void onTick(AdManager manager, FrameInfo frame) {
		onControl(manager, frame);
	}

	/** The top box or the sub-menu takes the keys; a box that ends is closed. */
	public void onControl(AdManager manager, FrameInfo frame) {
		if (this.sub != null) {
			this.sub.onTick(manager, frame);
			if (!this.sub.isActive()) {
				this.sub.dispose();
				this.sub = null;
			}
			return;
		}
		ListBox top = currentBox();
		if (top != null) {
			top.onTick(manager, frame);
			if (!top.isActive()) {
				popMenu();
			}
		}
	}

	@Override
	public boolean isActive() {
		return this.depth > 0 || this.sub != null;
	}
}
