package unnamed;

/** The field's ambient status entry, shown in Stats while the area effect is on. */
public class Ambient {
    public static final Ambient instance = new Ambient();
}
