/*
 * Compose screen for a message to one receiver. openEditor stores uin and nickname under state
 * 3013 and passes that state to EventDispatcher.goBack. a(boolean, int) reads the values back only
 * when active is false and inbound is 114, then removes the state and shows the nickname. The send
 * action is a SubmitClickListener3, which reads uin and contentEdit, and the name field and
 * avatarView both run AvatarClickListener2.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class UserInfoEditContent extends NdFrameInnerContent {
	public static void openEditor(String uin, String nickname) {
		ContentState state = new ContentState(3013);
		state.putExtra("Uin", uin);
		state.putExtra("Nickname", nickname);
		EventDispatcher.goBack(state);
		return;
	}
	EditText contentEdit;
	ImageView avatarView;
	private EditText nicknameEdit;
	private String nickname;
	String uin;

	public UserInfoEditContent(Context ctx) {
		super(ctx);
	}

	private void loadUserInfo() {
		ContentState cs = EventDispatcher.getState(3013);

		// Without the state, uin and nickname keep their earlier values.
		if (cs != null) {
			uin = (String) cs.getExtra("Uin");
			nickname = (String) cs.getExtra("Nickname");
			// The state is removed after reading, so later calls find nothing and do not overwrite
			// the values again.
			EventDispatcher.removeState(3013);
			updateNickname();
		}

		return;
	}

	private void updateNickname() {
		nicknameEdit.setText(nickname);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.sendMessage, null);
	}

	@Override
	protected void a() {
		v = false;
		u = true;
		o = true;
		p = true;
		q = getContext().getString(StringRes.sendMessageTitle);
		r = true;
		s = getContext().getString(StringRes.send);
		// Tapping the send action runs SubmitClickListener3 against this content.
		t = new SubmitClickListener3(this);
	}

	@Override
	protected void a(View view) {
		nicknameEdit = (EditText) findViewById(IdRes.receiverName);
		nicknameEdit.setOnClickListener(new NicknameClickListener(this));
		contentEdit = (EditText) findViewById(IdRes.messageContent);
		avatarView = (ImageView) findViewById(IdRes.selectReceiver);
		avatarView.setOnClickListener(new AvatarClickListener2(this));
		// The message text is limited to 140 characters, and the field shows at least 8 lines.
		contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		contentEdit.setMinLines(8);
	}

	@Override
	protected void a(boolean active, int inbound) {
		if (!active && inbound == 114) {
			loadUserInfo();
		}
		return;
	}
}
