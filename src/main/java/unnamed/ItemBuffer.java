package unnamed;

/** Items brought back from an expedition, waiting to be handed out. */
public class ItemBuffer {
    public Requirement[] entries = new Requirement[32];
    public int count;

    public Requirement find(int id) {
        for (int i = 0; i < count; i++) {
            if (entries[i].id == id) return entries[i];
        }
        return null;
    }
}
