package unnamed;

/**
 * A media item made from data (ModelFactory.parseStream).
 */
public abstract class MediaSource implements MediaResource {
}
