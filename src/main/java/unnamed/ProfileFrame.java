/*
 * Builds the profile screen and keeps it in step with data that loads asynchronously. a(View)
 * looks up the views, attaches the click listeners, binds two property items and creates three
 * result callbacks. Each call of a(boolean, int) refreshes the property items' uin and then either
 * shows the cached user info or requests it. When initial is true, the same call also requests the
 * banner and the property list. The callbacks write into the package-visible view fields, userInfo
 * and the property binders, so these fields are state shared with AvatarCallback, BannerCallback,
 * UserInfoCallback3 and PropertyListCallback.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.method.SingleLineTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdAppPropertyItem;
import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * Profile screen: account name, nickname, avatars, banner, two property items and links to other
 * pages. A member or a guest panel is shown according to EventDispatcher.isAccountLoggedIn().
 */
public class ProfileFrame extends NdFrameInnerContent {
	
	TextView accountName;
	TextView nicknameSmall;
	TextView nicknameLarge;
	ImageView smallAvatar;
	ImageView largeAvatar;
	ImageView bannerImage;
	/**
	 * Bound to IdRes.as. PropertyListCallback updates it from type 2 entries, and the same value
	 * drives setFirstButtonEnabled.
	 */
	PropertyItemBinder firstPropertyItem;
	/**
	 * Bound to IdRes.fF. It is updated from type 1 property entries, which also drive
	 * secondButton.
	 */
	AltPropertyItemBinder secondPropertyItem;
	private Button logoutButton;
	private Button hiddenButton;
	private View firstButton;
	private View secondButton;
	private View achievementRow;
	private View feedbackRow;
	private View hotlineRow;
	private View helpRow;
	/**
	 * Inflated from view stubs in a(View). Exactly one of guestPanel and memberPanel is visible,
	 * chosen by isAccountLoggedIn() both there and in a(int).
	 */
	private View guestPanel;
	private View memberPanel;
	private View nicknameRow;
	private View profileRow;
	private View rankRow;
	private View suggestRow;
	private View faqRow;
	private View serviceRow;
	/**
	 * Null until cached or loaded user info is set, either by refreshUserInfo or by
	 * UserInfoCallback3. Several click listeners ignore clicks while it is null.
	 */
	NdUserInfo userInfo;
	private ResultCallback userInfoCallback;
	/**
	 * Package-visible so that UserInfoCallback3 can reuse it for its own avatar request.
	 */
	ResultCallback avatarCallback;
	private ResultCallback bannerCallback;

	public ProfileFrame(Context context) {
		super(context);
	}

	/**
	 * Picks the restart dialog or the logout dialog by LoginState.getInstance().isRestartRequired(). Touching outside
	 * dismisses neither.
	 */
	final void confirmLogout() {
		if (LoginState.getInstance().isRestartRequired()) {
			showRestartDialog();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(getContext().getResources().getString(StringRes.cB));
			builder.setMessage(getContext().getResources().getString(StringRes.bP));
			builder.setPositiveButton(getContext().getResources().getString(StringRes.kE),
					new LogoutConfirmListener(this));
			builder.setNegativeButton(getContext().getResources().getString(StringRes.bG),
					new LogoutCancelListener(this));
			builder.show().setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Shown in place of the logout dialog when a restart is required. Its positive button,
	 * RestartAppListener, logs out and relaunches the app.
	 */
	private void showRestartDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(StringRes.cB));
		builder.setMessage(getContext().getResources().getString(StringRes.bO));
		builder.setPositiveButton(getContext().getResources().getString(StringRes.hw),
				new RestartAppListener(this));
		builder.setNegativeButton(getContext().getResources().getString(StringRes.bG),
				new ProfileCancelListener(this));
		builder.show().setCanceledOnTouchOutside(false);
	}

	/**
	 * Asks for the app icon, with 1 as the third argument, only when hidden is true. a(boolean,
	 * int) passes its initial flag here, so the banner is requested only on an initial call, and
	 * BannerCallback applies the result.
	 */
	private void requestBanner(boolean hidden) {
		if (hidden) {
			AccountManager2.getInstance().loadAppIcon(String.valueOf(AccountManager2.getInstance().getAppId()), null, 1, getContext(),
					bannerCallback);
		}
	}

