package unnamed;

public class ItemList {
    public int[] costs;
    public int count;
    public int[][] groups;
    public Item[] items;
    public int[] levels;
    public int[][] materialAmounts;
    public int[][] materialIds;
    public static Object[] buildParts(EquipData a0, byte[][][] a1, int a2) { return null; }
    public int countFor(int a0) { return 0; }
    public int craft(int a0, EquipEntry a1, byte[][][] a2, EquipEntry a3) { return 0; }
    public EquipData getResult(int a0) { return null; }
    public EquipEntry get(int a0) { return null; }
    public boolean isApplicable(int a0, Entry a1) { return false; }
    public boolean isAvailable(int a0, EquipEntry a1) { return false; }
    public boolean isLoaded() { return false; }
    public Requirement itemAt(int a0, int a1) { return null; }
    public int materialCount(int a0) { return 0; }
    public int size() { return 0; }
}
