/*
 * Bind form for a third-party platform. After a successful view load it reads the chosen platform
 * and its already-bound list from ContentState 4004, shows the bound hint and the platform string,
 * and then drops the state. submitBinding checks the name and password fields and calls
 * bindAccount, while submitRegistration sends the same fields to rebindAccount without checks.
 * Both register their callback with putCallback under id 1, between calls to b(false) and b(true).
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

/**
 * 填写平台帐号相关信息页面
 * Form with account (or name) and password fields for the platform chosen through state 4004.
 */
public class BindAccountContent extends NdFrameInnerContent {

	/**
	 * Package-visible because BindSubmitListener reads it together with passwordInput.
	 */
	EditText accountInput;
	protected EditText nameInput;
	protected EditText passwordInput;

	private TextView bindedHint;

	/**
	 * Set from state 4004; submitBinding and submitRegistration dereference it, so they need a
	 * successful load first.
	 */
	AccountAvatar selectedPlatform;

	/**
	 * Holds IndexedLabel items; it is null when the state did not carry one.
	 */
	List bindedList;

	public BindAccountContent(Context context) {
		super(context);

	}

	/**
	 * A null platform is ignored; otherwise the string is formatted with the platform name and
	 * assigned before notifyFrameChanged.
	 */
	private void showPlatformTitle(AccountAvatar platform) {
		if (platform != null) {
			String title = getContext().getString(StringRes.bindPlatformTitle,
					platform.getName());
			q = title;
			this.notifyFrameChanged();
		}
	}
	/**
	 * Compares the string form of each label's index with the platform id, ignoring case, so an
	 * index of 3 matches id "3"; returns the first match, or null when nothing matches or
	 * bindedList is null.
	 */
	IndexedLabel findBindedPlatform(AccountAvatar localPlatform) {
		String localPlatformId = localPlatform.getId();
		if (bindedList != null) {
			int size = bindedList.size();
			for (int i = 0; i < size; ++i) {
				if (String.valueOf(
						((IndexedLabel) bindedList.get(i)).getIndex())
						.equalsIgnoreCase(localPlatformId)) {
					return (IndexedLabel) bindedList.get(i);
				}
			}
			return null;
		} else {
			return null;
		}
	}

	/**
	 * The name is checked before the password, so only the first failure is shown; only emptiness
	 * is tested, so input made of spaces passes.
	 */
	final void submitBinding() {
		String nick = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(nick)) {
			ErrorToaster.show(getContext(), StringRes.nameEmpty);
			return;
		}else if (TextUtils.isEmpty(password)) {
			ErrorToaster.show(getContext(), StringRes.passwordEmpty);
			return;
		}
		BindCallback bindCallback = new BindCallback(this);
		this.b(false);
		this.putCallback(1, bindCallback, true);
		this.b(true);
		// nameInput, not accountInput, supplies the account name sent here.
		AccountManager2.getInstance().bindAccount(selectedPlatform.getId(),
				nick, password, getContext(), bindCallback);
	}
	/**
	 * Unlike submitBinding, this sends the fields without checking for empty values.
	 */
	final void submitRegistration() {
		String username = nameInput.getText().toString();
		String password = passwordInput.getText().toString();
		BindConfirmCallback confirmCallback = new BindConfirmCallback(this);
		this.b(false);
		this.putCallback(
				1,
				confirmCallback, true);
		this.b(true);

		AccountManager2.getInstance().rebindAccount(
				this.getContext(),
				this.selectedPlatform.getId(), null,
				username, password, false,
				confirmCallback);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.bindAccount, null);
	}

	@Override
	public NdFrameInnerContent a(int arg0) {
		// Hides the keyboard for nameInput before the superclass handles the call.
		EditTextHelper.hideSoftInput(nameInput);	
		return super.a(arg0);

	}

	@Override
	protected void a() {
		this.o = true;
		this.p = true;
		this.q = this.getContext().getString(StringRes.bindAccountTitle);
		this.r = true;
		this.s = this.getContext().getString(StringRes.bindButton);

		this.t = new BindButtonClickListener(this);
		this.u = false;
		this.v = true;
	}

	@Override
	protected void a(View view) {
		accountInput = (EditText) findViewById(IdRes.accountInput);
		nameInput = (EditText) view.findViewById(IdRes.nameInput);
		EditTextHelper.hideSoftInput(nameInput);
		passwordInput = (EditText) view.findViewById(IdRes.passwordInput);

		bindedHint = (TextView) view.findViewById(IdRes.bindedHint);
		// Stays hidden until state 4004 supplies a platform name.
		bindedHint.setVisibility(View.GONE);
	}

	@Override
	protected void a(boolean bloadViewSuccessful, int preStackState) {
		if (bloadViewSuccessful) {
			// Only a successful load reads the state; without state 4004 no platform is set and
			// the hint stays hidden.
			ContentState cs = EventDispatcher
					.getState(4004);
			if (cs != null) {
				selectedPlatform = (AccountAvatar) cs
						.getExtra("platform");
				bindedList = (List) cs
						.getExtra("binded");
				bindedHint.setText(this.getContext().getString(
						StringRes.bindedHint, selectedPlatform.getName()));
				bindedHint.setVisibility(TextView.VISIBLE);
				// 显示标题
				showPlatformTitle(selectedPlatform);
				// 初始化显示完毕,结束ContentState
				EventDispatcher
						.removeState(4004);
			}
		}
	}
}
