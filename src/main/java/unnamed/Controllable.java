package unnamed;

/** An actor that a Controller can steer. */
public interface Controllable {
}
