package unnamed;

/** Something that takes the keys while a dialog it opened is showing. */
public interface KeyListener {
}
