/*
 * Shows an invite message editor for a third-party platform. startPlatformInvite stores the
 * platform users and the platform in a ContentState with key 109 and dispatches event 116. On the
 * first a(boolean, int) call, loadPlatformArgs reads them back and removes the state. It then
 * registers a PlatformInviteCallback under key 0 and requests friend list type 1 with it. Sends go
 * through the PlatformInviteSendClickListener set in a().
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class ThirdPartyInviteContent extends NdFrameInnerContent {
	AccountAvatar platform;

	FlaggedTextTriplet platformUsers;

	EditText messageInput;

	ResultCallback inviteCallback;

	public ThirdPartyInviteContent(Context context) {
		super(context);
	}

	public static void startPlatformInvite(FlaggedTextTriplet users, AccountAvatar platform) {
		ContentState state = new ContentState(109);
		state.putExtra("thirdPlatformUserInfoList", users);
		state.putExtra("ndThirdPartyPlatform", platform);
		EventDispatcher.dispatch(116, state);
	}

	private void loadPlatformArgs() {
		ContentState state = EventDispatcher.getState(109);
		if (state != null) {
			platformUsers = (FlaggedTextTriplet) state
					.getExtra("thirdPlatformUserInfoList");
			platform = (AccountAvatar) state
					.getExtra("ndThirdPartyPlatform");
			

			// The state must carry the platform, since its name is formatted into q here before
			// notifyFrameChanged() is called.
			q = getContext().getString(StringRes.thirdPartyInviteTitle, platform.getName());
			notifyFrameChanged();
		}
		// Removed even when absent, so the arguments are read only once.
		EventDispatcher.removeState(109);
		// The friend list is requested even when no state was found.
		PlatformInviteCallback callback = new PlatformInviteCallback(this);
		putCallback(0, callback, true);
		b(true);
		AccountManager2 instance = AccountManager2
				.getInstance();
		int type = 1;
		instance.loadFriendList(type, (String) null, getContext(), (ResultCallback) callback);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.inviteContent, null);
	}

	@Override
	protected void a() {
		 this.o = true;
		 this.p = true;
		this.r = true;
		this.s = getContext().getString(StringRes.send); 
		this.t = new PlatformInviteSendClickListener(this);
		 this.u = true;
		 this.v = false;
	}

	@Override
	protected void a(View view) {
		messageInput = (EditText) findViewById(IdRes.inviteMessage);
		// Unlike InviteFriendContent, this editor starts empty with a hint and has at least 8
		// lines, with the same 300-character cap.
		messageInput.setHint(StringRes.inviteMessageHint);
		InputFilter filters[] = new InputFilter[] { new InputFilter.LengthFilter(
				300) };
		messageInput.setFilters(filters);
		messageInput.setMinLines(8);
	}

	@Override
	protected void a(boolean firstShow, int type) {
		if (firstShow) {
			loadPlatformArgs();
		}
	}

}
