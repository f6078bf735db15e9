package unnamed;

/**
 * The first and last sequence numbers of the client's sign keys.
 */
public final class KeyRange {
    private final int start;
    private final int end;

    public KeyRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public final int getStart() {
        return start;
    }

    public final int getEnd() {
        return end;
    }
}
