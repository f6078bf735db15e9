package unnamed;

/**
 * The Japanese texts: the table GameMessages holds.
 */
public class MessageTable3 extends GameMessages {
}
