package unnamed;

import java.util.List;

/**
 * An activity message with the actions of its type-1 nodes.
 */
public class TypeOneMessage extends ActivityMessage {
	private List actions;

	public List getActions() { return actions; }
	public void setActions(List actions) { this.actions = actions; }
}
