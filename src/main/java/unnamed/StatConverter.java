package unnamed;

public class StatConverter {
    public static StatConverter INSTANCE;
    public static StatConverter instance;
    public void convert(Object a0) { }
    public void draw(EffectHandle a0, CanvasDisplay a1, Actor2 a2) { }
    public Effect getEffect(int a0) { return null; }
    public static void keyOf(String a0) { }
    public Effect loadEffect(String a0) { return null; }
    public void lookup(String a0) { }
    public void playEffect(Effect a0, CanvasDisplay a1, Matrix a2, float a3, int a4) { }
    public EffectHandle resolve(Object a0) { return null; }
    public static int toId(String a0) { return 0; }
}
