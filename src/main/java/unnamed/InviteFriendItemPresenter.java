/*
 * Shows one player row with a nickname, an avatar and an action button, and reports button taps to
 * an ItemSelectionListener2. UrlImageLoader loads the avatar into the row and skips reloading a
 * URL that is already shown.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.widget.NdInviteFriendListItem;

/**
 * 用于展示玩家信息的列表项
 */
public class InviteFriendItemPresenter extends ViewHolder implements
		View.OnClickListener {
	private NdInviteFriendListItem itemView;
	private InviteSelectionModel selection;
	private UrlImageLoader imageLoader;
	private ItemSelectionListener2 clickListener;

	public InviteFriendItemPresenter(NdInviteFriendListItem view) {
		super();
		this.selection = new InviteSelectionModel();
		this.itemView = view;
		this.imageLoader = new UrlImageLoader(this.itemView.b);
	}

	/**
	 * The button is active only when the info is not flagged; for example, flagged info shows the
	 * done text and ignores taps.
	 */
	public void bindInfo(FlaggedTextTriplet info) {
		selection.setInfo(info);

		itemView.a.setText(selection.getNickname());
		updateButton(!selection.isSelectable());
		imageLoader.load(selection.getAvatarUrl());
	}

	public void clear() {
		selection.setInfo(null);

		itemView.a.setText(StringRes.emptyItemTitle);
		itemView.d.setVisibility(View.GONE);
		imageLoader.reset();
	}

	private void updateButton(boolean enabled) {
		itemView.d.setVisibility(View.VISIBLE);
		if (enabled) {
			itemView.d.setBackgroundResource(DrawableRes.actionButtonBackground);
			itemView.d.setText(StringRes.actionText);
			itemView.d.setOnClickListener(this);
		} else {
			itemView.d.setBackgroundDrawable(null);
			itemView.d.setText(StringRes.actionDoneText);
			itemView.d.setOnClickListener(null);
		}
	}

	public void setClickListener(ItemSelectionListener2 l) {
		clickListener = l;
	}

	/**
	 * Nothing is reported when no listener is set or the row has been cleared.
	 */
	@Override
	public void onClick(View view) {
		if (clickListener != null) {
			FlaggedTextTriplet info = selection.getInfo();
			if (info != null) {
				clickListener.onItemSelected(info);
			}
		}
	}
}
