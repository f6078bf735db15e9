package unnamed;

public class EffectCall {
    public Object[] context;
    public void complete(int a0) { }
}
