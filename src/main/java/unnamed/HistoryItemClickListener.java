/*
 * Turns a tap on a history row into handler message 1 with the row position in arg1, so the
 * handler fills the account, password and remember fields from that entry.
 */
package unnamed;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		owner.owner.handler.sendMessage(Message.obtain(owner.owner.handler, 1, position, 0));
	}
	
	final LoginMessageHandler owner;
	
	HistoryItemClickListener(LoginMessageHandler loginmessagehandler) {
		owner = loginmessagehandler;
	}
}
