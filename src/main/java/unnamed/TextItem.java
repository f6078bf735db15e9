/*
 * Item for markup type 1. Its display text is wrapped in the userLink string, and clicking it
 * opens a friend page for the node's first child.
 */
package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class TextItem extends BaseItem {
	private String value;

	public TextItem(ItemBlock paramItemBlock, MarkupNode paramMarkupNode) {
		super(paramItemBlock, paramMarkupNode);
	}

	/**
	 * Leaves value as it was when the node has no children.
	 */
	private void loadValue() {
		List<String> list = this.node.getChildren();
		if ((list != null) && (list.size() >= 1)) {
			this.value = list.get(0);
		}
	}

	public String getDisplayText() {
		String str = super.getDisplayText();
		String label = this.block.getContext().getString(StringRes.userLink, str);
		return label;
	}

	public void handleClick(NdFrameInnerContent paramNdFrameInnerContent) {
		loadValue();
		if (this.value != null)
			FriendNavigator.openFriendPage(this.value);
	}
}
