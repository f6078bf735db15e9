/*
 * Runs after a successful registration and closes the current content through
 * EventDispatcher.close.
 */
package unnamed;

final class RegisterSuccessAction implements Action {	
	final RegisterCallback callback;
	
	RegisterSuccessAction(RegisterCallback callback) {
		this.callback = callback;
	}

	@Override
	public void execute() {
		EventDispatcher.close();
	}
}
