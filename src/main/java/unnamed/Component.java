package unnamed;

/**
 * Base of every widget: a box at x/y with a size, drawn by paint, given the frame's input by
 * update while it has the focus, and fading by its alpha (0 clear to 255 solid). posX/posY is the
 * resting place a renderer draws at, screenX/screenY where it was last drawn on the screen.
 */
public class Component {
	public int x;
	public int y;
	public int width;
	public int height;
	// size fields some widgets keep their measured size in
	public int w;
	public int h;
	public int posX;
	public int posY;
	public int screenX;
	public int screenY;
	public int originX;
	public int originY;
	public int left;
	public int top;
	public int localX;
	public int localY;
	public int padLeft;
	public int padRight;
	public int padTop;
	public int padBottom;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int insetTop;
	public int insetBottom;
	public int insetLeft;
	public int marginX;
	public int marginY;
	public int scrollBarWidth;
	public int padding;
	public boolean visible = true;
	public boolean focusable;
	public boolean managed;
	public boolean active;
	public boolean clickable;
	public boolean inactive;
	public boolean needsLayout;
	/** set when the widget must be redrawn or measured again */
	public boolean dirty;
	public boolean stayOpen;
	public int id;
	public int type;
	public Object tag;
	public Object userData;
	/** the renderer that draws the widget's frame or background */
	public Context2 context;
	/** the container the widget was added to */
	public ActionSource host;
	protected boolean focused;
	public int alpha = 255;

	public int getWidth() {
		return this.width != 0 ? this.width : this.w;
	}

	public int getHeight() {
		return this.height != 0 ? this.height : this.h;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setBounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getAlpha() {
		return this.alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha < 0 ? 0 : (alpha > 255 ? 255 : alpha);
	}

	/** The colour a texture is tinted with: white at the widget's alpha. */
	public int getTint() {
		return (this.alpha << 24) | 0xFFFFFF;
	}

	/** The fill colour of a bar: the theme's panel colour at the widget's alpha. */
	public int getFill() {
		return (this.alpha << 24) | (UiTheme.COLOR_WHITE & 0xFFFFFF);
	}

	public ActionSource getParent() {
		return this.host;
	}

	public void draw(Graphics g) {
		if (this.visible) {
			layout();
			this.screenX = this.x;
			this.screenY = this.y;
			paint(g);
		}
	}

	protected void paint(Graphics g) {
	}

	/** Lays the widget out once after it was marked. */
	public void layout() {
		this.needsLayout = false;
	}

	/** Measures the widget again for what it shows (a label for its text); a plain one keeps its size. */
	public void updateLayout() {
	}

	/** Runs the frame's input while the widget has the focus. */
	protected void update() {
		handleInput();
	}

	protected void handleInput() {
	}

	public void tick() {
		update();
	}

	public boolean focus() {
		if (!this.visible) {
			return false;
		}
		this.focused = true;
		return true;
	}

	public void blur() {
		this.focused = false;
	}

	public boolean isActive() {
		return this.focused;
	}

	/** Makes the widget the one that gets input in its container. */
	public boolean activate() {
		if (!this.visible) {
			return false;
		}
		if (this.host != null) {
			this.host.setFocus(this);
		}
		return true;
	}

	public void deactivate() {
		if (this.host != null) {
			this.host.clearFocus(this);
		}
	}

	public void show() {
		this.visible = true;
		this.focusable = true;
		activate();
	}

	public void hide() {
		this.visible = false;
		deactivate();
	}

	/** Opens the widget: its owner calls it to show a sub-window (PartySelector does the same). */
	public void onDismiss() {
		show();
	}

	public void reset() {
	}

	public void restoreHold() {
	}

	public void dispose() {
	}
}
