package unnamed;

public class NpcBox {
}
