package unnamed;

/** Turns a table cell into display text; the shipped tables hold their text as it is. */
public class StringDecoder {
    public static final StringDecoder INSTANCE = new StringDecoder();

    public String decode(String cell) {
        return cell;
    }
}
