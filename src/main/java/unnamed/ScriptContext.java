package unnamed;

public class ScriptContext {
    public byte[] code;
    public short[] codeLengths;
    public int[] codeStarts;
    public Object[] constants;
    public int functionCount;
    public String[] functionNames;
    public ScriptType[] functionTypes;
    public short[] localCounts;
    public ScriptType[][] localTypes;
    public short[] paramCounts;
}
