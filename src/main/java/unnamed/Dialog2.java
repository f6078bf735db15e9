package unnamed;

/**
 * A message or choice window: lines of text or items to pick from, the choice made, and how it
 * behaves (modal, closing by itself, kept open). Kinds: 0 message, 1 yes/no, 2 menu.
 */
public class Dialog2 extends ActionSource {
    /** The dialog the static show calls put up last. */
    public static Dialog2 activeDialog;

    public int kind;
    public int mode;
    public int tag;
    public int state;
    public int choice = -1;
    public int posY;
    public int padX, padY;
    public int spacing;
    public int layoutMode;
    public boolean autoClose;
    public boolean important;
    public boolean centered;
    public boolean sticky;
    public boolean hidden;
    public boolean keepOpen;
    public boolean blocking;
    public String[] lines = new String[0];
    public Object[] options = new Object[0];
    public Object content;
    public Object owner;
    public Style style;
    private int selected;
    private boolean showing;

    public Dialog2(int kind) {
        this.kind = kind;
    }

    public Dialog2() {
        this(0);
    }

    /** Puts up a dialog of the kind with the lines for the listener. */
    public static Dialog2 show(int kind, String[] lines, KeyListener listener) {
        Dialog2 d = new Dialog2(kind);
        d.setLines(lines);
        d.owner = listener;
        d.showing = true;
        activeDialog = d;
        return d;
    }

    public static Dialog2 showMessage(int kind, String text, Object owner) {
        Dialog2 d = show(kind, new String[] {text}, null);
        d.owner = owner;
        return d;
    }

    public void setType(int kind) { this.kind = kind; }
    public void setPosition(int x, int y) { this.posX = x; this.posY = y; }
    public void setMode(int mode) { this.mode = mode; }
    public void setLayoutMode(int mode) { this.layoutMode = mode; }
    public void setSpacing(int spacing) { this.spacing = spacing; }
    public void setStyle(Style style) { this.style = style; }
    public void setOwner(Object owner) { this.owner = owner; }
    public void setContent(Object content) { this.content = content; }
    public void setLines(String[] lines) { this.lines = lines; }
    public void setMessage(String text) { this.lines = new String[] {text}; }
    public void setText(Object text) { setMessage(String.valueOf(text)); }

    public void setItems(String[] items) {
        this.options = items;
        selected = 0;
    }

    public void setOptions(Object[] options) {
        this.options = options;
        selected = 0;
    }

    public void select(int i) { selected = i; }
    public int getIndex() { return selected; }

    /** The choice made (-1 while none). */
    public int getSelection() { return choice; }

    /** Makes the current item the choice and tells the listener. */
    public void handleInput() {
        choice = selected;
        fireEvent(1, choice);
        if (autoClose) close();
    }

    /** Shows the dialog over the parent. */
    public void show(ActionSource parent) {
        if (parent != null && getParent() != parent) parent.addChild(this);
        attach(parent);
    }

    public void attach(ActionSource parent) {
        showing = true;
        visible = true;
        hidden = false;
        state = 1;
        choice = -1;
        activeDialog = this;
    }

    public boolean isShowing() { return showing; }

    public void hide() {
        super.hide();
        hidden = true;
        showing = false;
    }

    public void close() {
        showing = false;
        visible = false;
        state = 2;
        if (activeDialog == this) activeDialog = null;
        super.close();
    }

    public void fitSize() {
        int longest = 0;
        for (String l : lines) longest = Math.max(longest, l.length());
        width = longest * 8 + 2 * padX;
        height = Math.max(lines.length, options.length) * 16 + 2 * padY;
    }

    public void dispose() {
        close();
        super.dispose();
    }
}
