package unnamed;

/** Whether a dialog is up: the one that the dialogs put up last is showing. */
public class Dialog {
	public static final Dialog instance = new Dialog();

	public boolean isOpen() {
		return Dialog2.activeDialog != null && Dialog2.activeDialog.isShowing();
	}
}
