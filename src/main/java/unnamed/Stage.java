package unnamed;

public class Stage {
    public static Stage current;
    public Object fieldLayer;
    public long id;
    public Object uiLayer;
    public Stage(Game a0, String a1) { }
    public Stage() { }
}
