package unnamed;

/** Memory figures for the debug menu. */
public class MemUtil {
    /** The free heap in bytes. */
    public static long free() {
        return MemStats.get().sizes()[0];
    }
}
