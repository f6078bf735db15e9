package unnamed;

/**
 * The sound settings of a channel (SetupFactory.createSoundSettings).
 */
public class SoundSettings {
}
