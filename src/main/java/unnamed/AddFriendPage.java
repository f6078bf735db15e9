/*
 * Screen for sending a friend request with a short message. sendFriendRequest stores the target
 * uin in a ContentState keyed 106 and dispatches it. When the page sets up, loadUin reads that
 * state back so SendRequestClickListener can address the request to that uin.
 */
package unnamed;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.commplatform.widget.NdFrameInnerContent;

public class AddFriendPage extends NdFrameInnerContent {
	ContentState uinStore;
	EditText messageInput;
	ResultCallback callback;
	
	public AddFriendPage(Context context) {
		super(context);
	}

	public static void sendFriendRequest(String value) {
		ContentState cs = new ContentState(106);
		cs.putExtra("uin", value);
		EventDispatcher.dispatch(302, cs);
	}
	private void loadUin() {
		uinStore = EventDispatcher.getState(106);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater) {
		View root = inflater.inflate(RR.layout.nd2_add_friend_layout, null);
		return root;
	}

	/**
	 * Fills the inherited frame fields from the add-friend title and button strings, and attaches
	 * SendRequestClickListener.
	 */
	@Override
	protected void a() {
		o = true;
		p = true;
		
		q = getContext().getString(StringRes.add_friend_title);
		r = true;
		s = getContext().getString(StringRes.add_friend_button);
		t = (new SendRequestClickListener(this));
		u = true;
		v = true;
	}

	@Override
	protected void a(View root) {
		messageInput = (EditText) findViewById(RR.id.nd2_add_friend_input);
	}

	/**
	 * Limits the message to 140 characters and reads the target uin again each time this runs.
	 */
	@Override
	protected void a(boolean isInit, int unused) {
		messageInput.setHint(StringRes.add_friend_hint);
		messageInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(140)});
		loadUin();
	}
}
