package unnamed;

import android.view.KeyEvent;

/**
 * The game-pad mode of devices with a slide-out pad (shown in landscape): while it is on, the
 * pad's keys are followed here as bits of the game's key numbers (see GameInput.keyStateMap).
 */
public class ProgressIndicator {
    public static ProgressIndicator indicator;
    private int held;
    private boolean visible = true;

    public ProgressIndicator() {
        indicator = this;
    }

    /** Ends the pad mode. */
    public static void hide() {
        indicator = null;
    }

    public synchronized void handleKey(KeyEvent event) {
        Integer key = GameInput.keyStateMap.get(event.getKeyCode());
        if (key == null) return;
        if (event.getAction() == KeyEvent.ACTION_DOWN) this.held = KeyStateUtil.setBit(this.held, key, true);
        else if (event.getAction() == KeyEvent.ACTION_UP) this.held = KeyStateUtil.setBit(this.held, key, false);
    }

    /** True while a key of the mask is held. */
    public synchronized boolean isKeyHeld(int mask) {
        return (this.held & mask) != 0;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
