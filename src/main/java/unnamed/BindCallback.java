/*
 * Handles the result of a binding request. On success it records the new binding in the owner's
 * list and shows a success dialog; otherwise it shows an error toast.
 */
package unnamed;

import android.app.AlertDialog;

final class BindCallback extends ResultCallback {

	final BindAccountContent owner;

	BindCallback(BindAccountContent instance) {
		this.owner = instance;
	}

	@Override
	public void onResult(int event, Object userData) {
		owner.b(false);
		if (event == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
			// 添加一个绑定项
			IndexedLabel platformLabel = new IndexedLabel();
			// Integer.parseInt requires the platform id to be a decimal number; otherwise a
			// NumberFormatException is thrown before the list changes.
			platformLabel.setIndex(Integer.parseInt(owner.selectedPlatform.getId()));
			platformLabel.setLabel(owner.nameInput.getText().toString());
			owner.bindedList.add(platformLabel);
			String message = owner.getContext().getString(StringRes.bindSuccess,
					owner.selectedPlatform.getName(),
					owner.nameInput.getText().toString(), AccountManager2.getInstance()
							.k());
			builder.setMessage(message);
			builder.setPositiveButton(StringRes.confirm,
					new DismissClickListener(this));
			builder.setOnCancelListener(new BindCancelListener(
					this));
			// The confirm button cancels the dialog, which also fires BindCancelListener and goes
			// back.
			AlertDialog dialog = builder.show();
			dialog.setCanceledOnTouchOutside(false);
		} else {
			// 显示绑定失败提示消息
			ErrorToaster.show(this, owner.getContext(), event);
		}
	}
}
