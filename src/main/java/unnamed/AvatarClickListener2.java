package unnamed;

import android.view.View;

final class AvatarClickListener2 implements View.OnClickListener {
	final UserInfoEditContent owner;

	AvatarClickListener2(UserInfoEditContent owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Every tap on the receiver image opens the friend picker, whatever view was clicked.
		com.nd.commplatform.impl.view.UserListContent114.open();
	}
}
