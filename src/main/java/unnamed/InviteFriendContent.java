/*
 * Shows an editable invite message for a list of friends and sends it through the send listener
 * set up in a(). startInvite stores the friend list and an optional description in a ContentState
 * with key 110 and dispatches event 117. On the first a(boolean, int) call, loadInviteArgs reads
 * that state back into selectedFriends and inviteDesc. A non-null description then replaces the
 * default message. InviteSendClickListener later reads selectedFriends and messageInput.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class InviteFriendContent extends NdFrameInnerContent {
	EditText messageInput;

	List selectedFriends;

	private String inviteDesc;

	ResultCallback inviteCallback;

	public InviteFriendContent(Context context) {
		super(context);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.inviteContent, null);
	}

	@Override
	protected void a() {
		 this.o = true;
		 this.p = true;
		 this.q = getContext().getString(StringRes.inviteFriendTitle);
		this.r = true;
		this.s = getContext().getString(StringRes.send);
		 this.t = new InviteSendClickListener(this);
		 this.u = false;
		 this.v = true;
	}

	@Override
	protected void a(View view) {
		messageInput = (EditText) findViewById(IdRes.inviteMessage);
		messageInput.setHint(null);

		// Caps the typed message at 300 characters.
		messageInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				300) });

		// The default text is formatted with the app name and stays unless a description arrives
		// on the first show.
		messageInput.setText(getContext().getString(StringRes.inviteDefaultMessage,
						AccountManager2.getInstance().getAppName()));
	}

	@Override
	protected void a(boolean firstShow, int type) {
		if (firstShow) {
			loadInviteArgs();
		}
		if (firstShow && inviteDesc != null) {
			messageInput.setText(inviteDesc);
		}
	}

	public static void startInvite(List list, String desc) {
		ContentState state = new ContentState(110);
		state.putExtra( "ndInviteFriendUserInfo_list", list);
		state.putExtra("inviteDesc", desc);
		EventDispatcher.dispatch(117, state);
	}

	private void loadInviteArgs() {
		ContentState state = EventDispatcher.getState(110);
		if (state != null) {
			selectedFriends = (List) state
					.getExtra("ndInviteFriendUserInfo_list");
			inviteDesc = (String) state.getExtra("inviteDesc");
		}
		// The state is removed even when it was absent, so a later getState(110) cannot return
		// these arguments again.
		EventDispatcher.removeState(110);
	}

}
