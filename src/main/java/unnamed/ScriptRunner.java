package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

/**
 * Runs script events for the field: a handler the script has makes its calls on the world scene
 * (its window makers, by name) or, for startBattle, on the field's battle; a skill's script makes
 * its calls on the unit it is used on; each run is kept in
 * the run log (handler name and arguments), newest last.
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
        String[][] calls = script.calls(handler);
        for (int i = 0; i < calls.length; i++) make(calls[i][0].equals("startBattle") ? (Object) Battle2.main : scene, calls[i]);
        return true;
    }

    /**
     * Makes one call (its name, then its arguments): AdManager and Actor parameters get the game
     * and the player, an Actor2 the unit, an Archive the map's area pack; the others take the arguments in order (an
     * array's items separated by ","), a type that a string can't give null.
     */
    private void make(Object target, String[] call) {
        Method[] methods = target.getClass().getMethods();
        if (target instanceof Actor2) {
            // a unit's script also calls the stat rules (GameUtil's), the unit as their Actor2
            Method[] rules = GameUtil.class.getMethods();
            methods = Arrays.copyOf(methods, methods.length + rules.length);
            System.arraycopy(rules, 0, methods, methods.length - rules.length, rules.length);
        }
        for (int m = 0; m < methods.length; m++) {
            if (!methods[m].getName().equals(call[0])) continue;
            Class[] types = methods[m].getParameterTypes();
            Object[] values = new Object[types.length];
            int next = 1;
            for (int i = 0; i < types.length; i++) {
                if (types[i] == AdManager.class) values[i] = AdManager.instance;
                else if (types[i] == Actor.class) values[i] = LocalPlayer.localInstance;
                else if (types[i] == Actor2.class) values[i] = target;
                else if (types[i] == Archive.class) values[i] = FieldScene.current.areaArchive;
                else if (types[i] == int.class) values[i] = Integer.valueOf(call[next++]);
                else if (types[i] == boolean.class) values[i] = Boolean.valueOf(call[next++]);
                else if (types[i].isArray()) values[i] = call[next++].split(",");
                else if (types[i] == String.class) values[i] = call[next++];
            }
            try {
                methods[m].invoke(target, values);
            } catch (Exception e) {
                ErrorLog.logError("script_call_err:" + call[0], e);
            }
            return;
        }
        ErrorLog.logError("script_call_err:" + call[0]);
    }

    public boolean call(Object script, String handler, Object[] args) {
        return script instanceof Script && call((Script) script, handler, args);
    }

    /**
     * Runs the named handler of a skill's script (its code, in a script file's form) with the
     * state's units: its calls are made on the target unit.
     */
    public void run(ScriptState state, ScriptContext context, String frame) {
        state.begin();
        try {
            log.addElement(new Object[] {context, frame, new Object[] {state.source, state.target}});
            Script script = Script.read(frame, new DataInputStream(new ByteArrayInputStream(context.code)));
            String[][] calls = script.hasHandler(frame) ? script.calls(frame) : new String[0][];
            for (int i = 0; i < calls.length; i++) make(state.target, calls[i]);
        } catch (IOException e) {
            ErrorLog.logError("script_read_err", e);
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
