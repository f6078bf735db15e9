package unnamed;

public class TypeTwoAction {
}
