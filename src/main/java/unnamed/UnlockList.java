package unnamed;

/** Ids that can be unlocked, and which of them are. */
public class UnlockList {
    public int count;
    public int[] ids = new int[0];
    public boolean[] unlocked = new boolean[0];

    public UnlockList(int[] ids) {
        this.ids = ids;
        this.count = ids.length;
        this.unlocked = new boolean[ids.length];
    }

    public UnlockList() {
    }

    public int indexOf(int id) {
        for (int i = 0; i < count; i++) {
            if (ids[i] == id) return i;
        }
        return -1;
    }

    /** Unlocks the id at index; false for an index of no id. */
    public boolean unlock(int index) {
        if (index < 0 || index >= count) return false;
        unlocked[index] = true;
        return true;
    }
}
