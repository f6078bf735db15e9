/*
 * Binds a ToggleableItem to an invite list row and holds at most one pending icon request. bind
 * and unbind both cancel the old request first, then swap the data and redraw the text, button and
 * icon. performAction toggles the item and redraws the button.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.widget.NdInviteFriendListItem;

/**
 * 列表单项状态类，持有用于更新界面项的UI视图
 */
public class InviteFriendItemHolder extends ViewHolder {
	NdInviteFriendListItem itemView;
	ToggleableItem state;
	private ResultCallback iconRequest;

	public InviteFriendItemHolder(NdInviteFriendListItem view,
			ToggleableItem state) {
		super();
		this.itemView = view;
		this.state = state;
	}

	public void unbind() {
		cancelIconRequest();
		state.setData(null);

		itemView.a.setText(StringRes.emptyItemTitle);
		itemView.c.setText("");
		itemView.d.setVisibility(View.GONE);
		resetIcon();
	}

	public void bind(Object info) {
		cancelIconRequest();
		state.setData(info);

		itemView.a.setText(state.getTitle());
		itemView.c.setText(state.getDetail());
		// isAddable enables the button and isRemovable draws it as added, so an empty item shows
		// enabled but not added.
		updateActionButton(state.isAddable(), state.isRemovable());
		loadIcon(state.getIconId(), state.getIconChecksum());
	}

	/**
	 * The row shows the default avatar until the icon arrives. A null URL keeps the default, and a
	 * null checksum is sent as an empty key so loadUserIcon never gets null.
	 */
	protected void loadIcon(String url, String key) {
		resetIcon();
		if (url != null) {
			if (key == null) {
				key = "";
			}
			AccountManager2 accountManager = AccountManager2.getInstance();
			iconRequest = new IconLoadCallback2(this);
			accountManager
					.loadUserIcon(url, key, DeviceUtil2.getIconSize(itemView
							.getContext()), itemView.getContext(), iconRequest);
		}
	}

	protected void resetIcon() {
		itemView.b.setImageResource(DrawableRes.defaultAvatar);
	}

	private void cancelIconRequest() {
		if (iconRequest != null) {
			iconRequest.cancel();
			iconRequest = null;
		}
	}

	/**
	 * Refuses items that are not addable. After a toggle the button stays enabled and shows the
	 * added background only if the item now reports removable.
	 */
	public boolean performAction() {
		if (!state.isAddable()) {
			return false;
		}

		state.performToggle();
		updateActionButton(true, state.isRemovable());
		return true;
	}

	/**
	 * Produces one of three looks: not enabled shows the done text with no background; enabled and
	 * added shows the added background; enabled otherwise shows neither.
	 */
	private void updateActionButton(boolean enabled, boolean added) {
		itemView.d.setVisibility(View.VISIBLE);
		if (!enabled) {
			itemView.d.setBackgroundDrawable(null);
			itemView.d.setText(StringRes.actionDoneText);
		} else {
			itemView.d.setText("");
			if (added) {
				itemView.d.setBackgroundResource(DrawableRes.addedBackground);
			} else {
				itemView.d.setBackgroundDrawable(null);
			}
		}
	}
}
