package unnamed;

/**
 * Splits an item's name for the lines of its card: into characters (Japanese, nine to a line)
 * or into words that keep their following space (other languages, nine to a line).
 */
public class NameSplitter {
    public static char[] toChars(Item item) {
        return item.name == null ? new char[0] : item.name.toCharArray();
    }

    public static String[] toWords(Item item) {
        return item.name == null || item.name.length() == 0 ? new String[0] : item.name.split("(?<= )");
    }
}
