/*
 * Registration form shown inside an NdFrameInnerContent frame. a(View) wires the inputs, the
 * agreement checkbox and link, and the IdRes.X and IdRes.U click listeners. Showing the content
 * copies lastAccountName into the account field, and when neither a remembered name nor a stored
 * last account exists, it fetches one through LastAccountCallback. submitRegistration validates
 * the input, stores a RegisterCallback under key 2 and calls AccountManager2.register.
 * RegisterCallback and LastAccountCallback later write back into the fields and lastAccountName.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

/**
 * 注册界面
 */
public class RegisterContent extends NdFrameInnerContent
{
	protected EditText accountNameInput;
	protected EditText passwordInput;
	protected EditText confirmInput;
	protected TextView agreementText;
	protected CheckBox agreementCheckBox;

	/**
	 * Records the last account name fetched from the platform.
	 */
	static String lastAccountName = null;
	
	/**
	 * RegisterDismissListener removes message 31314341 from this handler and nulls it when dialog
	 * 1 is dismissed.
	 */
	Handler timeoutHandler;

	/**
	 * 构造器
	 * @param context Context实例
	 */
	public RegisterContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.n, null);
	}
	
	@Override
	public NdFrameInnerContent a(int i) {
		// accountNameInput is assigned in a(View), so it must run before this.
		EditTextHelper.bindInput(accountNameInput);
		return super.a(i);
	}

	@Override
	protected void a(View view) {
		AgreementClickListener agreementClickListener = 
			new AgreementClickListener(this);
		
		view.findViewById(IdRes.X).setOnClickListener(
				new RegisterOnClickListener(this));

		view.findViewById(IdRes.U).setOnClickListener(
				new SubmitClickListener4(this));

		accountNameInput = (EditText) view.findViewById(IdRes.Q);
		EditTextHelper.bindInput(accountNameInput);
		passwordInput = (EditText) view.findViewById(IdRes.Y);
		confirmInput = (EditText) view.findViewById(IdRes.Z);

		agreementCheckBox = (CheckBox) view.findViewById(IdRes.V);
		agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

		agreementText = (TextView) view.findViewById(IdRes.R);
		// When the full text StringRes.Y contains the phrase StringRes.ab, only that phrase
		// becomes a link through AgreementSpan; otherwise the whole TextView is clickable through
		// AgreementClickListener. Both dispatch event 1007.
		String text = getContext().getString(
				StringRes.Y);
		String agreementAllText = 
			getContext().getString(StringRes.ab);
		if (text.indexOf(agreementAllText) >= 0) {
			SpannableString agreementAll = new SpannableString(
					text);				
			int linkpos = 0;
			linkpos = text.indexOf(agreementAllText);
			int linklen = agreementAllText.length();
			agreementAll.setSpan(
					new AgreementSpan(this),
					linkpos, 
					linkpos + linklen,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			agreementText.setText(agreementAll);
			// Without LinkMovementMethod the TextView would not pass taps on to the span.
			agreementText.setMovementMethod(
				LinkMovementMethod.getInstance());
		}
		else {
			agreementText.setText(text);
			agreementText.setOnClickListener(agreementClickListener);
		}

		// Each time the view is built, the remembered account is dropped, so showing the content
		// can start a fresh fetch.
		lastAccountName = null;
		
		// register the dialog dismiss listener
		setDialogListener(new RegisterDismissListener(this));
	}

	@Override
	protected void a() {
		o = false;
		p = true;
		q = getContext().getString(StringRes.aw);
		// r starts true here; AgreementCheckListener overwrites it with the checkbox state.
		r = true;
		s = getContext().getString(StringRes.af);
		t = new SubmitClickListener4(this);
		u = false; 
		v = false;
	}

	/**
	 * 处理注册按钮点击事件
	 */
	final void submitRegistration() {
		// A callback already under key 2 means a submit is still outstanding, because
		// RegisterCallback removes it only on reply. Repeated taps are therefore ignored.
		if (getCallback(2) != null) {
			return; 
		}
		
		RegisterCallback callback = new RegisterCallback(this);
		String account = accountNameInput.getText().toString();
		String confim = confirmInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (!validateInput(account, confim, password)) 
			return;
		
		// Lowercasing happens after validation, so the validator sees the case as typed.
		account = account.toLowerCase();
		// An empty password falls back to the first ten characters of the account, so
		// "playerone2024" gives "playerone2". Accounts of ten characters or fewer are used whole.
		if (password == null || password.length() == 0) {
			int passwordLen = account.length() > 10 ? 10 : account.length();
			password = account.substring(0, passwordLen);
		}
		b(false);
		putCallback(2, callback, true);
		b(true);
		// The fourth argument is true only when the lowercased account equals the fetched name
		// exactly, so a fetched name with capitals never matches.
		if (lastAccountName != null && lastAccountName.equals(account)) {
			AccountManager2.getInstance().register(account, confim,
				password, true, true, getContext(), callback);
		}
		else {
			AccountManager2.getInstance().register(account, confim,
				password, false, true, getContext(), callback);
		}
		// Stays disabled until RegisterCallback re-enables it after a failure.
		this.findViewById(IdRes.U).setEnabled(false);
	}
	
	@Override
	protected void a(boolean show, int id) {
		// The account field is overwritten on each show. The fetch starts only when no name is
		// remembered and AccountManager2 reports no last account.
		if (show) {
			accountNameInput.setText(lastAccountName);
			if (show && lastAccountName == null && 
				!AccountManager2.getInstance().hasLastAccount()) { 
				this.requestVerifyCode();
			}
		}
	}
	
	/**
	 * 验证用户输入
	 * @param account 账号
	 * @param confirm 第二个输入框的内容
	 * @param password 密码
	 * @return true-输入合法；false-输入非法
	 */
	private boolean validateInput(String account, String confirm, String password) {
		// Any nonzero AccountValidator code maps to the single StringRes.a message, so the
		// specific reason is not shown.
		int rs = AccountValidator.validate(account);
		if (rs != 0) {
			ErrorToaster.show(getContext(), StringRes.a);
			return false;
		}

		if (!DeviceUtil2.isValid(confirm)) {
			ErrorToaster.show(getContext(), StringRes.gc);
			return false;
		}

		return true;
	}

	/**
	 * 显示注册协议
	 */
	public static void showAgreement() {
		// Dispatches event 1006, while the in-form agreement link and text dispatch 1007.
		EventDispatcher.dispatch(1006, null);
	}
	
	/**
	 * 获取上次使用的账号
	 */
	private void requestVerifyCode() {
		// Stored under key 1, separate from key 2 that submitRegistration checks.
		LastAccountCallback loginAccountListenter =
			new LastAccountCallback(this);
		b(false);
		putCallback(1,
			loginAccountListenter, true);
		b(true);
		AccountManager2.getInstance().fetchLastAccount(
			getContext(), loginAccountListenter); 
	}
}
