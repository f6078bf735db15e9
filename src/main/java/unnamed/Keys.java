package unnamed;

/** The left and right keys as the battle's command bar reads them this frame. */
public class Keys {
    public static final Keys instance = new Keys();
    public boolean left;
    public boolean right;
}
