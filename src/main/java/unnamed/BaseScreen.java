package unnamed;

/**
 * A window that opens and closes over a duration. Phase 0 is at rest (settled open or shut),
 * 1 opening, 2 closing; scaleByPhase gives a value grown with the open fraction. It draws its
 * content through render, paint and drawContent, in that order.
 */
public class BaseScreen extends ActionSource {
    public boolean shown;
    public boolean cancelable = true;
    protected int phase;
    protected int elapsed;
    protected int duration = 200;
    private boolean settled;
    private int anchorX, anchorY, anchorW, anchorH;
    private float fade = 1f;
    private MenuButton[] frames = new MenuButton[0];

    public int getPhase() { return phase; }
    /** True when at rest open. */
    public boolean isSettled() { return settled; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public MenuButton[] getFrames() { return frames; }
    public void setFrames(MenuButton[] frames) { this.frames = frames; }
    public boolean isHidden() { return !shown; }
    public void setFade(float fade) { this.fade = fade; }
    public float getFade() { return fade; }

    public void setAnchor(int x, int y, int w, int h) {
        anchorX = x;
        anchorY = y;
        anchorW = w;
        anchorH = h;
    }

    /** Moves the window onto its anchor at once. */
    public void snapToAnchor() {
        setBounds(anchorX, anchorY, anchorW, anchorH);
    }

    public void startOpening() {
        shown = true;
        visible = true;
        settled = false;
        phase = 1;
        elapsed = 0;
    }

    public void startClosing() {
        shown = false;
        settled = false;
        phase = 2;
        elapsed = 0;
    }

    /** Opens the window and tells the listener it is open (11, as AnimatedWidget's opening). */
    public void open() {
        startOpening();
        onEnter();
        fireEvent(11, 0);
    }

    public void hideImmediately() {
        shown = false;
        visible = false;
        settled = false;
        phase = 0;
    }

    /** value scaled by how far the window is open (0 shut, value fully open). */
    public int scaleByPhase(int value) {
        float t = duration <= 0 ? 1f : Math.min(1f, elapsed / (float) duration);
        if (phase == 1) return (int) (value * t);
        if (phase == 2) return (int) (value * (1f - t));
        return settled ? value : 0;
    }

    public void tick() {
        super.tick();
        if (phase != 0) {
            elapsed += Math.max(1, AdManager.frameDelta);
            if (elapsed >= duration) {
                settled = phase == 1;
                if (phase == 2) visible = false;
                phase = 0;
            }
        }
    }

    public void draw(Graphics g) {
        if (!visible) return;
        Canvas2 c = g instanceof Canvas2 ? (Canvas2) g : new Canvas2(g.canvas);
        render(c);
        paint(c);
        drawContent(c);
        super.draw(g);
    }

    protected void render(Canvas2 c) {
    }

    protected void paint(Canvas2 c) {
    }

    protected void drawContent(Canvas2 c) {
    }
}
