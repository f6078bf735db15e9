package unnamed;

/** The type of a compiled script's function or local (DEFAULT: an integer). */
public class ScriptType {
    public static final ScriptType DEFAULT = new ScriptType("int");
    public final String name;

    public ScriptType(String name) {
        this.name = name;
    }
}
