/*
 * Mutable position and value pair, handed in arrays to ItemViewCallback.onSlotsUpdated.
 */
package unnamed;

public final class Slot {
    public int position;
    public Object value;
}
