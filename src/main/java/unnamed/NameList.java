package unnamed;

/** The names the dealer lists with their values; count of them are in use. */
public class NameList {
    public static NameList instance = new NameList();
    public int count;
    public String[] names = new String[0];
    public int[] values = new int[0];
}
