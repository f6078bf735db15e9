package unnamed;

public class UnlockList {
    public int count;
    public int[] ids;
    public boolean[] unlocked;
    public void indexOf(int a0) { }
    public void unlock(Object a0) { }
}
