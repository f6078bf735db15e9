package unnamed;

public class TypeTwoMessage {
}
