/*
 * Drives the account login screen: it builds the form for the current orientation, fills it from
 * the saved account, the launch intent and the account history, and shows recent-account avatars
 * from a server list. When the screen becomes visible, a(boolean, int) picks a path by login
 * status. Guests only fetch the server list, logged-in users load the history, and anyone else
 * first logs in with the saved account, whose callback then loads it. Results arrive through
 * callback classes that write into recentAccounts, currentAccount and the input views that a(View)
 * or reloadLayout assigns.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;
import java.util.Vector;

public class AccountLoginView extends NdFrameInnerContent {
	/**
	 * Filtered server list of recent accounts. It is null until the first fetch returns and an
	 * empty Vector after a failed fetch, so only null triggers a new fetch.
	 */
	List recentAccounts;
	/**
	 * Saved account read in restoreAccounts; the choice listeners compare it with a picked name to
	 * decide whether to restore its password.
	 */
	SavedAccount currentAccount;

	private View topButton;
	private View backButton;
	View switchButton;

	EditText accountInput;
	private View pickerButton;
	EditText passwordInput;
	CheckBox rememberCheck;
	private LinearLayout avatarContainer;
	private TextView linkLabel;
	private AlertDialog dialog;

	/**
	 * Rebuilds the form from a fresh layout for the current orientation. The old text is read
	 * through findViewById on this view before container.removeAllViews(), because after removal
	 * the old inputs are gone and the text would be lost. The checkbox state is not carried over.
	 */
	private void reloadLayout() {
		if (EventDispatcher.isLandscape()) {
			View view = inflate(getContext(), LayoutRes.loginLandscape, null);
			topButton = (View) view.findViewById(IdRes.topButton);
			topButton.setOnClickListener(new TopButtonClickListener(this));

			backButton = (View) view.findViewById(IdRes.backButton);
			backButton.setOnClickListener(new BackButtonClickListener(this));

			switchButton = (View) view.findViewById(IdRes.switchButton);
			switchButton.setOnClickListener(new SwitchButtonClickListener(this));

			// 账号
			accountInput = (EditText) view.findViewById(IdRes.accountInput);
			EditText oldAccount = (EditText) findViewById(IdRes.accountInput);
			accountInput.setText(oldAccount.getText());
			EditTextHelper.showSoftInput(accountInput);

			// 账号下拉
			pickerButton = (View) view.findViewById(IdRes.pickerButton);
			pickerButton.setOnClickListener(new PickerButtonClickListener(this));

			// 密码
			passwordInput = (EditText) view.findViewById(IdRes.passwordInput);
			EditText oldPassword = (EditText) findViewById(IdRes.passwordInput);
			passwordInput.setText(oldPassword.getText());

			// 记住密码
			rememberCheck = (CheckBox) view.findViewById(IdRes.rememberCheck);

			// hiddenArea is looked up on this view, not on the new layout, and hidden.
			View adjust = findViewById(IdRes.hiddenArea);
			adjust.setVisibility(View.GONE);

			// 近期登录过的账号列表
			avatarContainer = (LinearLayout) view.findViewById(IdRes.avatarContainer);

			// 帮助连接
			linkLabel = (TextView) view.findViewById(IdRes.linkLabel);
			linkLabel.setOnClickListener(new LinkClickListener(this));

			ViewGroup container = (ViewGroup) getChildAt(0);
			container.removeAllViews();
			container.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			// Guests get the guest-only area and the back button hidden.
			if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
				view.findViewById(IdRes.guestHiddenArea).setVisibility(View.GONE);
				this.backButton.setVisibility(View.GONE);
			}
		} else {
			// Same steps as the landscape branch, using the portrait layout.
			View view = inflate(getContext(), LayoutRes.loginPortrait, null);
			topButton = view.findViewById(IdRes.topButton);
			topButton.setOnClickListener(new TopButtonClickListener(this));
			backButton = view.findViewById(IdRes.backButton);
			backButton.setOnClickListener(new BackButtonClickListener(this));
			switchButton = view.findViewById(IdRes.switchButton);
			switchButton.setOnClickListener(new SwitchButtonClickListener(this));
			accountInput = (EditText) view.findViewById(IdRes.accountInput);
			EditText oldAccount = (EditText) findViewById(IdRes.accountInput);
			accountInput.setText(oldAccount.getText());
			EditTextHelper.showSoftInput(accountInput);
			pickerButton = view.findViewById(IdRes.pickerButton);
			pickerButton.setOnClickListener(new PickerButtonClickListener(this));
			passwordInput = (EditText) view.findViewById(IdRes.passwordInput);
			EditText oldPassword = (EditText) findViewById(IdRes.passwordInput);
			passwordInput.setText(oldPassword.getText());
			rememberCheck = (CheckBox) view.findViewById(IdRes.rememberCheck);
			View topLayout = findViewById(IdRes.hiddenArea);
			topLayout.setVisibility(View.GONE);
			avatarContainer = (LinearLayout) view.findViewById(IdRes.avatarContainer);
			linkLabel = (TextView) view.findViewById(IdRes.linkLabel);
			linkLabel.setOnClickListener(new LinkClickListener(this));

			ViewGroup container = (ViewGroup) getChildAt(0);
			container.removeAllViews();
			container.addView(view, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			
			if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
				view.findViewById(IdRes.guestHiddenArea).setVisibility(View.GONE);
				this.backButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns false and shows a hint for the first empty value, checking the account before the
	 * password; with both empty, only the account hint appears.
	 */
	boolean validateCredentials(String account, String password) {
		if (account == null || account.length() == 0) {
			ErrorToaster.show(this.getContext(), StringRes.accountEmptyHint);
			return false;
		}
		if (password == null || password.length() == 0) {
			ErrorToaster.show(this.getContext(), StringRes.passwordEmptyHint);
			return false;
		}
		return true;
	}

	/**
	 * Fills the form in three stages, each able to override the last. First comes the saved
	 * account if its name is in accountList; otherwise the first listed name is used and the saved
	 * account is cleared. Then a non-empty intent_account extra replaces the name. Last, the
	 * history record for the trimmed name leaves the password masked with eight asterisks if a
	 * password is stored, or empty otherwise.
	 */
	void restoreAccounts(List accountList) {
		currentAccount = AccountManager2.getInstance()
				.getSavedAccount(getContext());
		boolean exists;
		if (currentAccount == null || currentAccount.getAccountName() == null) {
			exists = false;
		} else {
			// indexOf relies on equals, so a match needs the list to hold the names as strings.
			int i = accountList.indexOf(currentAccount.getAccountName());
			if (-1 != i) {
				exists = true;
			} else {
				exists = false;
			}
		}

		if (exists) {
			rememberCheck.setChecked(currentAccount.isRemembered());
			accountInput.setText(currentAccount.getAccountName());
			passwordInput.setText(currentAccount.getPassword());
		} else {
			// The saved account is not in the list, so it is cleared and the remember box defaults
			// to checked.
			AccountManager2.getInstance().clearSavedAccount(getContext());
			rememberCheck.setChecked(true);
			if (accountList.size() > 0) {
				accountInput.setText((CharSequence) accountList.get(0));
			}
			passwordInput.setText(null);
		}

		if (EventDispatcher.getActivity() != null) {
			Intent i = EventDispatcher.getActivity().getIntent();
			String targetAccount = i.getStringExtra("intent_account");

			if (!TextUtils.isEmpty(targetAccount)) {
				accountInput.setText(targetAccount);
				passwordInput.setText(null);
			}
		}

		// With no name there is nothing to look up, so focus is cleared and the password keeps the
		// value set above.
		if (accountInput.getText() == null
				|| TextUtils.isEmpty(accountInput.getText())) {
			this.clearFocus();
			return;
		}
		AccountHistory history = AccountHistory2.getStore(getContext());
		AccountRecord account = history.findEntry(accountInput.getText()
				.toString().trim());
		if (account == null) {
			passwordInput.setText("");
		} else if (TextUtils.isEmpty(account.getPassword())) {
			passwordInput.setText("");
		} else {
			passwordInput.setText("********");
		}
		this.clearFocus();
	}

	/**
	 * Logs in with the saved account; on success LoginResultCallback calls loadAccountList. The
	 * callback uses key 1, the same key loadAccountList uses for its history query.
	 */
	private void requestLogin() {
		ResultCallback callback = new LoginResultCallback(this);

		b(false);
		this.putCallback(1, callback, true);
		b(true);
		AccountManager2.getInstance().loginWithSavedAccount(getContext(), callback);
	}

	/**
	 * When history is already loaded, the server fetch and the form fill both start at once.
	 * Otherwise AccountListCallback does the same once the query succeeds, fetching only if
	 * recentAccounts is still null.
	 */
	final void loadAccountList() {
		if (AccountHistory2.isHistoryLoaded()) {
			fetchAccountList();
			List list = AccountHistory2.getHistory();
			restoreAccounts(list);
			return;
		}

		ResultCallback callback = new AccountListCallback(this);
		this.putCallback(1, callback, true);
		AccountManager2 manager = AccountManager2.getInstance();
		manager.queryAccounts(getContext(), callback);
	}

	/**
	 * Asks the server for recent accounts under callback key 2; AccountFetchCallback stores,
	 * filters and shows them.
	 */
	final void fetchAccountList() {
		ResultCallback callback = new AccountFetchCallback(this);

		b(false);
		this.putCallback(2, callback, true);
		b(true);
		AccountManager2 manager = AccountManager2.getInstance();
		manager.queryAccountsFromServer(getContext(), callback);
	}

	/**
	 * Lays out as many avatars as fit in one row. The usable width is the screen width minus the
	 * container padding and twice the area margin, and each cell takes the avatar size plus two
	 * margins. Example: a 720 px screen with padding 10+10 and margin 20 leaves 660; size 60 plus
	 * margins 10+10 gives 80 per cell, so 8 fit. With 10 accounts, 7 avatars are shown and the
	 * eighth cell becomes a more tile.
	 */
	void showAvatars(List added) {
		if (added == null || added.size() == 0) {
			findViewById(IdRes.recentAccountsArea).setVisibility(View.GONE);
			return;
		}

		findViewById(IdRes.recentAccountsArea).setVisibility(View.VISIBLE);
		avatarContainer.removeAllViews();

		DisplayMetrics dm = getContext().getApplicationContext().getResources()
				.getDisplayMetrics();
		int dw = dm.widthPixels;
		dw -= avatarContainer.getPaddingLeft()
				+ avatarContainer.getPaddingRight()
				+ ((int) getContext().getResources().getDimension(
						DimenRes.avatarAreaMargin)) * 2;
		int dc = (int) (getContext().getResources().getDimension(
				DimenRes.avatarSize)
				+ 2.0F * getContext().getResources().getDimension(
						DimenRes.avatarMargin));
		int count = dw / dc;
		int size = added.size();
		// Keeps one cell free for the more tile.
		if (size > count) {
			size = count - 1;
		}

		for (int i = 0; i < size; i++) {
			ImageView avatar = (ImageView) LayoutInflater.from(getContext())
					.inflate(LayoutRes.avatarItem, null);
			AccountAvatar source = (AccountAvatar) added.get(i);
			this.loadAvatar(source, avatar);
			// The tag carries the AccountAvatar that RecentAccountClickListener reads back.
			avatar.setTag(added.get(i));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) getContext().getResources().getDimension(
							DimenRes.avatarSize),
					(int) getContext().getResources().getDimension(
							DimenRes.avatarSize));
			avatarContainer.addView(avatar, lp);
			avatar.setOnClickListener(new RecentAccountClickListener(this));
		}

		// Reached only when the list was cut; the tile's listener opens the full list.
		if (size != added.size()) {
			ImageView avatar = (ImageView) LayoutInflater.from(getContext())
					.inflate(LayoutRes.avatarItem, null);
			avatar.setImageResource(DrawableRes.moreAvatars);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					(int) getContext().getResources().getDimension(
							DimenRes.avatarSize),
					(int) getContext().getResources().getDimension(
							DimenRes.avatarSize));
			avatarContainer.addView(avatar, lp);
			avatar.setOnClickListener(new RecentListClickListener(this));
		}
	}

	/**
	 * Shows the history picker with an adapter filtered by the typed text. The clear button
	 * appears if any of the three AccountManager2 checks passes. Touching outside does not close
	 * the dialog.
	 */
	final void showAccountPicker() {
		EventDispatcher.hideInput();

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle(StringRes.chooseAccountTitle);

		AccountListAdapter adapter = new AccountListAdapter(this, getContext(),
				this, LayoutRes.accountListItem, IdRes.accountItemText);
		adapter.setFilter(accountInput.getText().toString());
		builder.setSingleChoiceItems(adapter, -1,
				new AccountDialogClickListener(this, adapter));
		if (AccountManager2.getInstance().isDeleteAllowed()
				|| !AccountManager2.getInstance().isSwitchAllowed()
				|| AccountManager2.getInstance().isAccountLimited()) {
			builder.setNeutralButton(StringRes.clearAccountsText,
					new AccountDeleteClickListener(this, adapter));
		}
		builder.setNegativeButton(StringRes.cancelText, new DialogCancelListener(this));
		dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * AvatarLoadCallback gets both the cell and the avatar so the fetched image can be placed in
	 * the right cell.
	 */
	private void loadAvatar(AccountAvatar avatar, ImageView cell) {
		AvatarLoadCallback callback = new AvatarLoadCallback(this, cell, avatar);
		this.addCallback(callback);
		AccountManager2.getInstance().fetchAvatar(avatar.getKey(),
				avatar.getIconUrl(), this.getContext(), callback);
	}

	/**
	 * Lists the history in a plain dialog and pre-checks the entry equal to the typed text; for
	 * example, a name at index 2 is checked, but one at index 6 leaves none checked. The list is
	 * copied into a Vector so that AccountChoiceClickListener indexes the same items the dialog
	 * shows.
	 */
	final void showAccountChoice() {
		List trails = AccountHistory2.getHistory();
		Vector accounts = new Vector();
		if (trails != null) {
			accounts.addAll(trails);
		}

		EventDispatcher.hideInput();

		AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
				.setTitle(StringRes.chooseAccountTitle);
		String selectedAccount = accountInput.getText().toString();
		int selectedIndex = -1;
		if (selectedAccount != null) {
			for (int i = 0; i < accounts.size(); i++) {
				if (selectedAccount.equals(accounts.get(i))) {
					selectedIndex = i;
					break;
				}
			}
		}
		// 只标记前5个账号中的选中项
		if (selectedIndex >= 5) {
			selectedIndex = -1;
		}
		builder.setSingleChoiceItems((CharSequence[]) accounts
				.toArray(new CharSequence[accounts.size()]), selectedIndex,
				new AccountChoiceClickListener(this, accounts));
		builder.setNegativeButton(StringRes.cancelText,
				new DialogDismissListener(this));
		dialog = builder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	public AccountLoginView(Context context) {
		super(context);
	}

	public static void openLoginPage() {
		EventDispatcher.dispatch(1004, true, null);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		ViewGroup content = (ViewGroup) inflater.inflate(LayoutRes.loginFrame,
				null);
		return content;
	}

	/**
	 * Rebuilds the form through reloadLayout, which keeps the typed text, and redraws cached
	 * avatars before handing extra to the base implementation.
	 */
	@Override
	public NdFrameInnerContent a(int extra) {
		reloadLayout();
		if (recentAccounts != null) {
			showAvatars(recentAccounts);
		}
		return super.a(extra);
	}

	@Override
	protected void a() {
		this.o = false;
		this.p = false;
		this.q = null;
		this.r = false;
		this.s = null;
		this.t = null;
		this.u = false;
		this.v = false;
	}

	/**
	 * Builds the first form inside topLayout for the current orientation. Unlike reloadLayout, it
	 * wires the top button to AccountClickListener and the link to HelpClickListener, and copies
	 * no earlier text.
	 */
	@Override
	protected void a(View topLayout) {
		if (EventDispatcher.isLandscape()) {
			((ViewGroup) topLayout).addView(inflate(getContext(),
					LayoutRes.loginLandscape, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		} else {
			((ViewGroup) topLayout).addView(inflate(getContext(),
					LayoutRes.loginPortrait, null), new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		}
		topButton = topLayout.findViewById(IdRes.topButton);
		topButton.setOnClickListener(new AccountClickListener(this));
		backButton = topLayout.findViewById(IdRes.backButton);
		backButton.setOnClickListener(new BackButtonClickListener(this));
		switchButton = topLayout.findViewById(IdRes.switchButton);
		switchButton.setOnClickListener(new SwitchButtonClickListener(this));
		accountInput = (EditText) topLayout.findViewById(IdRes.accountInput);
		EditTextHelper.showSoftInput(accountInput);
		pickerButton = topLayout.findViewById(IdRes.pickerButton);
		pickerButton.setOnClickListener(new PickerButtonClickListener(this));
		passwordInput = (EditText) topLayout.findViewById(IdRes.passwordInput);
		rememberCheck = (CheckBox) topLayout.findViewById(IdRes.rememberCheck);
		View topLayout2 = findViewById(IdRes.hiddenArea);
		topLayout2.setVisibility(View.GONE);
		avatarContainer = (LinearLayout) topLayout
				.findViewById(IdRes.avatarContainer);

		linkLabel = (TextView) topLayout.findViewById(IdRes.linkLabel);
		linkLabel.setOnClickListener(new HelpClickListener(this));

		if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
			topLayout.findViewById(IdRes.guestHiddenArea).setVisibility(View.GONE);
			this.backButton.setVisibility(GONE);
		}
	}

	/**
	 * On becoming visible it picks a loading path by login status: a guest fetches the server list
	 * only when none is cached, a logged-in user loads history, and anyone else logs in first.
	 * Cached avatars are drawn right away; fresh results are drawn by their callbacks.
	 */
	@Override
	protected void a(boolean visible, int extra) {
		clearFocus();
		if (visible) {
			if (SdkFacade.getInstance().getLoginStatus() == NdLoginStatus.GuestLogin) {
				if (recentAccounts == null) {
					fetchAccountList();
				}
			} else if (SdkFacade.getInstance().isLoggedIn()) {
				loadAccountList();
			} else {
				requestLogin();
			}

			if (recentAccounts == null) {
			}
			if (recentAccounts != null) {
				showAvatars(recentAccounts);
			}
		}
	}
}
