package unnamed;

public class SlotManager {
}
