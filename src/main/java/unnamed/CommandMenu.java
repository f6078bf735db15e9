package unnamed;

/**
 * The battle's command ring: one icon and label per command, some disabled, one selected. It
 * opens and closes, and wraps around from the last command to the first when wrapAround is set.
 */
public class CommandMenu extends ActionSource {
    public final Drawable2[] icons;
    public final String[] labels;
    /** Set for a command that is greyed out (the battle bar sets it: an item missing, etc.). */
    public boolean[] enabled;
    public boolean wrapAround;
    public ChoicePanel2 panel;
    private int selected;
    private boolean open;
    private boolean locked;
    private int anchorX, anchorY;

    public CommandMenu(Drawable2[] icons, String[] labels) {
        this.icons = icons;
        this.labels = labels;
        this.enabled = new boolean[labels.length];
    }

    public void setPanel(ChoicePanel2 panel) { this.panel = panel; }

    public void setPosition(int x, int y) {
        anchorX = x;
        anchorY = y;
        posX = x;
        posY = y;
    }

    public void snapToAnchor() {
        posX = anchorX;
        posY = anchorY;
    }

    /** Opens the menu; it takes the input. */
    public void open() {
        open = true;
        visible = true;
        focusable = true;
        activate();
    }

    public void hide() {
        super.hide();
        open = false;
    }

    public boolean isOpen() { return open; }
    public boolean isLocked() { return locked; }
    public void setLocked(boolean locked) { this.locked = locked; }

    public void reset() {
        selected = 0;
        locked = false;
    }

    public int getSelectedIndex() { return selected; }

    /** Moves the selection by step over the commands not greyed out. */
    public void move(int step) {
        int n = labels.length;
        for (int k = 1; k <= n; k++) {
            int i = selected + step * k;
            if (!wrapAround && (i < 0 || i >= n)) return;
            i = ((i % n) + n) % n;
            if (!enabled[i]) {
                selected = i;
                return;
            }
        }
    }

    /** The frame's keys: up and down turn the ring, select chooses the command. */
    protected void handleInput() {
        Input in = FrameInfo.instance;
        if (in.isConfirmPressed()) {
            choose();
        } else if (in.isKeyPressed(FrameInfo.KEY_UP)) {
            move(-1);
        } else if (in.isKeyPressed(FrameInfo.KEY_DOWN)) {
            move(1);
        }
    }

    /**
     * Chooses the selected command (unless greyed out) and tells the listener. The lock marks a
     * command chosen this turn; a list's Back leaves the menu to take another.
     */
    public void choose() {
        if (!open || enabled[selected]) return;
        locked = true;
        fireEvent(1, selected);
    }
}
