package unnamed;

public class ActorList {
    public static ActorList instance;
    public void add(NpcActor a0) { }
    public void cleanup() { }
    public int count() { return 0; }
    public Actor get(int a0) { return null; }
    public int size() { return 0; }
}
