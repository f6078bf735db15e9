package unnamed;

public class EquipCode {
    public static boolean isFullBody(long a0) { return false; }
    public static int slotOf(long a0) { return 0; }
    public static int typeOf(long a0) { return 0; }
}
