package unnamed;

/** A list of units to pick for a command (the party deck or the normal list). */
public class SelectionList extends ActionSource {
    public static final int STATE_NORMAL = 0;
    public static final int MODE_DECK = 1;

    public final int mode;
    public final Object party;
    public final Object game;
    public final Object session;
    public final StatusBar[] statusBars;
    public boolean closing;
    private int selected;

    public SelectionList(int mode, Object party, Object game, Object session, StatusBar[] statusBars) {
        this.mode = mode;
        this.party = party;
        this.game = game;
        this.session = session;
        this.statusBars = statusBars;
        visible = false;
    }

    public void open() {
        visible = true;
        closing = false;
    }

    public void hide() {
        closing = true;
        super.hide();
    }

    public boolean isVisible() { return visible && !closing; }
    public int getSelected() { return selected; }

    public void choose(int i) {
        selected = i;
        fireEvent(1, i);
    }
}
