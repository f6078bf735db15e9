package unnamed;

/**
 * The media item of the base factory: it holds nothing playable.
 */
public class MediaSourceImpl extends MediaSource {
    @Override
    public boolean isValid() {
        return false;
    }
}
