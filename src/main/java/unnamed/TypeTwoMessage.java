package unnamed;

import java.util.List;

/**
 * An activity message with the actions of its type-2 nodes.
 */
public class TypeTwoMessage extends ActivityMessage {
	private List actions;

	public List getActions() { return actions; }
	public void setActions(List actions) { this.actions = actions; }
}
