/*
 * Click handler that goes back through EventDispatcher.goBack with a null state, whichever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.impl.view.UserListContent114;

public final class ResetClickListener2 implements View.OnClickListener {
	public ResetClickListener2(UserListContent114 paramOwner) {
		this.owner = paramOwner;
	}

	public void onClick(View paramView) {
		EventDispatcher.goBack((ContentState) null);
	}

	final UserListContent114 owner;
}
