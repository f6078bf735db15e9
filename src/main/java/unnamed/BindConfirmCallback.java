/*
 * Handles the result of a bind-confirm request, which reports a status and an Integer outcome.
 * Only status 0 with outcome 1 counts as success. It then adds a binding for the selected
 * platform, or renames and re-enables an existing one, and shows a success dialog. Closing that
 * dialog goes back through ConfirmCancelListener.
 */
package unnamed;

import android.app.AlertDialog;

final class BindConfirmCallback extends ResultCallback {

	final BindAccountContent owner;

	BindConfirmCallback(BindAccountContent instance) {
		this.owner = instance;
	}

	public void onBindResult(int event, Integer eventValue) {
		owner.b(false);
		if (event == 0) {
			// When event is 0, eventValue must be non-null, because comparing it with 1 unboxes
			// it.
			if (eventValue == 1) {
				// 检查是否曾经有绑定;如果有做一次更新
				IndexedLabel bindedPlatform = owner.findBindedPlatform(owner.selectedPlatform);
				if (bindedPlatform == null) {
					// 添加一个绑定项
					IndexedLabel platformLabel = new IndexedLabel();
					platformLabel.setIndex(Integer
							.parseInt(owner.selectedPlatform.getId()));
					platformLabel.setLabel(owner.nameInput.getText().toString());
					owner.bindedList.add(platformLabel);
				} else {
					// 更新已绑定的项
					bindedPlatform.setLabel(owner.nameInput.getText().toString().trim());
					bindedPlatform
							.setIndex(Integer.parseInt(owner.selectedPlatform.getId()));
					bindedPlatform.setEnabled(true);
				}
				String message = owner.getContext().getString(
						StringRes.bindSuccess,
						owner.selectedPlatform.getName(),
						owner.nameInput.getText().toString(),
						AccountManager2.getInstance().k());

				AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
				builder.setMessage(message);
				builder.setPositiveButton(StringRes.confirm,
						new ConfirmDismissListener(this));
				builder.setOnCancelListener(new ConfirmCancelListener(
						this));
				AlertDialog dialog = builder.show();
				dialog.setCanceledOnTouchOutside(false);
			} else {
				// 显示绑定失败提示消息
				ErrorToaster.show(owner.getContext(), StringRes.bindFailed);
			}
		} else {
			// 显示绑定失败提示消息
			ErrorToaster.show(this, owner.getContext(), event);
		}
	}

	@Override
	public void onResult(int event, Object userData) {
		// userData must be an Integer or null; any other type throws ClassCastException.
		onBindResult(event, (Integer) userData);
	}
}
