package unnamed;

public class RecipeCall {
    public Object[] context;
    public void complete(Object a0) { }
}
