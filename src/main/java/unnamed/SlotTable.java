/*
 * Holds up to defaultCapacity slot entries as four parallel arrays (active flag, id, kind and
 * payload) with count entries in use, plus a set of single-byte stats and two StatSet buffers.
 */
package unnamed;

public class SlotTable {

    /** 最大スロット数 */
    public static int defaultCapacity = 8;

    public boolean enabled;
    public boolean visible;
    public boolean blocked;
    public int index;
    public int count;
    public byte levelByte;
    public byte attackByte;
    public byte defenseByte;
    public byte speedByte;
    public byte magicByte;
    public byte luckByte;
    public byte weightByte;
    public byte sizeByte;
    public byte rankByte;
    public byte typeByte;
    public byte colorByte;
    public byte shapeByte;
    public byte groupByte;
    public byte dirByte;
    public byte stateByte;
    public byte moveByte;
    public byte effectByte;
    public boolean[] activeFlags;
    public int[] ids;
    public byte[] kinds;
    public byte[][] payloads;
    /**
     * Both buffers are final and are created once per table, so every table owns its own pair.
     */
    public final StatSet primaryBuffer;
    public final StatSet secondaryBuffer;

    /**
     * The capacity is read when the table is built, so a later change to defaultCapacity affects
     * only tables created after it.
     */
    public SlotTable() {
        this.activeFlags = new boolean[SlotTable.defaultCapacity];
        this.ids = new int[SlotTable.defaultCapacity];
        this.kinds = new byte[SlotTable.defaultCapacity];
        this.payloads = new byte[SlotTable.defaultCapacity][];

        primaryBuffer = new StatSet();
        secondaryBuffer = new StatSet();

    }

    /**
     * Requires eSlot < count. All four arrays are shifted with the old count before it drops,
     * which keeps them aligned.
     */
    public void removeAt(int eSlot) {
        StringUtil.removeAt(this.activeFlags, 0, this.count, eSlot);
        StringUtil.removeAt(this.ids, 0, this.count, eSlot);
        StringUtil.removeAt(this.kinds, 0, this.count, eSlot);
        StringUtil.removeAt(this.payloads, 0, this.count, eSlot);
        --this.count;
    }

    // Read by the callers under these names.
    public int abilityCount;
    public int effect101Turns;
    public int effect102Turns;
    public int effect103Turns;
    public int effect105Turns;
    public int effect106Turns;
    public int effect108Turns;
    public int effect109Turns;
    public int effect110Turns;
    public int effect111Turns;
    public int effect112Turns;
    public byte effect120Value;
    public int randomTurns;
}
