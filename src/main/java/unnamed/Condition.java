package unnamed;

/** A condition that holds or not. */
public interface Condition {
    boolean isMet();
}
