/*
 * Handles a version-check reply for PaymentSession. A successful reply with a token and a version
 * URL shows an optional or mandatory update dialog, depending on ifMust and on whether the service
 * is installed. Without a URL, it goes through handleLoginResponse when forced and otherwise
 * passes the reply to the callback. On commandId 32768 it clears CardInfoStore and its prefs, sets
 * user_id to false and calls checkKeyValidity again.
 */
package unnamed;

import android.app.AlertDialog;

final class UpdateCheckCallback implements ResponseCallback {
	private final boolean forced;
	private final PayCallback2 callback;
	private PaymentSession payManager;

	UpdateCheckCallback(PaymentSession manager, boolean b, PayCallback2 cb) {
		this.payManager = manager;
		this.forced = b;
		this.callback = cb;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResponse(BaseResponse response) {
		if (response != null && response.retCode == 0
				&& response.tokenId != null && !"".equals(response.tokenId)) {
			ConfigVersionResponse cfg = (ConfigVersionResponse) response;
			try {
				String versionUrl = cfg.versionUrl;
				if (versionUrl != null && !"".equals(versionUrl)) {
					int ifMust = cfg.ifMust;
					// Only ifMust 0 with the service installed, or ifMust 1, leads to an action;
					// any other combination returns without calling the callback.
					if (ifMust == 0 && this.payManager.isServiceInstalled) {
						PaymentSession.showUpdateDialog(this.payManager, versionUrl,
								PayResources.getString("selrovan_pay_confirm_update"),
								false, this.callback, cfg, forced);
					} else if (ifMust == 1) {
						if (this.payManager.isServiceInstalled) {
							PaymentSession.showUpdateDialog(
									this.payManager,
									versionUrl,
									PayResources.getString("selrovan_pay_confirm_update"),
									true, this.callback, cfg, forced);
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									this.payManager.activity);
							builder.setTitle(PayResources
									.getString("selrovan_pay_client_update"));
							builder.setIcon(PayResources
									.getDrawable("selrovan_pay_title_icon"));
							builder.setMessage(PayResources
									.getString("selrovan_pay_is_overdue"));
							builder.setPositiveButton(
									PayResources.getString("selrovan_pay_btn_sure"),
									new DialogResultClickListener(
											this, this.callback, cfg));
							builder.show();
						}
					}
				} else if (this.forced) {
					PaymentSession.handleLoginResponse(this.payManager, cfg,
							this.callback);
				} else {
					this.callback.onResult(cfg);
				}
			} catch (Exception e) {
				// An exception in these branches is reported as a PayResultHolder2 with retCode -1
				// when a callback exists.
				e.printStackTrace();
				if (this.callback != null) {
					BaseResponse r = new PayResultHolder2(this);
					r.retCode = -1;
					this.callback.onResult(r);
				}
			}
		} else if (response != null && response.commandId == 32768) {
			CardInfoStore.getInstance().clear(); // 执行清理数据操作
			CardInfoStore.getInstance().clearPrefs(payManager.activity);
			payManager.userStore.putBoolean("user_id", false);
			payManager.checkKeyValidity(this.callback);
		} else if (this.callback != null) {
			BaseResponse r = new PayResultHolder2(this);
			r.retCode = -1;
			this.callback.onResult(r);
		}
	}
}
