/*
 * Handles a user-info reply for the session. On success it may rebuild and save the stored account
 * string from device ids and the decrypted userDc, mark activation, and record the login name.
 * retCode 15 or 102 clears stored card data and restarts the key check, and 108 asks for the
 * password again. Every other case, success and null included, goes to the PayCallback2.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

final class UserInfoCallback implements ResponseCallback
{
	private final PayCallback2 callback;
	private PaymentSession session;

	UserInfoCallback(
			final PaymentSession session,
			final PayCallback2 loadingDialog )
	{
		this.session = session;
		callback = loadingDialog;
	}

	@Override
	public final void onStart()
	{
	}

	@Override
	public final void onResponse(
			final BaseResponse response )
	{
		if ( response != null && 0 == response.retCode )
		{
			final UserInfoResponse resp = (UserInfoResponse) response;
			if ( 1 == resp.needUpdateDc )
			{
				final String desc = DesProxy.decrypt(
						resp.userDc,
						PayActivity.desKey );
				String dc = null;
				// The account string is IMEI|IMSI|decrypted value, or IMEI|decrypted value when
				// the IMSI is null or empty.
				if ( TextUtils.isEmpty( DeviceUtil.getImsi( (Context) this.session
						.activity ) ) )
				{
					dc = DeviceUtil
							.getImei( this.session.activity )
							+ "|" + desc;
				} else
				{
					dc = DeviceUtil
							.getImei( this.session.activity )
							+ "|"
							+ DeviceUtil
									.getImsi( (Context) this.session.activity )
							+ "|" + desc;
				}
				CardInfoStore.getInstance().setAccountInfo( dc );
				CardInfoStore.getInstance().save(
						this.session.activity );
			}
			if ( resp.ifActive == 1 )
			{
				// Activation sets PayActivity's static flag and stores today's date, formatted
				// yyyy-MM-dd, under lead_reg_time.
				PayActivity.initialized = true;
				final SimpleDateFormat df_curDate = new SimpleDateFormat(
						"yyyy-MM-dd" );
				final String date = df_curDate.format( new Date() );
				this.session.cacheStore.putString(
						"lead_reg_time", date );
			}
			if ( resp.loginName != null
					&& !resp.loginName.equals( "" ) )
			{
				PayActivity.userName = resp.loginName;
			}
		} else if ( response != null && ( 15 == response.retCode
				|| 102 == response.retCode ) )
		{
			// These two codes return early, so onResult is not called; the flow goes on through
			// checkKeyValidity.
			CardInfoStore.getInstance().clear();
			CardInfoStore.getInstance().clearPrefs(
					this.session.activity );
			this.session.userStore.putBoolean(
					"user_id", false );
			this.session
					.checkKeyValidity( this.callback );
			return;
		} else if ( response != null && 108 == response.retCode )
		{
			CenteredToast
					.showCenteredToast(
							this.session.activity,
							PayResources
									.getString( "selrovan_pay_active_error_pws" ) );
			// Also returns early; the reopened confirm dialog drives the next request.
			this.session
					.showPasswordConfirm( this.callback );
			return;
		}
		if ( this.callback != null )
		{
			this.callback.onResult( response );
		}
	}
}
