package unnamed;

/**
 * 可切换的显示类
 */
public abstract class ToggleableItem extends DataItem {

	public abstract boolean checkAddable();

	public abstract boolean checkRemovable();

	public abstract void applyToggle();

	/**
	 * 是否可增加
	 */
	public final boolean isAddable() {
		// Empty items always report addable, never removable, and performToggle does nothing for
		// them.
		if (isEmpty()) {
			return true;
		}
		return checkAddable();
	}

	/**
	 * 是否可移除
	 */
	public final boolean isRemovable() {
		if (isEmpty()) {
			return false;
		}
		return checkRemovable();
	}

	/**
	 * 触发切换
	 */
	public final void performToggle() {
		if (!isEmpty()) {
			applyToggle();
		}
	}
}
