/*
 * Fills the InviteFrame's list from the account query result. Each row is inflated, given the
 * account name and a tag, gets its icon loaded asynchronously and gets a click listener. Rows are
 * added in list order.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

final class InviteListCallback extends ResultCallback {
	final InviteFrame owner;

	InviteListCallback(InviteFrame frame) {
		this.owner = frame;
	}

	public void onResult(int errorCode, Object data) {
		this.onInviteList(errorCode, (List) data);
		return;
	}

	public void onInviteList(int errorCode, List inviteList) {
		this.owner.b(false);
		if (errorCode == 0 && inviteList != null) {
			LayoutInflater inflater = (LayoutInflater) owner.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for (AccountAvatar item : (List<AccountAvatar>) inviteList) {
				// Only accounts whose id is "1" get a row. The first account with any other id
				// returns from the method, so later entries are skipped. For example, ids 1, 2, 1
				// give one row.
				if (item.getId().equals(String.valueOf(1))) {
					View itemLayout = inflater.inflate(
							LayoutRes.bf, null);
					owner.inviteList.addView(itemLayout);

					ImageView icon = (ImageView) itemLayout
							.findViewById(IdRes.gp);

					TextView accountName = ((TextView) itemLayout
							.findViewById(IdRes.eV));
					accountName.setText(item.getName());
					InviteIconCallback iconCallback = new InviteIconCallback(
							this, icon);
					AccountManager2.getInstance().loadPlatformIcon(item.getId(),
							item.getIcon(), this.owner.getContext(),
							iconCallback);
					// InviteItemClickListener reads this tag back to know which account was
					// tapped.
					itemLayout.setTag(item);
					itemLayout.setOnClickListener(new InviteItemClickListener(
							this));
				} else {
					return;
				}
			}
		}
	}
}
