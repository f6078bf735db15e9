package unnamed;

/** The listeners of one login request (see {@link RequestManager}). */
public class CallbackGroup extends ListenerSet {
}
