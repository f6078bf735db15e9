package unnamed;

public class Stats {
    public int counter;
    public int frameCount;
    public static Stats instance;
    public static int reduction;
    public int tick;
    public void add(Object a0) { }
    public void clear() { }
    public boolean contains(Object a0) { return false; }
    public int getTotal() { return 0; }
    public void refresh() { }
    public void remove(Object a0) { }
}
