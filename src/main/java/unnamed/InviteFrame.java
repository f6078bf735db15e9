/*
 * Builds an invite screen made of a button that opens the friend picker and a list filled from an
 * account query. When a(boolean, int) is called with initial set, it reads pending state 116 first
 * and then starts the query. InviteListCallback adds rows to inviteList once the result arrives.
 * inviteDesc and appId are read by the click listeners at click time, so the values that state 116
 * sets are the ones they use.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Invite screen. appId defaults to AccountManager2.getInstance().getAppId() and may be replaced
 * by an "app" extra in pending state 116.
 */
public class InviteFrame extends NdFrameInnerContent {
	String inviteDesc;
	int appId = AccountManager2.getInstance().getAppId();
	LinearLayout inviteList;
	private View inviteButton;

	public InviteFrame(Context context) {
		super(context);
	}

	private void loadInviteList() {
		InviteListCallback callback = new InviteListCallback(this);
		addCallback(callback);
		b(true);
		AccountManager2.getInstance().queryAccountsFromServer(getContext(), callback);
	}

	private void readInviteArgs() {
		ContentState state = EventDispatcher
				.getState(116);
		if (state != null) {
			// inviteDesc stays null when state 116 carries no such extra, and InviteClickListener
			// then passes null on.
			this.inviteDesc = (String) state.getExtra("inviteDesc");
			Integer tempAppId = (Integer) state.getExtra("app");
			// A missing "app" extra leaves appId at the value from the field initializer.
			if (tempAppId != null) {
				this.appId = tempAppId.intValue();
			}
			EventDispatcher.closePage(116);
		}
	}

	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.ae, null);
	}

	protected void a() {
		o = true;
		p = true;
		q = getContext().getString(StringRes.cJ);
		r = false;
		u = true;
		v = true;
	}

	protected void a(View baseView) {
		inviteButton = findViewById(IdRes.cN);
		inviteButton.setOnClickListener(new InviteClickListener(this));
		inviteList = (LinearLayout) findViewById(IdRes.gJ);
	}

	protected void a(boolean initial, int transitionState) {
		if (initial) {
			readInviteArgs();
			loadInviteList();
		}
	}
}
