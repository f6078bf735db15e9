/*
 * Reacts to taps on a platform row, whose tag holds its AccountAvatar. An enabled binding that is
 * not the current platform prompts for unbinding, and a tap on the current platform does nothing.
 * A platform with no binding, or a disabled one, opens state 4004: via event 1116 for type 1 and
 * via 1118 otherwise.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class BindPlatformClickListener implements View.OnClickListener {

	final BoundPlatformContent owner;

	BindPlatformClickListener(BoundPlatformContent instance) {
		this.owner = instance;
	}

	@Override
	public void onClick(View v) {
		AccountAvatar platform = (AccountAvatar) v.getTag();
		IndexedLabel label = owner.findBinding(platform);
		if (label != null && label.isEnabled()) {
			IndexedLabel currentLabel = UserManager.getInstance().getCurrentPlatform();
			// 已经绑定了，提示要不要取消绑定他
			if (currentLabel == null
					|| !String.valueOf(currentLabel.getIndex()).equals(
							platform.getId())) {
				// 确认是否要取消绑定
				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
				String message = owner.getResources().getString(
						StringRes.unbindConfirm, platform.getName(),
						"");
				builder.setMessage(message);
				builder.setPositiveButton(StringRes.confirm,
						new UnbindConfirmListener(this, label));
				// A null listener leaves the negative button to just dismiss the dialog.
				DialogInterface.OnClickListener cancelClickListener = null;
				builder.setNegativeButton(StringRes.cancel,
						cancelClickListener);
				AlertDialog dialog = builder.show();// 显示提示窗口
				dialog.setCanceledOnTouchOutside(false);
			}
		} else {
			ContentState cs = new ContentState(4004);
			cs.putExtra("platform", v.getTag());
			// Passes the owner's own bound list object rather than a list built here.
			cs.putExtra("binded", owner.boundList);
			if (platform.getType() == 1) {
				EventDispatcher.dispatch(
						1116, cs);
			} else {
				EventDispatcher.dispatch(
						1118, cs);
			}
		}
	}

}
