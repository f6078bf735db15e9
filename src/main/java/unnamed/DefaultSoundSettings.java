package unnamed;

/**
 * The sound settings a channel starts with: music and effects on, full volume.
 */
public class DefaultSoundSettings extends SoundSettings {
}
