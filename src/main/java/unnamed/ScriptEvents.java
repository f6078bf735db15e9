package unnamed;

import java.util.Vector;

/** The game-wide script events (like on_ensei_return) handed to the running scripts. */
public class ScriptEvents {
    private static final ScriptEvents INSTANCE = new ScriptEvents();
    /** Each entry is Object[]{event name, arguments}. */
    public final Vector fired = new Vector();

    public static ScriptEvents get() {
        return INSTANCE;
    }

    public void fire(String event, Object[] args) {
        fired.addElement(new Object[] {event, args});
        if (ScriptRunner.instance != null && AreaData.get().script != null) {
            ScriptRunner.instance.call(AreaData.get().script, event, args);
        }
    }
}
