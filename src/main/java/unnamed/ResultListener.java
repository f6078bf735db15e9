package unnamed;

/** Told of an AsyncResult: the listener a result carries. */
public interface ResultListener {
}
