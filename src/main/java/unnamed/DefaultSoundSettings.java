package unnamed;

/**
 * The sound settings a channel starts with.
 */
public class DefaultSoundSettings extends SoundSettings {
}
