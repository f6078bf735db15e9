/*
 * A page that binds a phone number to the account in two steps. The send-code button validates the
 * number and calls sendBindCode, and on success SendCodeCallback starts the resend countdown. The
 * bind button validates the number and the code and calls bindPhone, and its result callback
 * confirms the bind through ConfirmHelper. The package-private views, handler and counter are
 * shared with those helper classes, and a(View) must bind the views before any handler runs.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class PhoneBindContent extends NdFrameInnerContent {
	private EditText phoneInput;
	private EditText codeInput;
	
	View sendCodeButton;
	TextView countdownText;
	
	View bindButton;
	
	TextView errorText;
	
	Handler countdownHandler;
	
	/**
	 * Seconds left on the resend countdown. CountdownHandler decrements it and resets it to 40
	 * when it reaches 0.
	 */
	int countdownRemaining = 40;
	
	public PhoneBindContent (Context context)
	{
		super(context);
	}
	
	private boolean checkNotEmpty(String arg)
	{
		// Whitespace-only input counts as empty, so "  " shows the verify-code-empty toast and
		// returns false.
		arg = arg.trim();
		if (TextUtils.isEmpty(arg))
		{
			ErrorToaster.show(getContext(), StringRes.verifyCodeEmpty);
			return false;
		}
		return true;
	}
	
	public static void showBindPage ()
	{
		EventDispatcher.dispatch(4003, null);
	}
	
	// A valid number has exactly 11 digits.
	private boolean isValidPhone (String number)
	{
		number = number.trim();
		if (TextUtils.isEmpty(number))
		{
			ErrorToaster.show(getContext(), StringRes.phoneEmpty);
			return false;
		}
		
		boolean valid = number.length() == 11;
		for (int i = 0; i < number.length(); ++i)
		{
			// Any non-digit fails the check, so "1234567890a" is rejected even though its length
			// is 11, while a 10-digit string fails on length alone.
			if (number.charAt(i) < '0' || number.charAt(i) > '9')
			{
				valid = false;
				break;
			}
		}
		
		if (!valid)
		{
			ErrorToaster.show(getContext(), StringRes.phoneInvalid);
			return false;
		}
		
		return true;
	}
	
	final void sendVerifyCode ()
	{
		String phoneNumber = phoneInput.getText().toString();
		if (!isValidPhone(phoneNumber))
			return;
		
		codeInput.requestFocus();
		// The button stays disabled until SendCodeCallback re-enables it, which it does for any
		// result.
		sendCodeButton.setEnabled(false);
		
		SendCodeCallback loader = new SendCodeCallback(this);
		addCallback(loader);
		b(true);
		
		AccountManager2.getInstance().sendBindCode(phoneNumber, getContext(), loader);
	}
	
	final void startCountdown ()
	{
		sendCodeButton.setEnabled(false);
		countdownText.setVisibility(View.VISIBLE);
		
		countdownHandler = new CountdownHandler(this);
		
		// The first message is sent without delay, so the first count shows at once and later ones
		// follow at one-second intervals.
		Message message = new Message();
		countdownHandler.sendMessage(message);
	}
	
	final void submitBind ()
	{
		String phoneNumber = phoneInput.getText().toString();
		if (!isValidPhone(phoneNumber))
			return;
		
		String verifyCode = codeInput.getText().toString();
		if (!checkNotEmpty(verifyCode))
			return;
		
		bindButton.setEnabled(false);
		
		BindResultCallback2 loader = new BindResultCallback2(this);
		addCallback(loader);
		b(true);
		
		// The verify code is passed before the phone number.
		AccountManager2.getInstance().bindPhone(verifyCode, phoneNumber, getContext(), loader);
	}

	@Override
	protected View createContentView(LayoutInflater inflator) {
		return inflator.inflate(LayoutRes.phoneBind, null);
	}
	
	@Override
	public NdFrameInnerContent a(int arg0){
	    return super.a(arg0);
	}

	@Override
	protected void a() {
		o = true;
		p = true;
		q = getContext().getString(StringRes.phoneBindTitle);
		r = false;
		s = "";
		t = null;
		u = false;
		v = true;
	}

	@Override
	protected void a(View view) {	
		errorText = (TextView) view.findViewById(IdRes.phoneBindInfo);
		errorText.setVisibility(View.GONE);
		
		phoneInput = (EditText)view.findViewById(IdRes.phoneInput);
		codeInput = (EditText)view.findViewById(IdRes.codeInput);
		
		sendCodeButton = view.findViewById(IdRes.sendCodeButton);
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		
		countdownText = (TextView)view.findViewById(IdRes.countdownText);
		
		bindButton = view.findViewById(IdRes.bindButton);
		bindButton.setOnClickListener(new BindClickListener(this));
	}

	@Override
	protected void a(boolean show, int arg1) {
		clearFocus();
		
		b(true);
		ConfirmHelper.setBusy(false);
		// This starts ConfirmHelper.verify with BindVerifiedCallback, which writes the bound phone
		// into errorText.
		ConfirmHelper.verify(getContext(), new BindVerifiedCallback(this));
	}
	
	@Override
	public boolean onKeyDown(int arg0, KeyEvent arg1){
	    return super.onKeyDown(arg0, arg1);
	}
}
