package unnamed;

/** Puts the world tables back to their starting state when a new game begins. */
public class Startup {
    public static void run() {
        Stats.instance.clear();
        ScriptState.instance.reset();
        ActorList.instance.clear();
    }
}
