package unnamed;

/** An item that carries three extra values the save's final record sends with it. */
public class ItemExtra extends Requirement {
    public int valueA;
    public int valueB;
    public int valueC;
}
