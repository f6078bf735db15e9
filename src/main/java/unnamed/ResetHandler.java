package unnamed;

/** Runs a requested reset of the player's progress. */
public class ResetHandler {
    public static void run() {
        GameData.instance.reset();
        Stages.instance.step = 0;
    }
}
