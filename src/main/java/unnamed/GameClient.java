package unnamed;

import android.content.Context;

/**
 * The game's application as the engine runs it: made by name by the boot (StartupTask loads
 * the class "a"), started with start, resumed when the activity comes back, and asked by the
 * game to open pages and other apps (send: the engine's handleArgs).
 */
public abstract class GameClient {
    private static GameClient instance;

    protected GameClient() {
        instance = this;
    }

    /** The game's application; made (the class "a") if the boot has not made it yet. */
    public static synchronized GameClient getInstance() {
        if (instance == null) {
            try {
                Class.forName("a").getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no game application", e);
            }
        }
        return instance;
    }

    public Context getContext() {
        return DojaSystem.activity;
    }

    /** Starts the game on a thread of its own. */
    public void start() {
        Thread t = new Thread(this::run2, "game");
        t.start();
    }

    /** The game's start: what it does on its thread. */
    public abstract void run2();

    /** The activity came back to the front. */
    public void resume() {
        if (AdManager.instance != null) AdManager.instance.resume();
    }

    /** Asks the engine to open a page or another app (type, arguments). */
    public void send(int type, String[] args) {
        GameEngine.instance.handleArgs(type, args);
    }
}
