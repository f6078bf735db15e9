package unnamed;

import android.view.View;

final class AvatarClickListener2 implements View.OnClickListener {
	final UserInfoEditContent owner;

	AvatarClickListener2(UserInfoEditContent owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Every tap on the receiver image calls fh.b(), whatever view was clicked.
		com.nd.commplatform.d.c.fh.b();
	}
}
