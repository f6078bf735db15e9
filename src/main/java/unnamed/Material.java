package unnamed;

/** An item that can be set into an equipment slot, adding its bonus. */
public class Material extends Requirement {
    public int slotSize = 1;
    public int bonusId;
    public int bonusValue;
}
