package unnamed;

/** Field flags: the camera tilt level, whether selection is on, and who holds the menu. */
public class Flags {
    public static int tiltLevel;
    public static boolean active;
    public Actor owner;
}
