package unnamed;

/** Sound effects by name, played through SoundPlayer2. */
public class Sound {
    public static final Sound instance = new Sound();

    public void play(String name) {
        SoundPlayer2.instance.play(name);
    }
}
