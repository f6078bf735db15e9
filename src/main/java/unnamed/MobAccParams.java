package unnamed;

/** Pay server request 536: a charge of the account, answered with its charge transaction id. */
public class MobAccParams extends Order {
    public int amount;
    public int type;
    public int subType;
    public int payMode;

    public MobAccParams() {
        super(536);
    }
}
