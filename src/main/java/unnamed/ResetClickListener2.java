package unnamed;

import android.view.View;

import com.nd.commplatform.userlist.fh;

public final class ResetClickListener2 implements View.OnClickListener {
	public ResetClickListener2(fh paramOwner) {
		this.owner = paramOwner;
	}

	public void onClick(View paramView) {
		// Goes back with no saved state; the owner is never used.
		EventDispatcher.goBack((ContentState) null);
	}

	final fh owner;
}
