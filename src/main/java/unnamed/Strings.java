package unnamed;

/** The game's numbered messages under the name the world code uses: they are MessageTable's. */
public class Strings {
    public static String get(int number) {
        return MessageTable.get(number);
    }
}
