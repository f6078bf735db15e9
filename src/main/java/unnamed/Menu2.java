package unnamed;

public class Menu2 {
    public int posY;
    public void getHeight() { }
    public void setFilterMask(int a0) { }
    public void setVisibleLineCount(int a0) { }
}
