package unnamed;

/**
 * The texts of the "tw" build: it has no table of its own, so it shows the Chinese table
 * (GameStringTable), as the "kr" build shows the Japanese one.
 */
public class MessageTable4 extends GameStringTable {
}
