package unnamed;

/** The item kinds and their tables under the name the menus use: see ItemKind. */
public class GameTables extends ItemKind {
}
