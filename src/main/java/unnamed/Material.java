package unnamed;

public class Material {
    public int bonusId;
    public int bonusValue;
    public int id;
    public int slotSize;
}
