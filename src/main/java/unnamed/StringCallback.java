package unnamed;

import com.nd.commplatform.userlist.fg;

public final class StringCallback extends ResultCallback {
	public StringCallback(fg paramOwner) {
		this.owner = paramOwner;
	}

	public void onResult(int code, Object paramObject) {
		handleResult(code, (String) paramObject);
	}

	public void handleResult(int code, String msg) {
		// Controls are re-enabled and loading is hidden before branching, so both failure and
		// success leave the screen usable.
		this.owner.b(false);
		fg.d(this.owner).setEnabled(true);
		EventDispatcher.hideLoading();
		if (code != 0) {
			ErrorToaster.show(this, fg.e(this.owner), code);
		} else {
			fg.f(this.owner).refresh();
		}
	}

	final fg owner;
}
