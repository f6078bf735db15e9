/*
 * Placeholder display settings: every setter ignores its arguments, and every getter returns false
 * or zero whatever was set before.
 */
package unnamed;

public class DisplayOptions {
    public void setEnabled(boolean enabled) {
    }

    public boolean isEnabled() {
        return false;
    }

    public void setSize(int i, int r) {
    }

    public int getMode() {
        return 0;
    }

    public void setMode(int mode) {
    }

    public void setLocked(boolean b) {
    }

    public int getCount() {
        return 0;
    }
}
