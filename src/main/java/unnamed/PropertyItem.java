package unnamed;

/** One of the user's switches (1: the signature shows to others, 2: the name shows to others) and whether it is on. */
public class PropertyItem {
    private final int type;
    private final boolean value;

    public PropertyItem(int type, boolean value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public boolean getValue() {
        return value;
    }
}
