package unnamed;

/**
 * The end of the engine's setup (DojaSystem.init): the engine's display takes its size from
 * the activity's window, which the launcher has set up by now.
 */
public class SystemInitializer {
    public static void init() {
        ((DisplaySize) GameEngine.instance.renderState).updateSize();
    }
}
