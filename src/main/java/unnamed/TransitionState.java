package unnamed;

/** A screen transition: ready once it has run its frames. */
public class TransitionState {
    public int frames = 8;
    private int elapsed;

    public void tick() {
        elapsed++;
    }

    public boolean isReady() {
        return elapsed >= frames;
    }

    public void reset() {
        elapsed = 0;
    }
}
