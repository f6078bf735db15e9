/*
 * Handles the last-account fetch started by RegisterContent.requestVerifyCode. On success it
 * remembers the account in RegisterContent.lastAccountName and fills the account field only if it
 * is still empty, so typed text is kept.
 */
package unnamed;

final class LastAccountCallback extends ResultCallback
{
	final RegisterContent content;
	
	LastAccountCallback(RegisterContent content)
	{
		this.content = content;
	}	
	
	public void onAccountLoaded(int code, String account) {
		content.b(false);
		if (code != 0) {
			// not to show any error message, ignore this exception.				
			return ;
		}					
		RegisterContent.lastAccountName = account;
		String oldText = content.accountNameInput
				.getText().toString();
		if (oldText.length() == 0)
			content.accountNameInput.setText(account);				
	}
	
	@Override
	public void onResult(int code, Object data)
	{
		onAccountLoaded(
			code, (String)data);
	}
}
