/*
 * Shows a system message without buttons. openDetail stores the message under state 3019 and
 * dispatches event 125. When a(boolean, int) runs with active true, the message is taken back, the
 * state is removed, and the app header, summary and label are filled. MessageOpener picks this
 * screen for messages that have no items.
 */
package unnamed;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.widget.NdFrameInnerContent;

public class MessageDetailContent extends NdFrameInnerContent {
	public static void openDetail(ItemBlock message) {
		// 3019 is the key that loadMessage later reads and removes.
		ContentState state = new ContentState(3019);
		state.putExtra("Key", message);
		EventDispatcher.dispatch(125, state);
	}
	private ItemBlock message;
	private AppHeaderBinder headerBinder;
    private NdSysMessageAppView appView;
    private TextView titleView;
    private TextView subtitleView;

    public MessageDetailContent(Context ctx) {
		super(ctx);
	}

	private void bindHeader() {
		headerBinder = new AppHeaderBinder(appView, message);
		headerBinder.bind();
		return;
	}

	private void loadMessage() {
		ContentState state = EventDispatcher.getState(3019);

		if (state != null) {
			message = (ItemBlock) state.getExtra("Key");
		}
		// The state is removed even when it was absent, so on a later activation the message field
		// keeps its earlier value and is bound again.
		EventDispatcher.removeState(3019);
		return;
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.sysMessageDetail, null);
	}

	@Override
	protected void a() {
		Context ctx = super.getContext();
		o = true;
		p = true;
		q = ctx.getString(StringRes.sysMessageTitle);
		r = false;
		s = null;
		t = null;
		u = true;
		v = false;
	}
	
	@Override
	protected void a(View view) {
		appView = (NdSysMessageAppView) findViewById(IdRes.sysMessageApp);
		titleView = (TextView) findViewById(IdRes.sysMessageTitle);
		// Carriage returns in the summary are hidden rather than shown.
		titleView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		subtitleView = (TextView) findViewById(IdRes.sysMessageContent);
	}
	
	@Override
	protected void a(boolean active, int inbound) {
		if (active) {
			loadMessage();
			
			// With no message, the views keep whatever they showed before.
			if (message != null) {
				bindHeader();
				updateText();
			}
		} 
		return;
	}
	
	private void updateText() {
		titleView.setText(message.getSummary());
		subtitleView.setText(message.getLabel());
		return;
	}

}
