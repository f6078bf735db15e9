/*
 * Builds the nickname edit screen, which is opened by dispatching event 102. a() sets the frame
 * fields and installs NicknameSubmitListener as t. a(View) finds the input, limits it to 30
 * characters and prefills it from the cached user info. NicknameSubmitListener and
 * NicknameCallback share this frame's nicknameInput and callback fields.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.entry.NdUserInfo;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class NicknameFrame extends NdFrameInnerContent {

	EditText nicknameInput;
	ResultCallback callback;

	public NicknameFrame(Context context) {
		super(context);
	}

	public static void showNicknameFrame() {
		EventDispatcher.dispatch(102, null);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.bo, null);
	}

	@Override
	protected void a() {
		o = true;
		p = true;
		q = getContext().getString(StringRes.ch);
		r = true;
		s = getContext().getString(StringRes.bT);
		t = new NicknameSubmitListener(this);
		u = true;
		v = true;
	}

	@Override
	protected void a(View view) {
		nicknameInput = (EditText) this.findViewById(IdRes.hl);
		nicknameInput.setHint(StringRes.db);
		nicknameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		NdUserInfo userInfo = UserManager.getInstance().getUserInfo();
		if (userInfo != null) {
			// A null or blank nickname leaves the input empty so the hint shows. Any other
			// nickname is shown with its spaces kept. A null user info leaves the input as it was
			// inflated.
			if (userInfo.getNickName() == null
					|| userInfo.getNickName().trim().equals("".trim())) {
				nicknameInput.setText("");
			} else {
				nicknameInput.setText(userInfo.getNickName());
			}
		}
	}

	@Override
	protected void a(boolean isRefresh, int requestState) {
	}
}
