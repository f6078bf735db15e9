package unnamed;

/**
 * The game's texts by number, from the table of the player's language that the boot sets
 * (AndroidBootActivity.setupCountryServices).
 */
public class MessageTable {
    private static MessageSource messages;

    public static void setMessages(MessageSource source) {
        messages = source;
    }

    public static String get(int number) {
        return messages.getMessage(number);
    }
}
