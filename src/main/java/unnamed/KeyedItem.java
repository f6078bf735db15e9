/*
 * Base for items that carry a dirty flag and a lazily built key made from the node's type and
 * children.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public abstract class KeyedItem extends BaseItem{
	public KeyedItem(ItemBlock paramItemBlock, MarkupNode paramMarkupNode) {
		super(paramItemBlock, paramMarkupNode);
	}

	protected void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
	
	/**
	 * The key is built once and cached: type 102 with children a and b gives "102|a|b", and later
	 * changes to the node are not reflected.
	 */
	protected void buildKey() {
		if (this.key == null) {
			StringBuilder builder = new StringBuilder();
			builder.append(String.valueOf(this.node.getType()));
			List<String> list = this.node.getChildren();
			Iterator<String> i = list.iterator();
			String str;
			while (i.hasNext()) {
				str = i.next();
				builder.append("|").append(str);
			}
			this.key = builder.toString();
		}
	}

	protected boolean isDirty() {
		return this.dirty;
	}

	protected String key;

	protected boolean dirty = false;

}
