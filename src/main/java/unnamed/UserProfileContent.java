/*
 * Shows the logged-in user's profile with an avatar, nickname, two property rows and action
 * buttons. a(View) binds the views and attaches the Profile*ClickListener classes. The first
 * a(boolean, int) call runs loadProperties, which seeds both rows and requests the list that
 * ProfileListCallback writes back. Every call refreshes the nickname, q and avatar from
 * UserManager's user info and sets the privacy button text.
 */
package unnamed;

import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class UserProfileContent extends NdFrameInnerContent {
	
	protected View actionView;

	protected ImageView avatarView;

	protected Button extraButton;

	protected View settingsRow;

	protected View clickableView;

	protected View extraView;

	protected ImageView badgeView;

	protected TextView nicknameText;

	protected TextView summaryText;

	protected Button privacyButton;

	protected PropertyItemBinder nameProperty;

	protected AltPropertyItemBinder signProperty;

	protected Button settingsButton;

	/**
	 * Taken from AccountManager2 when the object is built; ProfileContactClickListener and
	 * ProfilePrivacyClickListener act only when it is non-null.
	 */
	String uin = AccountManager2.getInstance().getLoginUin();

	/**
	 * Passed to openChat by ProfileContactClickListener, which swaps null for "".
	 */
	String name = AccountManager2.getInstance().getNickname();

	public UserProfileContent(Context context) {
		super(context);
	}

	private void loadProperties() {
		// Both rows get the login uin and setValue(true). ProfileListCallback later overwrites the
		// values by item type.
		nameProperty
				.setValue(AccountManager2.getInstance().getLoginUin());
		nameProperty.setValue(true);
		signProperty
				.setValue(AccountManager2.getInstance().getLoginUin());
		signProperty.setValue(true);
		UserManager.getInstance().loadProperties(getContext(), new ProfileListCallback(this));
	}

	private void refreshUserInfo() {
		NdUserInfo userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo != null) {
			// A null or blank nickname shows as empty text, so the hint set in a(View) appears.
			if (userInfo.getNickName() == null
					|| userInfo.getNickName().trim().equals("".trim())) {
				nicknameText.setText("");
			} else {
				nicknameText.setText(userInfo.getNickName());
			}

			// The title changes only for a non-blank getNickName(); notifyFrameChanged() applies the new
			// title.
			if (userInfo.getNickName() != null && !userInfo.getNickName().trim().equals("".trim())) {
				this.q = userInfo.getNickName();
				notifyFrameChanged();
			}

			// getCheckSum() goes into the parameter named nickname, which loadAvatar hands to
			// loadUserIcon as its checksum argument.
			loadAvatar(userInfo.getUin(), userInfo.getCheckSum());
		}
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.userProfile, null);
	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = AccountManager2.getInstance().getNickname(); 
		this.r = false;
		this.u = true;
		this.v = true;
	}

	@Override
	protected void a(View view) {
		this.avatarView = (ImageView) findViewById(IdRes.profileAvatar);

		this.nicknameText = (TextView) findViewById(IdRes.profileNickname);
		this.nicknameText.setHint(StringRes.nicknameHint);
		this.nicknameText
				.setTransformationMethod(SingleLineTransformationMethod
						.getInstance());

		this.badgeView = (ImageView) findViewById(IdRes.profileBadge);

		this.extraView = findViewById(IdRes.profileExtra);
		this.extraView.setVisibility(View.GONE);

		this.extraButton = (Button) findViewById(IdRes.profileExtraButton);
		this.extraButton.setVisibility(View.GONE);

		this.actionView = findViewById(IdRes.profileAction);
		this.actionView.setOnClickListener(new ProfileOpenClickListener(this));

		this.summaryText = (TextView) findViewById(IdRes.profileSummary);

		this.nameProperty = new PropertyItemBinder();
		this.nameProperty.bind((NdAppPropertyItem) findViewById(IdRes.profileNameProperty));
		this.signProperty = new AltPropertyItemBinder();
		this.signProperty.bind((NdAppPropertyItem) findViewById(IdRes.profileSignProperty));

		this.clickableView = findViewById(IdRes.profileContact);
		this.clickableView
				.setOnClickListener(new ProfileContactClickListener(this));

		// settingsRow and settingsButton are found by the same id, so they are one view, and it
		// must be a Button for the cast below.
		this.settingsRow = findViewById(IdRes.profileSettings);

		this.settingsButton = (Button) findViewById(IdRes.profileSettings); 
		this.settingsButton
				.setOnClickListener(new ProfileSettingsClickListener(this));

		this.privacyButton = (Button) findViewById(IdRes.profilePrivacy); 
		this.privacyButton
				.setOnClickListener(new ProfilePrivacyClickListener(this));
	}

	/**
	 * Nothing is requested for a null uin. A null second argument is sent as "".
	 */
	protected void loadAvatar(String uin, String nickname) {
		if (uin != null) {
			nickname = nickname == null ? "" : nickname;
			AccountManager2 didInstance = AccountManager2.getInstance();
			ProfileIconCallback callback = new ProfileIconCallback(this);
			addCallback(callback); 
			didInstance.loadUserIcon(uin, nickname, DeviceUtil2.getIconSize(getContext()),
					super.getContext(), callback);
		}
	}

	@Override
	protected void a(boolean firstShow, int type) {
		if (firstShow) {
			loadProperties();
		}
		// Runs on every show, so the nickname and avatar are refreshed each time while the
		// properties load only once.
		refreshUserInfo();
		// Formats AccountManager2's pending count into the privacy button label on each show.
		privacyButton.setText(getContext().getString(
				StringRes.privacyButtonFormat, String.valueOf(AccountManager2.getInstance()
						.getPendingCount())));
	}

	/**
	 * Dispatches event 101 with no state.
	 */
	public static void openSettings() {
		EventDispatcher.dispatch(101, null);
	}
}
