package unnamed;

/**
 * A table of the game's texts for one language, by number (MessageTable.setMessages).
 */
public abstract class MessageSource {
    public abstract String getMessage(int number);
}
