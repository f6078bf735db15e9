package unnamed;

/**
 * The look code of a piece of equipment: bits 0-31 the model id, 32-39 the body slot it shows on,
 * 40-47 its type (4: an off-hand piece) and bit 48 set when it covers the whole body.
 */
public class EquipCode {
    public static int slotOf(long code) {
        return (int) (code >>> 32) & 0xff;
    }

    public static int typeOf(long code) {
        return (int) (code >>> 40) & 0xff;
    }

    public static boolean isFullBody(long code) {
        return (code >>> 48 & 1L) != 0;
    }

    public static long make(int id, int slot, int type, boolean fullBody) {
        return (id & 0xffffffffL) | (long) (slot & 0xff) << 32 | (long) (type & 0xff) << 40 | (fullBody ? 1L << 48 : 0L);
    }
}
