/*
 * Background task that asks LoginService for the login history and parses its data array into the
 * controller's accountList. It then signals the handler: messages 0 and 1 (build the list, fill in
 * the first entry) when entries exist, or message 6 (hide the arrow) when none do.
 */
package unnamed;

import android.os.Message;

import cn.uc.gamesdk.bridge.api.ServiceResult;

import org.json.JSONArray;
import org.json.JSONObject;

class LoadHistoryTask implements Runnable {

	@Override
	public void run() {
		try {
			ServiceResult actionResult = (new LoginService().invoke("getLoginHistory", owner.buildLoginParams(),null));
			if (actionResult.getCode() == ServiceResult.Status.OK.ordinal()) {
				try {
					JSONObject historyJSONObject = new JSONObject(actionResult.getMessage());
					JSONArray historyArray = historyJSONObject.optJSONArray("data");
					// If data is absent, parseAccounts throws on the null array; the catch below
					// swallows it and accountList keeps its earlier value.
					owner.accountList = owner.parseAccounts(historyArray);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}

			if ((owner.accountList != null) && (owner.accountList.size() > 0)) {
				owner.handler.sendEmptyMessage(0);// 显示帐号集合列表
				owner.handler.sendMessage(Message.obtain(owner.handler, 1, 0, 0));// 显示历史登录帐号
			} else {
				owner.handler.sendEmptyMessage(6);
			}

		} catch (Exception exception) {
			exception.printStackTrace();
			return;
		} finally {
			// Runs even after an exception, so the loading dialog opened in the controller's
			// constructor is closed.
			LoadingDialog2.dismissDelayed(owner.getContext());
		}
	}
	
	LoadHistoryTask(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}
	
	final UcidLoginViewCtrl owner;
}
