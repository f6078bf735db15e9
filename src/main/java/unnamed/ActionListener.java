package unnamed;

/**
 * Receives the events a widget fires: its source, the event type and one argument.
 */
public interface ActionListener {
	default void onChildEvent(Component source, int type, int arg) {
	}
}
