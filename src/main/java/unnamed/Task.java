package unnamed;

/**
 * A handler that a screen registers with the session (Settings.register) while it waits on an
 * exchange; the session runs it each frame until it is unregistered.
 */
public interface Task extends Updatable {
}
