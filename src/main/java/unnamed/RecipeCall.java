package unnamed;

/** A request completed with its product (null when nothing came of it). */
public class RecipeCall {
    public Object[] context;
    private boolean done;
    private Object result;

    public void complete(Object result) {
        this.result = result;
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public Object getResult() {
        return result;
    }
}
