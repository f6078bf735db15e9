package unnamed;

/** A part of the field scene that is updated each frame while it is active. */
public class BaseState implements Updatable {
    public boolean isActive() {
        return true;
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
