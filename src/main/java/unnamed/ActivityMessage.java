package unnamed;

public class ActivityMessage {
}
