package unnamed;

public class ModelBuilder {
    public static NativeFigureSource loadModel(Archive a0, String a1, String[] a2, Vector3[] a3, int[] a4) { return null; }
}
