package unnamed;

public class ScriptRunner implements Updatable {
    public static ScriptRunner instance;
    public ScriptRunner(Object a0, WorldScene a1) { }
    public ScriptRunner() { }
    public void call(Object a0, String a1, Object[] a2) { }
    public void call(Script a0, String a1, Object[] a2) { }
    public void run(ScriptState a0, ScriptContext a1, String a2) { }

    public void update(AdManager manager) {
    }

    public void dispose() {
    }
}
