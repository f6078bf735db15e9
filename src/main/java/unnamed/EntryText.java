package unnamed;

/**
 * An item's text (Item.text) for the description windows: as one run of characters, or as the
 * lines it is written in.
 */
public class EntryText {

    public static char[] toChars(Item item) {
        String s = item.text == null ? "" : item.text;
        StringBuffer b = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\n' && c != '\r') b.append(c);
        }
        char[] out = new char[b.length()];
        b.getChars(0, out.length, out, 0);
        return out;
    }

    public static String[] toLines(Item item) {
        String s = item.text == null ? "" : item.text;
        return StringUtil.split(s, '\n');
    }
}
