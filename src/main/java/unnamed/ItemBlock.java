/*
 * Wraps one NoticeMessage and turns its markup nodes into clickable items, building a plain-text
 * summary in the same pass. Header and read-flag accessors read and write the wrapped message
 * directly. Items and the summary are cached and are rebuilt only through rebuildItems, which
 * updateSource forces by clearing the summary first.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ItemBlock {
	public ItemBlock(NoticeMessage paramSetting, Context paramContext) {
		this.source = paramSetting;
		this.context = paramContext;
		rebuildItems();
	}

	/**
	 * Returns null for non-tag nodes and for unknown types. For type 101 the first child is parsed
	 * as a mode, 1 or 2, and any other mode yields null. A non-numeric first child makes
	 * Integer.parseInt throw.
	 */
	private static BaseItem createItem(ItemBlock itemBlock, MarkupNode markupNode) {
		BaseItem baseItem = null;
		if (markupNode.isTagType()) {
			switch (markupNode.getType()) {
			case 1:
				baseItem = new TextItem(itemBlock, markupNode);
				break;
			case 2:
				baseItem = new ChoiceItem(itemBlock, markupNode);
				break;
			default:
				break;
			case 4:
				baseItem = new UrlItem(itemBlock, markupNode);
				break;
			case 101:
				List<String> children = markupNode.getChildren();
				if (children.size() <= 0) {
					break;
				}
				int mode = Integer.parseInt(children.get(0));
				if (mode == 1)
					baseItem = new FirstModeItem(itemBlock, markupNode);
				else if (mode == 2)
					baseItem = new SecondModeItem(itemBlock, markupNode);
				break;
			case 102:
				baseItem = new PaymentItem(itemBlock, markupNode);
				break;
			case 103:
				baseItem = new ToggleItem(itemBlock, markupNode);
				break;
			}
		}
		return baseItem;
	}

	public String getKey() {
		return this.source.getHeader().getKey();
	}

	public void setKey(String key) {
		this.source.getHeader().setKey(key);
	}

	public Context getContext() {
		return this.context;
	}

	public void updateSource(String key) {
		this.key = null;
		this.source.getBody().setContent(key);
		rebuildItems();
	}

	public boolean isEnabled() {
		return this.source.isRead();
	}

	public String getLabel() {
		return this.source.getLabel();
	}

	public void enable() {
		this.source.setRead(true);
	}

	public String getId() {
		int i = this.source.getHeader().getId();
		return String.valueOf(i);
	}

	public String getDescription() {
		return this.source.getHeader().getDescription();
	}

	/**
	 * Existing items are cleared, but the node pass runs only while the summary is null, as it is
	 * after construction or updateSource. Node texts are joined in order, so texts "Hi " and "Bob"
	 * give "Hi Bob". No text at all gives an empty summary, which stops later calls from
	 * rebuilding.
	 */
	public void rebuildItems() {
		if (this.items != null) {
			this.items.clear();
		}
		if (this.key == null) {
			List<MarkupNode> nodes = this.source.getBody().getNodes();
			int len = nodes.size();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < len; i++) {
				MarkupNode node = nodes.get(i);
				builder.append(node.getText());
				BaseItem item = createItem(this, node);
				if (item != null) {
					// The list is created lazily, so items stays null when no node yields an item.
					if (this.items == null)
						this.items = new ArrayList<BaseItem>();
					this.items.add(item);
				}

			}
			if (builder.length() > 0) {
				this.key = builder.toString();
			}
			if (this.key == null)
				this.key = "";
		}
	}

	public String getSummary() {
		return this.key;
	}

	public List getItems() {
		return this.items;
	}

	public List getSourceItems() {
		return this.source.getBody().getNodes();
	}

	public boolean hasItems() {
		if ((this.items != null) && (this.items.size() > 0))
			return true;
		return false;
	}

	private String key;
	private List items;
	private NoticeMessage source;
	private Context context;
}
