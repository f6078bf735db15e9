package unnamed;

/**
 * A failure of the engine's resources (a missing or broken archive entry).
 */
public class GameException extends Exception {
    public GameException(String message) {
        super(message);
    }
}
