package unnamed;

/** The plain painter: the base painter's chain with nothing of its own. */
public class DefaultStyle extends Context2 {
}
