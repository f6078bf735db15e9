package unnamed;

public class NpcSet {
    public static NpcSet instance;
    public NpcSet(Actor a0) { }
    public NpcSet() { }
    public void add(Actor a0) { }
    public void clear() { }
    public Actor get(int a0) { return null; }
    public void remove(Object a0) { }
    public int size() { return 0; }
}
