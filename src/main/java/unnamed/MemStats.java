package unnamed;

/** The free memory of the runtime's pools as it stands at each call: one pool, the heap. */
public class MemStats {
    private static final MemStats INSTANCE = new MemStats();

    public static MemStats get() {
        return INSTANCE;
    }

    public int count() {
        return 1;
    }

    public long[] sizes() {
        return new long[] { Runtime.getRuntime().freeMemory() };
    }
}
