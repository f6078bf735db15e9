package unnamed;

/**
 * the engine's marker on Android.
 */
public class SoundManager extends DefaultMarker {
}
