package unnamed;

public class ListItem2 {
    public boolean showCounter;
    public boolean showStatus;
    public boolean showThumbnail;
    public boolean visible;
    public ListItem2(EquipEntry a0, int a1, Object a2) { }
    public ListItem2(EquipEntry a0, int a1, Object a2, boolean a3) { }
    public ListItem2() { }
    public EquipEntry getCard() { return null; }
    public Requirement getUnit() { return null; }
}
