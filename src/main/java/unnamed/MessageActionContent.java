/*
 * Shows a system message with action buttons. openDetail stores the message under state 3020 and
 * dispatches event 126. When a(boolean, int) runs with active true, loadMessage takes the message
 * back and removes the state, then the header, the texts and one button per item are built.
 * Buttons sit side by side with equal width only in landscape and only when some item's type sets
 * useHorizontalLayout; otherwise they stack vertically. The layout is recomputed whenever a(int)
 * is called.
 */
package unnamed;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.commplatform.message.widget.NdSysMessageAppView;
import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class MessageActionContent extends NdFrameInnerContent {
	public static void openDetail(ItemBlock message) {
		// 3020 is the key that loadMessage later reads and removes.
		ContentState state = new ContentState(3020);
		state.putExtra("Key", message);
		EventDispatcher.dispatch(126, state);
	}
	private ItemBlock message;
	private AppHeaderBinder headerBinder;
    private NdSysMessageAppView appView;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout buttonContainer;
    /**
     * Set by addButtons when any item has type 4, 101, 102 or 103. addButtons sets it back to
     * false before checking the items.
     */
    boolean useHorizontalLayout;

    public MessageActionContent(Context ctx) {
		super(ctx);
		useHorizontalLayout = false;
	}

	/**
	 * Adds one centred button per item, tagged with its item so ActionButtonListener can run it.
	 * Buttons replace any already in the container.
	 */
	private void addButtons() {
		@SuppressWarnings("unchecked")
		List<BaseItem> items = message.getItems();
		int len = items.size();
		useHorizontalLayout = false;
		// Old buttons are removed first, so a repeated activation does not add the buttons twice.
		buttonContainer.removeAllViews();

		for (int i = 0; i < len; i++) {
			BaseItem item = items.get(i);

			// Any other type adds its button but leaves the flag as it is.
			switch (item.getType()) {
				case 4: 
				case 103: {
					useHorizontalLayout = true;
					break;
				}
				case 102: {
					useHorizontalLayout = true;
					break;
				}
				case 101: {
					useHorizontalLayout = true;
					break;
				}
			}
			
			Button button = new Button(super.getContext());
			button.setGravity(Gravity.CENTER);
			button.setBackgroundResource(DrawableRes.buttonBackground);

			button.setText(item.getText());
			button.setTextColor(super.getResources().getColor(ColorRes.buttonText));

			button.setTag(item);
			// Every button's listener points at this content; the item to run comes from the
			// button's tag.
			button.setOnClickListener(new ActionButtonListener(this));
			buttonContainer.addView(button);
		}

			
		// Runs after all buttons exist, because it only lays out the current children.
		updateButtonLayout();
		return;
	}

	private void bindHeader() {
		headerBinder = new AppHeaderBinder(appView, message);
		headerBinder.bind();
		return;
	}

	private void loadMessage() {
		ContentState state = EventDispatcher.getState(3020);

		if (state != null) {
			message = (ItemBlock) state.getExtra("Key");
		}
		// The state is removed even when it was absent; then message keeps its earlier value and
		// is bound again.
		EventDispatcher.removeState(3020);
		return;
	}

	private void updateButtonLayout() {
		int buttonCount = buttonContainer.getChildCount();
		
		// Both landscape and the flag are needed; e.g. three buttons in landscape with a type-101
		// item each take a third of the width, with 5 px side margins.
		if (!EventDispatcher.isPortrait() && useHorizontalLayout) {
			buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
			
			for (int i = 0; i < buttonCount; i++) {
				View button = buttonContainer.getChildAt(i);
				LinearLayout.LayoutParams lp = 
					new LinearLayout.LayoutParams(0, -2);
				lp.weight = 1.0f;
				lp.setMargins(5, 0, 5, 0);
				button.setLayoutParams(lp);
			}
		} else {
			buttonContainer.setOrientation(LinearLayout.VERTICAL);
			
			for (int i = 0; i < buttonCount; i++) {
				View button = buttonContainer.getChildAt(i);
				// Stacked buttons fill the width, with a 5 px gap below each one.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				lp.setMargins(0, 0, 0, 5);
				button.setLayoutParams(lp);
			}
		}
	}
	@Override
	public NdFrameInnerContent a(int i) {
		updateButtonLayout();
		// Buttons are laid out again first, so their orientation follows isPortrait() at this
		// moment.
		return super.a(i);
	}

	@Override
	protected View createContentView(LayoutInflater inflater) {
		return inflater.inflate(LayoutRes.sysMessageAction, null);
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
		buttonContainer = (LinearLayout) findViewById(IdRes.sysMessageButtons);
	}

	@Override
	protected void a(boolean active, int inbound) {
		if (active) {
			loadMessage();

			// A null message leaves the views as they were.
			if (message != null) {
				bindHeader();
				updateText();
				addButtons();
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
