package unnamed;

/**
 * The sound settings of the game: music and effects on, at a volume (0 to 100).
 */
public class SoundSettings {
    public boolean musicOn = true;
    public boolean effectsOn = true;
    public int volume = 100;
}
