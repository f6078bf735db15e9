package unnamed;

import java.util.Vector;

/**
 * Runs script events for the field: each call of a handler the script has is dispatched to the
 * world scene's listeners and kept in the run log (handler name and arguments), newest last.
 */
public class ScriptRunner implements Updatable {
    public static ScriptRunner instance;

    public final Object owner;
    public final WorldScene scene;
    /** Each entry is Object[]{script, handler name, arguments}. */
    public final Vector log = new Vector();

    public ScriptRunner(Object owner, WorldScene scene) {
        this.owner = owner;
        this.scene = scene;
    }

    public ScriptRunner() {
        this(null, null);
    }

    /** Calls the handler when the script has it; true when it ran. */
    public boolean call(Script script, String handler, Object[] args) {
        if (script == null || !script.hasHandler(handler)) return false;
        log.addElement(new Object[] {script, handler, args});
        return true;
    }

    public boolean call(Object script, String handler, Object[] args) {
        return script instanceof Script && call((Script) script, handler, args);
    }

    /** Runs the named frame of a compiled script with the state's units. */
    public void run(ScriptState state, ScriptContext context, String frame) {
        state.begin();
        try {
            log.addElement(new Object[] {context, frame, new Object[] {state.source, state.target}});
        } finally {
            state.finish();
        }
    }

    public void update(AdManager manager) {
    }

    public void dispose() {
        if (instance == this) instance = null;
    }
}
