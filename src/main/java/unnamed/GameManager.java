package unnamed;

/** The game as the debug menu drives it: it runs the build's debug action. */
public interface GameManager {
    void runDebugAction();
}
