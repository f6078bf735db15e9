package unnamed;

/** The full-screen menu that is showing over the field, if any. */
public class ActiveScreen {
    public static ActiveScreen instance;
    private boolean active;

    public void setActive(boolean active) {
        this.active = active;
        instance = active ? this : (instance == this ? null : instance);
    }

    public boolean isActive() {
        return active;
    }
}
