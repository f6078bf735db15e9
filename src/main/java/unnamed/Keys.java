package unnamed;

public class Keys {
    public static Keys instance;
    public boolean left;
    public boolean right;
}
