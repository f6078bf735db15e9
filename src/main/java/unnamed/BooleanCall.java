package unnamed;

public class BooleanCall {
    public Object[] context;
    public void complete(boolean a0) { }
}
