/*
 * Shows one user's details. openChat stores a uin in a ContentState with key 3009 and dispatches
 * event 103, and a() reads and removes that state through loadUin. Each a(boolean, int) call with
 * a uin registers a UserInfoCallback4, calls b(true) and requests the user info, which the
 * callback writes into the five text views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class UserInfoPanel extends NdFrameInnerContent {
	
	TextView nameText;

	TextView descText;

	TextView sexText;

	TextView areaText;

	TextView stateText;

	private View headerView;
	private String uin;

	public UserInfoPanel(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.userInfo, null);
	}

	@Override
	protected void a() {
		loadUin();
		this.o = true;
		this.p = true;
		this.q = getContext().getString(StringRes.userInfoTitle);
		this.r = false;
		this.u = true;
		this.v = true;
	}

	@Override
	protected void a(View view) {

		headerView = findViewById(IdRes.userInfoHeader);
		// The header view is hidden as soon as the views are bound.
		headerView.setVisibility(View.GONE);
		
		nameText = (TextView) findViewById(IdRes.userInfoName);
		descText = (TextView) findViewById(IdRes.userInfoDesc);
		sexText = (TextView) findViewById(IdRes.userInfoSex);
		areaText = (TextView) findViewById(IdRes.userInfoArea);
		stateText = (TextView) findViewById(IdRes.userInfoState);
	}

	@Override
	protected void a(boolean firstShow, int type) {

		// Runs on every call, not only the first show; with no uin, nothing is requested.
		if (this.uin != null) {
			String uin = this.uin;
			UserInfoCallback4 callback = new UserInfoCallback4(this);

			addCallback(callback);
			b(true);
			AccountManager2.getInstance().loadUserInfo(uin, 1, getContext(),
					callback);
		}

	}

	public static void openChat(String uin) {
		ContentState state = new ContentState(3009);
		state.putExtra("Uin", uin);
		EventDispatcher.dispatch(103, state);
	}

	private void loadUin() {
		ContentState state = EventDispatcher.getState(3009);
		if (state != null) {
			uin = (String) state.getExtra("Uin");
		}
		// Removed even when absent, so the uin is taken only once, in a().
		EventDispatcher.removeState(3009);
	}

}
