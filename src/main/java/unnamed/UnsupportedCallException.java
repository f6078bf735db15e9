package unnamed;

/**
 * Thrown by a list that does not take the call made on it.
 */
public class UnsupportedCallException extends RuntimeException {
}
