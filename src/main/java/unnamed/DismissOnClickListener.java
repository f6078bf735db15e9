/*
 * Dialog button listener that dismisses the dialog it belongs to; the AccountBalanceContent passed
 * in is kept in owner.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissOnClickListener implements android.content.DialogInterface.OnClickListener {

	final com.nd.commplatform.d.c.AccountBalanceContent owner;
	
	public DismissOnClickListener(com.nd.commplatform.d.c.AccountBalanceContent page) {
		super();
		owner = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
