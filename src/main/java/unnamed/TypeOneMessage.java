package unnamed;

public class TypeOneMessage {
}
