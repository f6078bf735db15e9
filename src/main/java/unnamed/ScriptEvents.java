package unnamed;

public class ScriptEvents {
    public void fire(String a0, Object[] a1) { }
    public static ScriptEvents get() { return null; }
}
