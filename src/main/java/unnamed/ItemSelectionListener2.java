/*
 * Callback for a row's action tap; InviteFriendItemPresenter passes it the bound
 * FlaggedTextTriplet.
 */
package unnamed;

/**
 * 点击事件触发类
 */
public interface ItemSelectionListener2 {

	public void onItemSelected(Object targetItem);
}
