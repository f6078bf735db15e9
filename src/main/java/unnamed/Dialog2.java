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

    /**
     * The frame's keys: a choice window's (kind 2) move its choice, Yes or No (back picks No and answers); confirm makes it the choice and tells the listener.
     * A message (kind 0) then closes, but a modal one (a wait) stays for its owner to close; a window with choices closes once answered only with autoClose.
     */
    public void handleInput() {
        FrameInfo input = FrameInfo.instance;
        boolean no = kind == 2 && input.isCancelPressed();
        if (kind == 2) selected = no ? 1 : ((selected + input.stepX() + input.stepY()) % 2 + 2) % 2;
        if (!no && !input.isConfirmPressed()) return;
        choice = selected;
        fireEvent(1, choice);
        if (autoClose || kind == 0 && !modal) close();
    }

    /** Shows the dialog over the parent. */
    public void show(ActionSource parent) {
        if (parent != null && getParent() != parent) parent.addChild(this);
        attach(parent);
    }

    /** Puts the dialog into the parent, where it takes the keys. */
    public void attach(ActionSource parent) {
        if (parent != null) parent.addChild(this);
        showing = true;
        visible = true;
        hidden = false;
        state = 1;
        choice = -1;
        activeDialog = this;
        focusable = true;
        activate();
    }

    public boolean isShowing() { return showing; }

    public void hide() {
        super.hide();
        hidden = true;
        showing = false;
    }

    /** Closes the dialog; one that was open tells the listener (5). */
    public void close() {
        boolean open = state == 1;
        showing = false;
        visible = false;
        state = 2;
        if (activeDialog == this) activeDialog = null;
        super.close();
        if (open) fireEvent(5, 0);
    }

    /** Its lines, then a choice window's (kind 2) Yes and No, the one picked lit. */
    @Override
    protected void paint(Graphics g) {
        int line = UiTheme.font.getHeight(), top = (Screen.getHeight() - line * (lines.length + 1)) / 2 + UiTheme.font.getAscent();
        g.setColor(UiTheme.COLOR_WHITE);
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 8, top + i * line);
        for (int i = 0; kind == 2 && i < Button2.CHOICES.length; i++) {
            g.setColor(i == selected ? UiTheme.COLOR_WHITE : UiTheme.COLOR_CHARCOAL);
            g.drawString(Button2.CHOICES[i], 8 + i * Screen.getWidth() / 2, top + lines.length * line);
        }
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
