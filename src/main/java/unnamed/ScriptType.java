package unnamed;

public class ScriptType {
    public static ScriptType DEFAULT;
}
