package unnamed;

/**
 * One action of a type-2 node of a single-action message.
 */
public class TypeTwoAction extends MessageAction {
}
