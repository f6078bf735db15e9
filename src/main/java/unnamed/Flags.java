package unnamed;

public class Flags {
    public static boolean active;
    public Actor owner;
    public static int tiltLevel;
}
