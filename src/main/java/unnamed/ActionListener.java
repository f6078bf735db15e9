package unnamed;

/**
 * Receives the events a widget fires: its source, the event type and one argument. Implementers
 * name the handler in several ways; each name hands on to the next, so whichever one a listener
 * overrides is the one that runs.
 */
public interface ActionListener {

	default void onAction(Component source, int type, int arg) {
		onEvent(source, type, arg);
	}

	default void onEvent(Component source, int type, int arg) {
		onDialogResult(source, type, arg);
	}

	default void onDialogResult(Component source, int type, int arg) {
		onWidgetEvent(source, type, arg);
	}

	default void onWidgetEvent(Component source, int type, int arg) {
		onWindowEvent(source, type, arg);
	}

	default void onWindowEvent(Component source, int type, int arg) {
		onMessage(source, type, arg);
	}

	default void onMessage(Component source, int type, int arg) {
		onCommand(source, type, arg);
	}

	default void onCommand(Component source, int type, int arg) {
		onComponentAction(source, type, arg);
	}

	default void onComponentAction(Component source, int type, int arg) {
		onChildEvent(source, type, arg);
	}

	default void onChildEvent(Component source, int type, int arg) {
	}
}
