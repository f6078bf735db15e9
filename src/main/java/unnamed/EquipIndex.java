package unnamed;

public class EquipIndex {
    public static boolean forceSuccess;
    public static int[] indices;
    public static EquipIndex instance;
    public int[] mainSkills;
    public int[] subSkills;
    public static int combineCost(EquipEntry a0, EquipEntry a1, int a2) { return 0; }
    public static int combine(EquipEntry a0, EquipEntry a1, int a2, EquipEntry a3, boolean a4) { return 0; }
}
