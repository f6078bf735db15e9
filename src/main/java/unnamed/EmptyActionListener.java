package unnamed;

/**
 * An ActionSource implementation of ActionListener that is effectively empty.
 */
public class EmptyActionListener extends ActionSource implements ActionListener {

	/**
	 * Ignores every action, whatever its source, type or parameter.
	 */
	@Override
	public void onChildEvent(Component source, int type, int parameter) {
		// stub
	}

}
