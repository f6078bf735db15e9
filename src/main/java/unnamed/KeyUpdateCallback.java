/*
 * Handles a key refresh reply for a payment session. If the reply carries a version URL, the
 * session either shows an update dialog or a service-not-installed dialog is built. With no URL,
 * it wipes stored card data and three preference files, generates a new key index, and stores the
 * server's public and modulus keys with the channel and game ids. It then saves and resubmits
 * login. A null or failed reply dismisses any loading dialog and finishes the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

final class KeyUpdateCallback implements ResponseCallback, PayConfirmHost
{
	private final PayCallback2 callback;
	private final PayParams params;
	private PaymentSession session;
	private final boolean retry;

	KeyUpdateCallback(final PaymentSession session, final PayCallback2 payCallback,
			final PayParams payParams)
	{
		this.session = session;
		callback = payCallback;
		params = payParams;
		// retry is always true here and is passed unchanged to submitLogin.
		retry = true;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResponse(final BaseResponse response)
	{
		if (response != null && response.retCode == 0)
		{
			final String newUrl = ((KeyResponse) response).versionUrl;
			if (!TextUtils.isEmpty(newUrl))
			{
				// Which update path runs depends only on the session's isServiceInstalled flag.
				if (this.session.isServiceInstalled)
				{
					PaymentSession.showUpdateDialog(this.session,
							newUrl,
							PayResources
									.getString("selrovan_pay_important_update"),
							true, this.callback, null, true);
				} else
				{
					final AlertDialog.Builder serviceNotInstalledDialog = new AlertDialog.Builder(
							this.session.activity);
					serviceNotInstalledDialog.setTitle(PayResources
							.getString("selrovan_pay_client_update"));
					serviceNotInstalledDialog.setIcon(PayResources
							.getDrawableId("selrovan_pay_title_icon"));
					serviceNotInstalledDialog.setMessage(PayResources
							.getString("selrovan_pay_is_overdue"));
					serviceNotInstalledDialog
							.setPositiveButton(
									PayResources
											.getString("selrovan_pay_btn_sure"),
									new ConfirmCallbackListener(this, this.callback, response));
				}
			} else
			{
				// No update required: reset all stored data and keys, then log in again
				final Context context = this.session.activity;
				// Clearing comes before the new key values below are set; in the reverse order,
				// the clear calls would wipe them.
				CardInfoStore.getInstance().clear();
				CardInfoStore.getInstance().clearPrefs(context);
				final SharedPreferences prefs = context
						.getSharedPreferences(
								"selrovan_pay_default",
								Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor = prefs.edit();
				editor.clear();
				// commit writes synchronously, so each file is empty before the new key is
				// generated.
				editor.commit();
				final SharedPreferences sharedPrefs = context
						.getSharedPreferences(
								"selrovan_pay_tmpkeyfile",
								Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor2 = sharedPrefs.edit();
				editor2.clear();
				editor2.commit();
				final SharedPreferences helpPrefs = context
						.getSharedPreferences(
								"HelpInfo",
								Context.MODE_PRIVATE);
				final SharedPreferences.Editor editor3 = helpPrefs.edit();
				editor3.clear();
				editor3.commit();
				// A fresh key index is generated only on this no-update path.
				final int keyIndex = DesProxy.generateKey();
				CardInfoStore.getInstance().setKeyIndex(keyIndex);
				CardInfoStore.getInstance().setChannelId(params.getChannelId());
				CardInfoStore.getInstance().setGameId(params.getGameId());
				CardInfoStore.getInstance().setPublicKey(((KeyResponse) response).servPublicKey);
				CardInfoStore.getInstance().setModKey(((KeyResponse) response).servModKey);
				CardInfoStore.getInstance().save(this.session.activity);
				// Login is resubmitted only after the new keys have been saved.
				this.session.submitLogin(this.callback, this.retry);
			}
		} else
		{
			// Only a LoadingDialog callback is dismissed; instanceof also rules out a null
			// callback.
			if (this.callback != null
					&& this.callback instanceof LoadingDialog)
			{
				((LoadingDialog) this.callback).dismissDialog();
			}
			this.session.activity.finish();
		}
	}
}
