/*
 * Send action for UserInfoEditContent. It checks the receiver and the text, registers a
 * SubmitResultCallback under key 102, calls b(true), and sends the text through AccountManager2.
 */
package unnamed;

import android.view.View;

final class SubmitClickListener3 implements View.OnClickListener {
	final UserInfoEditContent owner;

	SubmitClickListener3(UserInfoEditContent owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// A callback under 102 means a send is still pending, so repeated taps are ignored.
		if (owner.getCallback(102) != null) {
			return;
		}
		String content = owner.contentEdit.getText().toString();
		
		if (owner.uin == null) {
			ErrorToaster.show(owner.getContext(), StringRes.noReceiver);
		} else if (DeviceUtil2.isValidMessage(owner.getContext(), content)) {
			SubmitResultCallback rc = new SubmitResultCallback(this);
			owner.putCallback(102, rc, false);
			owner.b(true);

			MessageContent req = new MessageContent();
			req.setText(content);
			AccountManager2.getInstance().sendMessage(owner.uin, req, owner.getContext(), rc);
			return;
		}
		
	}
}
