package unnamed;

/**
 * the device's files (the engine's model lookup).
 */
public class FileStore extends ModelLookup {
}
