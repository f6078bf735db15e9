package unnamed;

public class Grid {
    public boolean fillWidth;
    public Grid(Object[] a0, Object a1) { }
    public Grid(Object[] a0, int[] a1, int a2, int a3) { }
    public Grid() { }
}
