/*
 * Validates the password typed into the confirm dialog before requesting a session. The trimmed
 * text is stored on the session first. Any failed check shows a toast and reopens the confirm
 * dialog instead of going on.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

final class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
	private PaymentSession session;
	private final EditText input;

	private final PayCallback2 callback;

	PasswordConfirmClickListener(
			final PaymentSession session,
			final EditText passwordInput,
			final PayCallback2 payCallback ) {
		this.session = session;
		input = passwordInput;
		callback = payCallback;
	}

	@Override
	public final void onClick( final DialogInterface dialogInterface, final int n ) {
		boolean allValid = false;
		// The token is stored before validation, so a rejected value stays on the session.
		session.payToken = input.getText().toString().trim();
		if ( (session.payToken == null)
				|| ("".equals( session.payToken )) ) {
			CenteredToast.showCenteredToast(
					session.activity,
					PayResources
							.getString( "selrovan_pay_error_psw_empty" ) );
			session.showPasswordConfirm( callback );
			return;
		}

		// Length limits are inclusive: 6 to 20 characters pass, while 5 or 21 fail.
		if ( (session.payToken.length() < 6)
				|| (session.payToken.length() > 20) ) {
			CenteredToast.showCenteredToast(
					session.activity,
					PayResources
							.getString( "selrovan_pay_error_password2" ) );
			session.showPasswordConfirm( callback );
			return;
		}

		// Only ASCII letters and digits are accepted
		int index = 0;
		while ( true ) {
			if ( index < session.payToken.length() ) {
				// allValid turns true only after every character is found in this set; e.g.
				// "abc12!" stops at '!' with allValid still false.
				if ( "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
						.contains( "" + session.payToken.charAt( index ) ) ) {
					index++;
					continue;
				}
			} else {
				allValid = true;
			}
			break;
		}
		if ( !allValid ) {
			CenteredToast
					.showCenteredToast(
							session.activity,
							PayResources
									.getString( "selrovan_pay_error_password4" ) );
			session.showPasswordConfirm( callback );
			return;
		}
		// Reached only when the empty, length and character checks all pass.
		session.requestSession( callback );
	}
}
