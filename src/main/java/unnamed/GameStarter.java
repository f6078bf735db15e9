package unnamed;

/**
 * The end of the engine's setup in the other build (BuildFlags.altMode): the same as the
 * Android build's (SystemInitializer).
 */
public class GameStarter {
    public static void start() {
        SystemInitializer.init();
    }
}
