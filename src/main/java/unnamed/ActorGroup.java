package unnamed;

public class ActorGroup {
    public int count;
    public static ActorGroup instance;
    public int[] kinds;
    public Actor2[] members;
    public Actor2 get(int a0) { return null; }
    public int indexOf(Object a0) { return 0; }
    public int size() { return 0; }
}
