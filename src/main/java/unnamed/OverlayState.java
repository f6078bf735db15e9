package unnamed;

/**
 * The overlay window over the world (a page or notice shown above the scene); while it is open it
 * holds one entry of the event queue.
 */
public class OverlayState {
    public static final OverlayState instance = new OverlayState();
    private boolean open;

    public boolean isOpen() {
        return this.open;
    }
}
