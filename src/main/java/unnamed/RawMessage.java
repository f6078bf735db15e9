package unnamed;

public class RawMessage {
}
