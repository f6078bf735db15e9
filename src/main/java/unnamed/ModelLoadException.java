package unnamed;

/**
 * Media data that cannot be loaded.
 */
public class ModelLoadException extends RuntimeException {
    public ModelLoadException() {
        super("cannot load");
    }
}
