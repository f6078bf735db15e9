/*
 * Profile screen for another user, opened through openUserDetail, which stores the uin under state
 * 3006 and dispatches it. On first setup the page reads and removes that state and fills its name
 * and signature properties with the uin. It then asks UserManager for the property list and
 * AccountManager2 for the user info. UserInfoListCallback and UserInfoCallback2 write the replies
 * back into this page, and the click listeners ignore taps until uin or userInfo is set.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.commplatform.entry.NdUserInfo;

public class UserDetailPage extends UserProfileContent {
	
	private String defaultName;
	private View actionButton;
	String uin;
	NdUserInfo userInfo;
	
	public UserDetailPage(Context context) {
		super(context);
	}
	public static void openUserDetail(String value) {
		ContentState cs = new ContentState(3006);
		cs.putExtra("Uin", value);
		EventDispatcher.dispatch(3009, cs);
	}
	/**
	 * Nothing is requested when no uin was stored.
	 */
	private void loadProperties() {
		if (uin != null) {
			refreshUserInfo();
			requestUserInfo();
		}
	}
	private void refreshUserInfo() {
		// Both properties show the uin until UserInfoListCallback replaces their values by
		// property type.
		this.nameProperty.setValue(uin);
		this.nameProperty.setValue(true);
		this.signProperty.setValue(uin);
		this.signProperty.setValue(true);
		UserManager.getInstance().loadProperties(getContext(), new UserInfoListCallback(this));
	}
	/**
	 * The state is removed even when it is absent, so a stale uin cannot be read on a later open.
	 */
	private void readUinFromCache() {
		ContentState content = EventDispatcher.getState(3006);
		if (content != null) {
			uin = (String)content.getExtra("Uin");
		}
		EventDispatcher.removeState(3006);
	}
	/**
	 * Requires userInfo to be set. UserInfoCallback2 calls this only after assigning a non-null
	 * value.
	 */
	final void refreshNameView() {
		nicknameText.setText(userInfo.getNickName());
	}
	/**
	 * The callback is registered with the page before the request is sent.
	 */
	private void requestUserInfo() {
		AccountManager2 manager = AccountManager2.getInstance();
		UserInfoCallback2 callback = new UserInfoCallback2(this);
		addCallback(callback);
		b(true);
		manager.loadUserInfo(uin, 5, super.getContext(),
				callback);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		View root = inflater.inflate(RR.layout.nd2_user_detail_layout, null);
		return root;
	}

	/**
	 * Registers AvatarClickListener and the user_detail_button string through the inherited frame
	 * fields.
	 */
	@Override
	protected void a() {
		o = true;
		p = true;
		q = defaultName;
		r = true;
		s = super.getContext().getString(StringRes.user_detail_button);
		t = (new AvatarClickListener(this));
		u = true;
		v = true;
	}

	@Override
	protected void a(View root) {
		// The superclass setup runs first, and the lines after it adjust inherited views. The
		// action button sends a friend request, the contact view opens a chat through AppListPage,
		// and the extra view opens one through UserInfoPanel. The privacy button, badge, settings
		// row and extra button are hidden, and actionView loses its listener.
		super.a(root);
		actionButton = findViewById(RR.id.nd2_user_detail_action);
		actionButton.setOnClickListener(new UinClickListener(this));
		privacyButton.setVisibility(View.GONE);
		badgeView.setVisibility(View.GONE);
		actionView.setOnClickListener(null);
		extraView.setVisibility(View.VISIBLE);
		settingsRow.setVisibility(View.GONE);
		extraButton.setVisibility(View.GONE);
		clickableView.setOnClickListener(new ContactClickListener(this));
		extraView.setOnClickListener(new MessageClickListener(this));
		
		nicknameText.setHint(StringRes.user_detail_hint);
		summaryText.setHint(StringRes.user_detail_hint);
	}

	@Override
	protected void a(boolean isInit, int unused) {
		// Reads the uin and starts loading only on the first call.
		if (isInit) {
			readUinFromCache();
			loadProperties();
		}
	}
}
