/*
 * Shows a centred message under p that the user cannot close or select, and acts on a confirm
 * press according to mode: mode 1 announces and uses the Entry in payload, mode 3 closes and then
 * calls callback.onConfirm, and any other mode throws an Error from handleAction.
 */
package unnamed;

/**
 * 実行待ち確認ダイアログ.
 */
public class WaitDialog extends Button2{
	public WaitDialog(WaitCallback caller,ActionSource p,String message,int type,Object state){
		floating = true;
		setText(message);
		left = (Screen.getWidth() / 2) - width / 2;
		top = (Screen.getHeight() / 2) - height / 2;
		p.addChild(this);
		owner = p;
		layout();
		closable = false;
		selectable = false;
		mode = type;
		payload = state;
		callback = caller;
	}
	/**
	 * 確定入力で種別ごとの処理を行い、自身を閉じる.
	 */
	@Override
	public void handleAction(){
		super.handleAction();
		final FrameInfo input = Game2.input;
		if(mode == 1){
			if(input.isConfirmPressed()){
				Entry e =(Entry) payload;
				AdManager.instance.showNotice(
						StringUtil.replace(
						MessageTable.get(399),
						"$Name",
						e.item.name
				),8);
				GameUtil.useItem(e);
				owner.removeChild((Component) this);
			}
		}
		else if(mode == 3){
			if(input.isConfirmPressed()){
				owner.removeChild((Component) this);
				callback.onConfirm();
			}
		}
		else{
			throw new Error(
					mode + ":NoSuchWaitDlgType"
			);
		}
	}
	int mode;
	Object payload;
	WaitCallback callback;
}
