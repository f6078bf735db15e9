/*
 * Tracks up to three keys, each counted for 60 seconds from when it was added. A slot is free if
 * it was never used, was removed, or has expired. add fills the first free slot, and contains
 * reports a key only while its slot is within the 60 seconds.
 */
package unnamed;

public class TimedSlots {
    public static TimedSlots instance = new TimedSlots();
    public long lastUsed;
    private int[] slotKeys = new int[3];
    /**
     * A time of -1 marks an empty slot.
     */
    private long[] slotTimes = new long[3];
    
    public TimedSlots() {
        for (int i = 0; i < slotTimes.length; i++) {
            slotTimes[i] = -1L;
        }
    }
    
    /**
     * When all three slots are live the key is not stored. Adding a key that is already present
     * takes another slot rather than refreshing the existing one.
     */
    public void add(int key) {
        for (int i = 0; i < 3; i++) {
            if (slotTimes[i] < 0L || slotTimes[i] + 60000L < System.currentTimeMillis()) {
                slotKeys[i] = key;
                slotTimes[i] = System.currentTimeMillis();
                break;
            }
        }
    }
    
    public boolean hasFreeSlot() {
        boolean free = false;
        for (int i = 0; i < 3; i++) {
            if (slotTimes[i] < 0L || slotTimes[i] + 60000L < System.currentTimeMillis()) {
                free = true;
                break;
            }
        }
        return free;
    }
    
    /**
     * Clears only the first slot holding the key, even if that slot has already expired.
     */
    public void remove(int key) {
        for (int i = 0; i < 3; i++) {
            if (slotKeys[i] == key) {
                slotTimes[i] = -1L;
                slotKeys[i] = -1;
                break;
            }
        }
    }
    
    public boolean contains(int key) {
        boolean found = false;
        for (int i = 0; i < 3; i++) {
            // Expired slots still hold their key, so the time check is needed.
            if (slotKeys[i] == key && slotTimes[i] >= 0L && slotTimes[i] + 60000L >= System.currentTimeMillis()) {
                found = true;
                break;
            }
        }
        return found;
    }
}
