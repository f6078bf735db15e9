package unnamed;

public class BaseScreen {
    public MenuButton[] getFrames() { return null; }
    public int getPhase() { return 0; }
    public boolean isSettled() { return false; }
    public void snapToAnchor() { }
    public void startClosing() { }
    public void startOpening() { }
}
