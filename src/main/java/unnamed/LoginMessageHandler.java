/*
 * Runs the login panel's UI updates on the handler's thread, keyed by msg.what. Code 0 installs
 * the history adapter and row listener, 1 fills the form from the entry at arg1, and 2 reports a
 * verify-code event. Codes 4 and 5 switch the password row to normal or random mode, 6 hides the
 * arrow and 7 hides the history list; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

class LoginMessageHandler extends Handler {
	
	LoginMessageHandler(UcidLoginViewCtrl ucidloginviewctrl) {
		owner = ucidloginviewctrl;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		default:
			return;
		// shown historical account
		case 0:
			owner.historyAdapter = new ItemAdapter(owner);
			if (owner.historyView != null) {
				owner.historyView.setAdapter(owner.historyAdapter);
				owner.historyView.setOnItemClickListener(new HistoryItemClickListener(this));
			}
			break;
		case 2:
			owner.reportEvent("alpha_code", "login", 1, "登录");
			break;
		// refresh history dropdownlist
		case 1:
			int position = msg.arg1;
			// Positions outside accountList are dropped, so a stale index changes nothing.
			if ((position < 0) || (position >= owner.accountList.size())) {
				break;
			}
			if ((position < 0) || (position >= owner.accountList.size())) {
				break;
			}
			UcidHistory ucidhistory = ((UcidHistory) owner.accountList.get(position));
			owner.setEditText(owner.getContentView(), 3, ucidhistory.getAccount());
			owner.setEditText(owner.getContentView(), 5, ucidhistory.getPassword());
			// A saved password ticks the remember box; an empty one clears it.
			if (ucidhistory.getPassword().length() > 0) {
				owner.setCheckBox(owner.getContentView(), 6, true);
			} else {
				owner.setCheckBox(owner.getContentView(), 6, false);
			}
			// Random-password entries swap the input for the tip; the drop-down is then closed.
			owner.updatePasswordVisibility(ucidhistory.isRandomPassword());
			owner.dismissDropdown();
			break;
			
		case 4:
			owner.updatePasswordVisibility(false);
			break;
			
		case 5://随机密码输入
			owner.updatePasswordVisibility(true);
			break;
			
		case 6:
			ImageView arrorImageView = (ImageView)owner.getContentView().findViewById(13);
			if(arrorImageView != null){
				arrorImageView.setVisibility(View.GONE);
			}
			break;
			
		case 7:
			if(owner.historyView.getVisibility() == View.VISIBLE ){
				owner.historyView.setVisibility(View.GONE);
			}
			break;
			
		}
	}
	
	final UcidLoginViewCtrl owner;
	
}
