package unnamed;

/** A compiled script: its bytecode and, per function, start, length, name, types and counts. */
public class ScriptContext {
    public byte[] code = new byte[0];
    public int functionCount;
    public short[] codeStarts = new short[1];
    public short[] codeLengths = new short[1];
    public String[] functionNames = new String[0];
    public ScriptType[] functionTypes = new ScriptType[0];
    public short[] paramCounts = new short[1];
    public short[] localCounts = new short[1];
    public ScriptType[][] localTypes = new ScriptType[0][];
    public Object[] constants = new Object[0];
}
