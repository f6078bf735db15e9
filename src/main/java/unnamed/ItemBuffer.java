package unnamed;

public class ItemBuffer {
    public int count;
    public Requirement[] entries;
    public Requirement find(int a0) { return null; }
}
