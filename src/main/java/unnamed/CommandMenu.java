package unnamed;

/**
 * The battle's command ring: one icon and label per command, some disabled, one selected. It
 * opens and closes, and wraps around from the last command to the first when wrapAround is set.
 */
public class CommandMenu extends ActionSource {
    public final Drawable2[] icons;
    public final String[] labels;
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
        java.util.Arrays.fill(enabled, true);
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

    public void open() {
        open = true;
        visible = true;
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

    /** Moves the selection by step over the enabled commands. */
    public void move(int step) {
        int n = labels.length;
        for (int k = 1; k <= n; k++) {
            int i = selected + step * k;
            if (!wrapAround && (i < 0 || i >= n)) return;
            i = ((i % n) + n) % n;
            if (enabled[i]) {
                selected = i;
                return;
            }
        }
    }

    /** Chooses the selected command (when enabled) and tells the listener. */
    public void choose() {
        if (!open || locked || !enabled[selected]) return;
        locked = true;
        fireEvent(1, selected);
    }
}
