package unnamed;

public class ItemUi {
    public static ItemUi instance;
    public void run(String a0, String a1, Object[] a2) { }
}
