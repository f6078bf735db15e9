package unnamed;

/**
 * How this build of the engine runs: altMode picks the other sound players and start
 * (GameStarter); instance is the debug settings page's state while it is shown.
 *
 * A scene's background music is one of these too (a task in the scene's list): the title's
 * (archive and path) or the map's (its music's name), the latest made being instance and bgm.
 * It is started (play, apply), paused and resumed; the game ships no music data, so what it
 * keeps is which track plays and whether it is playing.
 */
public class BuildFlags implements Updatable {
    public static boolean altMode = false;
    public static BuildFlags instance;
    /** The music of the running scene. */
    public static BuildFlags bgm;
    /** Set when the settings page is left without confirming. */
    public boolean cancelled;

    /** The title's track in the title's music file. */
    public final int titleTrack = 0;
    public Archive archive;
    public String name;
    /** The track playing, -1 before it starts. */
    public int track = -1;
    public boolean playing;

    public BuildFlags() {
    }

    public BuildFlags(Archive archive, String name) {
        this.archive = archive;
        this.name = name;
        instance = bgm = this;
    }

    public BuildFlags(String name) {
        this(Archive.getDefault(), name);
    }

    public void play(int track) {
        this.track = track;
        this.playing = true;
    }

    /** Starts the scene's music from its first track. */
    public void apply() {
        play(0);
    }

    public void pause() {
        this.playing = false;
    }

    public void resume() {
        if (this.track >= 0) this.playing = true;
    }

    @Override
    public void update(AdManager manager) {
    }

    @Override
    public void dispose() {
        this.playing = false;
        if (bgm == this) bgm = null;
    }
}
