package unnamed;

/** A wearable item (not equipment): whether male and female characters may wear it. */
public class Wearable extends Item {
    public static final int MALE = 1, FEMALE = 2;
    public int wearers = MALE | FEMALE;

    public boolean allowsMale() {
        return (this.wearers & MALE) != 0;
    }

    public boolean allowsFemale() {
        return (this.wearers & FEMALE) != 0;
    }
}
