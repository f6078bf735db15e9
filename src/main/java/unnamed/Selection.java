/*
 * Exposes a chosen value together with its position index.
 */
package unnamed;

public interface Selection {
    public Object getValue();

    public int getIndex();
}
