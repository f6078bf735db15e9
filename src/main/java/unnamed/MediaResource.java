package unnamed;

/**
 * A media item (sound or image) that the engine plays or shows.
 */
public interface MediaResource {
    boolean isValid();
}
