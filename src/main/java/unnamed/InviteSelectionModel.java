/*
 * Reports whether the wrapped info is flagged, treating an empty wrapper as not selectable.
 */
package unnamed;

/**
 * 可选的数据结构
 */
public class InviteSelectionModel extends UserInfoWrapper {

	public boolean isSelectable() {
		if (isEmpty()) {
			return false;
		}
		return info.isFlagged();
	}
}
