package unnamed;

/** A modification part: the kind of item it goes on and its price per use. */
public class PartItem extends Requirement {
}
