package unnamed;

/** The item kinds under the name the battle's item window uses: see ItemKind. */
public class ItemType extends ItemKind {
}