	/**
	 * Disabled shows the drawable passed through DrawableUtil.toGray and blocks clicks; enabled
	 * restores the plain drawable. A null view is skipped. The cast fails if the view is not a
	 * Button.
	 */
	void setSecondButtonEnabled(boolean enabled) {
		Button button = (Button) secondButton;
		if (button != null) {
			if (!enabled) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtil.toGray(button
						.getResources().getDrawable(DrawableRes.bp)), null, null);
				button.setEnabled(false);
				return;
			}
			button.setCompoundDrawablesWithIntrinsicBounds(null, button.getResources().getDrawable(
					DrawableRes.bp), null, null);
			button.setEnabled(true);
		}
	}

	/**
	 * Works like setSecondButtonEnabled but for firstButton with DrawableRes.d. The early return
	 * stops the disabled branch from falling through to the enabled one.
	 */
	void setFirstButtonEnabled(boolean enabled) {
		Button button = (Button) firstButton;
		if (button != null) {
			if (!enabled) {
				button.setCompoundDrawablesWithIntrinsicBounds(null, DrawableUtil.toGray(button
						.getResources().getDrawable(DrawableRes.d)), null, null);
				button.setEnabled(false);
				return;
			}
			button.setCompoundDrawablesWithIntrinsicBounds(null, button.getResources().getDrawable(
					DrawableRes.d), null, null);
			button.setEnabled(true);
		}
	}

	/**
	 * PropertyListCallback updates both property items and both buttons. It is created anew on
	 * each call and, unlike the three callbacks in initCallbacks, is not passed to addCallback.
	 */
	private void loadPropertyList() {
		UserManager.getInstance().loadProperties(getContext(), new PropertyListCallback(this));
	}

	/**
	 * Uses the cached user info when there is one. Otherwise it requests the info and leaves the
	 * UI to UserInfoCallback3, which fills the same fields and then requests the avatar.
	 */
	private void refreshUserInfo() {
		userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo == null) {
			// The b(true) here is matched by b(false) in UserInfoCallback3's error path and in
			// AvatarCallback.
			b(true);
			UserManager.getInstance().loadUserInfo(userInfoCallback, getContext());
		} else {
			accountName.setText(AccountManager2.getInstance().k());

			// A null or blank nickname clears both labels so their hint shows; otherwise both
			// labels get the same untrimmed text.
			if (userInfo.getNickName() == null || userInfo.getNickName().trim().equals("".trim())) {
				nicknameSmall.setText("");
				nicknameLarge.setText("");
			} else {
				nicknameSmall.setText(userInfo.getNickName());
				nicknameLarge.setText(userInfo.getNickName());
			}
			// Passes the cached uin and checksum with an icon size that depends on the device;
			// AvatarCallback fills both avatar views.
			AccountManager2.getInstance().loadUserIcon(userInfo.getUin(), userInfo.getCheckSum(),
					DeviceUtil2.getIconSize(getContext()), getContext(), avatarCallback);
		}
	}

	/**
	 * refreshUserInfo and requestBanner pass these fields on, so they hold non-null callbacks only
	 * after a(View) has run this.
	 */
	private void initCallbacks() {
		avatarCallback = new AvatarCallback(this);
		addCallback(avatarCallback);
		userInfoCallback = new UserInfoCallback3(this);
		addCallback(userInfoCallback);
		bannerCallback = new BannerCallback(this);
		addCallback(bannerCallback);
	}

	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.aa, null);
	}

	/**
	 * Applies the member or guest panel choice again on each call, because isAccountLoggedIn() may
	 * differ from when a(View) ran, and then defers to the base class.
	 */
	public NdFrameInnerContent a(int flags) {
		if (EventDispatcher.isAccountLoggedIn()) {
			memberPanel.setVisibility(View.VISIBLE);
			guestPanel.setVisibility(View.GONE);
		} else {
			memberPanel.setVisibility(View.GONE);
			guestPanel.setVisibility(View.VISIBLE);
		}
		return super.a(flags);
	}

	/**
	 * q gets the string StringRes.bL. Unlike the nickname and invite frames, o and p are set to
	 * false here.
	 */
	protected void a() {
		o = false;
		p = false;
		q = getContext().getString(StringRes.bL);
		r = false;
		u = true;
		v = true;
	}

	protected void a(View baseView) {
		logoutButton = (Button) findViewById(IdRes.gN);
		logoutButton.setText(StringRes.ew);
		logoutButton.setOnClickListener(new ProfileActionListener(this));
		accountName = (TextView) findViewById(IdRes. gR);
		accountName.setText(AccountManager2.getInstance().k());
		hiddenButton = (Button) findViewById(IdRes.gO);
		hiddenButton.setVisibility(View.INVISIBLE);
		// Both stubs are inflated up front so that a(int) can switch panels by visibility alone; a
		// ViewStub can be inflated only once.
		View loggedInLayout = ((ViewStub) findViewById(IdRes.cI)).inflate();
		memberPanel = loggedInLayout;
		View loggedOutLayout = ((ViewStub) findViewById(IdRes.cF)).inflate();
		guestPanel = loggedOutLayout;
		if (EventDispatcher.isAccountLoggedIn()) {
			memberPanel.setVisibility(View.VISIBLE);
			guestPanel.setVisibility(View.GONE);
		} else {
			memberPanel.setVisibility(View.GONE);
			guestPanel.setVisibility(View.VISIBLE);
		}
		largeAvatar = (ImageView) findViewById(IdRes.cz);
		nicknameLarge = (TextView) findViewById(IdRes.dw);
		nicknameLarge.setHint(StringRes.bZ);
		nicknameLarge.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		nicknameRow = (View) findViewById(IdRes.fw);
		nicknameRow.setOnClickListener(new OpenNicknameListener(this));
		firstButton = (View) findViewById(IdRes.at);
		firstButton.setOnClickListener(new OpenAccountListener(this));
		secondButton = (View) findViewById(IdRes.fG);
		secondButton.setOnClickListener(new OpenSecurityListener(this));
		achievementRow = findViewById(IdRes.bi);
		achievementRow.setOnClickListener(new OpenAchievementListener(this));
		feedbackRow = findViewById(IdRes.go);
		feedbackRow.setOnClickListener(new OpenFeedbackListener(this));
		serviceRow = findViewById(IdRes.cS);
		serviceRow.setOnClickListener(new OpenServiceListener(this));
		helpRow = findViewById(IdRes.bt);
		helpRow.setOnClickListener(new OpenHelpListener(this));
		smallAvatar = (ImageView) findViewById(IdRes.cy);
		nicknameSmall = (TextView) findViewById(IdRes.dv);
		nicknameSmall.setHint(StringRes.bZ);
		nicknameSmall.setTransformationMethod(SingleLineTransformationMethod
				.getInstance());
		bannerImage = (ImageView) findViewById(IdRes.aY);
		bannerImage.setOnClickListener(new OpenAppInfoListener(this));
		profileRow = (View) findViewById(IdRes.fv);
		profileRow.setOnClickListener(new NicknameButtonListener(this));
		// Each binder starts with the login uin and true. PropertyListCallback later overwrites
		// the boolean from the server list.
		firstPropertyItem = new PropertyItemBinder();
		firstPropertyItem
				.bind((NdAppPropertyItem) findViewById(IdRes.as));
		firstPropertyItem.setValue(AccountManager2.getInstance().getLoginUin());
		firstPropertyItem.setValue(true);
		secondPropertyItem = new AltPropertyItemBinder();
		secondPropertyItem.bind((NdAppPropertyItem) findViewById(IdRes.fF));
		secondPropertyItem.setValue(AccountManager2.getInstance().getLoginUin());
		secondPropertyItem.setValue(true);
		rankRow = findViewById(IdRes.bh);
		rankRow.setOnClickListener(new OpenRankListener(this));
		suggestRow = findViewById(IdRes.gn);
		suggestRow.setOnClickListener(new OpenSuggestListener(this));
		hotlineRow = findViewById(IdRes.cR);
		hotlineRow.setOnClickListener(new OpenHotlineListener(this));
		faqRow = findViewById(IdRes.bs);
		faqRow.setOnClickListener(new OpenFaqListener(this));
		initCallbacks();
	}

	/**
	 * The null checks guard the binders in case a(View) has not created them. User info is
	 * refreshed on each call, while the banner and property list are requested only when initial
	 * is true.
	 */
	protected void a(boolean initial, int transitionState) {
		if (firstPropertyItem != null) {
			firstPropertyItem.setValue(AccountManager2.getInstance().getLoginUin());
		}
		if (secondPropertyItem != null) {
			secondPropertyItem.setValue(AccountManager2.getInstance().getLoginUin());
		}
		refreshUserInfo();
		requestBanner(initial);
		if (initial) {
			loadPropertyList();
		}
	}
}
