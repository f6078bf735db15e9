package unnamed;

public class Party {
    public static Party instance;
    public int size;
}
