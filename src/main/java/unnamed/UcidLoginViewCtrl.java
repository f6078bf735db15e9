/*
 * Drives the login panel: it creates a UcidLoginView, binds click listeners to its widgets by id,
 * loads the login history on a background thread and routes UI updates back through a
 * LoginMessageHandler. The history lives in accountList as UcidHistory entries and is shared by
 * the loader task, the handler, the listeners and the login tasks. Helpers check credentials, read
 * the verify-code flag from a login response and switch the password row between normal and
 * random-password mode.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.uc.gamesdk.view.ClearableEditLayout;
import cn.uc.gamesdk.view.panel.BasePanel;

public class UcidLoginViewCtrl extends SdkViewController {
	
	public UcidLoginViewCtrl(Context context) {
		super(context);
		// init (showHistory) runs from the super constructor, before handler is set: the history
		// task that reports through handler starts here, once it is, where showHistory went on.
		if (historyView != null && getContentView().findViewById(13) != null) {
			LoadingDialog2.show(getContext(), "加载中", null, 1); // shown before the task that closes it starts
			new Thread(new LoadHistoryTask(this)).start();
		}
	}
	
	/**
	 * Set by showHistory; null when the view has no list with id 14.
	 */
	ListView historyView;
	
	/**
	 * Holds UcidHistory entries from LoadHistoryTask and stays null until a load succeeds.
	 */
	ArrayList accountList;
	
	ItemAdapter historyAdapter;
	
	/**
	 * 是否随机密码
	 */
	void updatePasswordVisibility(boolean needPassword) {
		// true hides and disables the password input, shows the random-password tip and disables
		// the remember box; false undoes each step. If any of the three views is missing, nothing
		// changes.
		TextView mRandomPasswordTipText = (TextView) (this.getContentView()
				.findViewById(9));// 随机密码字段
		EditText passwordText = (EditText) getContentView().findViewById(
				5);//密码输入框
		ClearableEditLayout passwordEdit=(ClearableEditLayout)getContentView().findViewById(27);

		if ((mRandomPasswordTipText == null) || (passwordText == null) || (passwordEdit == null)) {
			return;
		}

		if (needPassword) {
			passwordEdit.setVisibility(View.GONE);
			passwordEdit.getInputField().setEnabled(false);
			mRandomPasswordTipText.setVisibility(View.VISIBLE);
			setCheckBoxEnabled(this.getContentView(), 6, false);

		} else {
			passwordEdit.setVisibility(View.VISIBLE);
			mRandomPasswordTipText.setVisibility(View.GONE);
			passwordEdit.getInputField().setEnabled(true);
			setCheckBoxEnabled(this.getContentView(), 6, true);
		}
	}

	/**
	 * Case-insensitive lookup that returns the first matching entry's flag, or false when there is
	 * no list or no match.
	 */
	boolean isRandomPassword(String account) {
		if (accountList != null) {
			for (int i = 0; i < accountList.size(); i++) {
				UcidHistory ucidHistory = ((UcidHistory) accountList.get(i));
				if (ucidHistory.getAccount().equalsIgnoreCase(account)) {
					return ucidHistory.isRandomPassword();
				}
			}
		}
		return false;
	}

	/**
	 * 校验账号和密码是否合法
	 * 
	 * @param mUcid
	 *            帐号
	 * @param password
	 *            密码
	 * 
	 * @return 校验成功失败标志
	 */
	boolean isValidCredentials(String mUcid, String password) {
		// Accounts need 2–20 characters and passwords 6–20. Example: account "ab" with a
		// 5-character password passes the first two checks, fails the third, shows a toast and
		// returns false.
		boolean isValid = false;
		if ((mUcid == null) || (mUcid.length() == 0) || (password == null) || (password.length() == 0)) {
			AppUtil.showToast("账号或密码不能为空");
		} else if ((mUcid.length() < 2) || (mUcid.length() > 20)) {
			AppUtil.showToast("账号或密码不正确");
		} else if  ((password.length() < 6) || (password.length() > 20)) {
			AppUtil.showToast("账号或密码不正确");
		}else{
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Reads isAlpha from the response's JSON data; non-zero means a verification step is needed. A
	 * missing or non-integer value logs a warning and counts as 0.
	 */
	boolean needVerifyCode(SdkResponse response) {
		JSONObject jsonObject = (JSONObject) response.getData();
		int isAlpha = 0;
		try {
			isAlpha = jsonObject.getInt("isAlpha");
		} catch (JSONException localJSONException) {
			SdkLogger.logWarningMessage("UcidLoginViewCtrl", "needVerifyCode", "解析SdkServer的isAlpha数据出现异常");
		}
		return (boolean) (isAlpha != 0);
	}

	/**
	 * Clears the flag only on the first entry matching ucid, ignoring case, so selecting that
	 * entry later shows the normal password input.
	 */
	final void clearRandomPassword(String ucid) {
		for (int i = 0; i < accountList.size(); i++) {
			UcidHistory ucidHistory = ((UcidHistory) accountList.get(i));
			if (ucidHistory.getAccount().equalsIgnoreCase(ucid)) {
				ucidHistory.setRandomPassword(false);
				break;
			}
		}
	}

	/**
	 * Run from init: it caches the list, wires the arrow to HistoryToggleClickListener and starts
	 * the list hidden. If the list is absent, historyView stays null; if the arrow is absent,
	 * nothing is wired.
	 */
	private void showHistory() {
		ImageView arrow = (ImageView)this.getContentView()
				.findViewById(13);
		historyView = (ListView)this.getContentView().findViewById(14);
		if ((arrow == null) || (historyView == null)) {
			return;
		}
		arrow.setOnClickListener(new HistoryToggleClickListener(this));
		historyView.setVisibility(View.GONE);
	}

	/**
	 * Request body for the getLoginHistory call: {"accountType": 0}.
	 */
	final JSONObject buildLoginParams() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("accountType", 0);
		} catch (JSONException jsonexception) {
			jsonexception.printStackTrace();
		}
		return jsonObject;
	}
	
	/**
	 * LoginMessageHandler's implicit Handler() super call binds it to the Looper of the thread
	 * building this controller, and the background tasks' messages run there.
	 */
	final Handler handler = new LoginMessageHandler(this);
	
	@Override
	public BasePanel createView(Context context) {
		return new UcidLoginView(context);
	}
	
	@Override
	public void init() {
		// Each button and link binding below is skipped when its view is absent.
		if (getContentView() == null) {
			return;
		}
		Button loginButton = (Button) (getContentView().findViewById(10));
		if (loginButton != null) {
			loginButton.setOnClickListener(new LoginClickListener(this));
		}

		Button registerButton = (Button) (getContentView().findViewById(11));
		if (registerButton != null) {
			registerButton.setOnClickListener(new RegisterClickListener(this));
		}

		TextView forgetPwdText = (TextView) (getContentView().findViewById(7));
		if (forgetPwdText != null) {
			forgetPwdText.setOnClickListener(new ForgetPwdClickListener(this));
		}

		TextView oldAccountText = (TextView) (getContentView().findViewById(8));
		if (oldAccountText != null) {
			oldAccountText.setOnClickListener(new OldAccountClickListener(this));
		}
		// Id 9 is the random-password tip, so tapping it starts the quick-login flow.
		TextView quickLoginView = (TextView) (getContentView().findViewById(9));
		if (quickLoginView != null) {
			quickLoginView.setOnClickListener(new QuickLoginClickListener(this));
		}

		showHistory();
		ClearableEditLayout accountEdit = (ClearableEditLayout)getContentView().findViewById(666);
		accountEdit.getInputField().addTextChangedListener(new AccountTextWatcher(this));
		accountEdit.getInputField().setOnTouchListener(new PanelTouchListener(this));
	}
	
	@Override
	public void onViewReady() {
		System.out.println("UcidLoginViewCtrl"+" .... onShow");
		SdkLogger.logStat("page.simpleLogin", "enter", "");
	}
	
	@Override
	public void release() {
		System.out.println("UcidLoginViewCtrl"+" .... onClose");
		SdkLogger.logStat("page.simpleLogin", "close", "");
	}
	
	/**
	 * Keeps only objects with an account key, in array order; an absent lastLoginTime, password or
	 * isRandomPassword defaults to 0, empty or false. A non-object element throws JSONException to
	 * the caller.
	 */
	protected ArrayList parseAccounts(JSONArray historyArray) throws JSONException {
		ArrayList<UcidHistory> list = new ArrayList<UcidHistory>();
		for (int i = 0; i < historyArray.length(); i++) {
			JSONObject historyObject = historyArray.getJSONObject(i);
			if (historyObject.has("account")) {
				UcidHistory h = new UcidHistory();
				h.setAccount(historyObject.getString("account"));
				h.setLastLoginTime(historyObject.optLong("lastLoginTime", 0L));
				h.setPassword(historyObject.optString("password",""));
				h.setRandomPassword(historyObject.optBoolean("isRandomPassword", false));
				list.add(h);
			}
		}
		return list;
	}
	
	// 收起历史账号下拉列表
	public synchronized void dismissDropdown() {
		// Closes the list through the panel's onTouchEvent, which hides it on every call; it is
		// handed a cancel, as View.onTouchEvent reads the event it is given.
		android.view.MotionEvent cancel = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 0, 0, 0);
		getContentView().onTouchEvent(cancel);
		cancel.recycle();
	}
}
