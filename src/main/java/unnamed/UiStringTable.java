package unnamed;

/**
 * The UI text tables by screen, as the menus ask for them; the tables are Text's.
 */
public class UiStringTable extends Text {
}
