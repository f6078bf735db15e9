package unnamed;

public class TransitionState {
    public boolean isReady() { return false; }
    public void reset() { }
}
