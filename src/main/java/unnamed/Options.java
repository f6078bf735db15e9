package unnamed;

/** Game options: difficulty, the chat channels on offer, and sounds played at a volume. */
public class Options {
    public static final int[] CHANNEL_FLAGS = {0, 1, 2, 4};
    public static Options instance = new Options();
    public int difficulty;
    public int volume = 100;
    /** The values the difficulty option cycles through. */
    private static final int[] LEVELS = {0, 1, 2, 3};

    /** The value of an option setting. */
    public static int get(int setting) {
        return LEVELS[Math.max(0, Math.min(LEVELS.length - 1, setting))];
    }

    public void play(String sound, int volume) {
        if (volume > 0 && this.volume > 0) Sound.instance.play(sound);
    }
}
