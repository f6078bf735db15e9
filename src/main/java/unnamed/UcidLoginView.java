/*
 * Builds the login panel's views in code: a 300 dp box in the base panel's dimLayer holding
 * account, password, remember, button and hint rows plus a history drop-down. Each row sits BELOW
 * the previous row's id, and UcidLoginViewCtrl and its listeners find widgets by these same
 * numbers, so an id changed here must change there too. The drop-down starts with no height; the
 * controller's arrow listener sizes and shows it, and any touch reaching the panel hides it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.view.ClearableEditLayout;
import cn.uc.gamesdk.view.panel.BasePanel;

public class UcidLoginView extends BasePanel {

	public UcidLoginView(Context context) {
		super(context);
	}

	/**
	 * Kept so onTouchEvent can hide the drop-down; it stays null until addHistoryList runs.
	 */
	private ListView historyList;

	/**
	 * Adds the drop-down with id 14, where the controller finds it. Its height argument is 0, so
	 * it takes no space until HistoryToggleClickListener writes a real height into these params.
	 */
	private void addHistoryList(RelativeLayout layout) {
			this.historyList = new ListView(getContext());
			historyList.setId(14);
			RelativeLayout.LayoutParams params = createRelativeParams(LayoutParams.WRAP_CONTENT, 0, dp(20), dp(-5), dp(15), 0);
			// Rule 3 is RelativeLayout.BELOW, so the list hangs under the account row (id 1) and
			// overlaps the later rows instead of pushing them down.
			params.addRule(3, 1);
			historyList.setLayoutParams(params);
			historyList.setFooterDividersEnabled(false);
			historyList.setScrollingCacheEnabled(true);
			historyList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);// 当数据改变时总是跳转到list最后
			
			historyList.setDivider(new ColorDrawable(Color.rgb(192, 192, 192)));
			historyList.setDividerHeight(1);
			layout.addView(historyList);
	}

	/**
	 * Each add method skips its row when the builder returns null, so a subclass overriding a
	 * protected builder can drop that row.
	 */
	private void addAccountRow(RelativeLayout paramLayout) {
		LinearLayout accountRow = (LinearLayout) createAccountRow(getAccountLabel());
		if (accountRow != null) {
			paramLayout.addView(accountRow);
		}
	}

	private void addPasswordRow(RelativeLayout paramLayout) {
		// hideKeyboard builds and returns the password row.
		LinearLayout passwordRow = (LinearLayout) hideKeyboard();
		if (passwordRow != null) {
			paramLayout.addView(passwordRow);
		}
	}

	private void addRememberRow(RelativeLayout paramLayout) {
		LinearLayout rememberRow = (LinearLayout) createRememberRow();
		if (rememberRow != null) {
			paramLayout.addView(rememberRow);
		}
	}

	private void addButtonRow(RelativeLayout paramLayout) {
		LinearLayout buttonRow = (LinearLayout) createButtonRow();
		if (buttonRow != null) {
			paramLayout.addView(buttonRow);
		}
	}

	private void addHintRow(RelativeLayout paramLayout) {
		RelativeLayout hintRow = (RelativeLayout) createHintRow();
		if (hintRow != null) {
			paramLayout.addView(hintRow);
		}
	}

	/**
	 * Builds the account row: a label with id 2, the clearable account input and the drop-down
	 * arrow with id 13. The label text is the argument addAccountRow takes from getAccountLabel().
	 */
	protected View createAccountRow(String label) {

		ClearableEditLayout accountEdit = null;

		Drawable localDrawable = DrawableFactory.createBorderedDrawable(Color.WHITE, Color.GRAY);

		LinearLayout rootLayout = new LinearLayout(getContext());
		// The password row and history list are placed below id 1, so this row must keep that id.
		RelativeLayout.LayoutParams mLayoutParams2 = createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, dp(10), dp(20), dp(10), dp(3));
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setLayoutParams(mLayoutParams2);
		rootLayout.setBackgroundDrawable(localDrawable);
		rootLayout.setId(1);
		rootLayout.setPadding(0, 5, 0, 5);

		TextView textCtrl = WidgetFactory.createLabelView(getContext());
		textCtrl.setId(2);
		LinearLayout.LayoutParams textLayoutParams = createLinearParams(LayoutParams.WRAP_CONTENT, dp(40), dp(5), 0, dp(5), 0);
		textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		textCtrl.setLayoutParams(textLayoutParams);
		textCtrl.setText(label);
		rootLayout.addView(textCtrl);
		// The 3 is the id the controller passes to getEditText and setEditText to read and fill
		// the account text.
		accountEdit = new ClearableEditLayout(getContext(), 3);
		LinearLayout.LayoutParams mLayoutParams = createLinearParams(LayoutParams.MATCH_PARENT, dp(40), 0, 0, dp(30), 0);
		mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		accountEdit.setGravity(Gravity.CENTER_VERTICAL);
		// Id 666 is how the controller's init finds this layout to attach the account text watcher
		// and touch listener.
		accountEdit.setId(666);
		accountEdit.getInputField().setNextFocusDownId(5);
		accountEdit.getInputField().setSingleLine(true);
		accountEdit.getInputField().setText("");
		accountEdit.getInputField().setTextColor(Color.rgb(0x66, 0x66, 0x66));
		accountEdit.setBackgroundColor(Color.rgb(0xff, 0xff, 0XFF));
		accountEdit.getInputField().setHint(getAccountHint());
		accountEdit.setPadding(0, 0, 0, 0);
		accountEdit.getInputField().setTextSize(15);
		accountEdit.setLayoutParams(mLayoutParams);
		rootLayout.addView(accountEdit);

		ImageView imageCtrl = new ImageView(getContext());
		// The controller hangs the history toggle on id 13, and handler message 6 hides it when
		// there is no history.
		imageCtrl.setId(13);
		imageCtrl.setImageDrawable(CommonUtil.loadScaledDrawable(getContext(), "ucgamesdk/images/uc_arrowbottom.png"));
		// The -30 dp left offset pulls the 30 dp arrow back over the 30 dp the input's params
		// leave free on its right, so the arrow sits inside the row's right end.
		LinearLayout.LayoutParams mLayoutParams1 = createLinearParams(dp(30), dp(30), dp(-30), 0, 0, 0);
		mLayoutParams1.gravity = Gravity.CENTER_VERTICAL;
		imageCtrl.setLayoutParams(mLayoutParams1);
		rootLayout.addView(imageCtrl);

		return rootLayout;
	}
	
	@Override
	protected void init() {

		RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
		// A 300 dp wide box; the two rules below centre it, with -1 as RelativeLayout.TRUE.
		RelativeLayout.LayoutParams localLayoutParams = createRelativeParams(dp(300), LayoutParams.WRAP_CONTENT, 0, dp(-25), 0, 0);
		localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
		localLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		localRelativeLayout.setLayoutParams(localLayoutParams);
		localRelativeLayout.setBackgroundDrawable(DrawableFactory.createBorderedDrawable(Color.rgb(242, 242, 242), Color.GRAY));
		localRelativeLayout.setFocusable(true);
		localRelativeLayout.setFocusableInTouchMode(true);
		addAccountRow(localRelativeLayout);
		addPasswordRow(localRelativeLayout);
		addRememberRow(localRelativeLayout);
		addButtonRow(localRelativeLayout);
		addHintRow(localRelativeLayout);
		// Added last: RelativeLayout draws children in order, so the drop-down is drawn above the
		// rows it overlaps.
		addHistoryList(localRelativeLayout);
		dimLayer.addView(localRelativeLayout);
	}

	/**
	 * Builds the password row with id 4: a label, the clearable password input and the
	 * random-password tip that replaces the input for history entries using a random password.
	 */
	protected View hideKeyboard() {

		Drawable passwordRowDrawable = DrawableFactory.createBorderedDrawable(Color.WHITE, Color.GRAY);

		LinearLayout localLinearLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams localLayoutParams1 = createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, dp(10), dp(3), dp(10), dp(3));
		localLayoutParams1.addRule(3, 1);
		// Id 4 is the anchor for the remember row's BELOW rule.
		localLinearLayout.setId(4);
		localLinearLayout.setGravity(Gravity.CENTER);
		localLinearLayout.setLayoutParams(localLayoutParams1);
		localLinearLayout.setBackgroundDrawable(passwordRowDrawable);
		localLinearLayout.setPadding(0, 5, 0, 5);

		TextView tvPasswordText = WidgetFactory.createLabelView(getContext());
		LinearLayout.LayoutParams passwordTextLayout = createLinearParams(LayoutParams.WRAP_CONTENT, dp(40), dp(5), 0, dp(5), 0);
		passwordTextLayout.gravity = Gravity.CENTER_VERTICAL;
		tvPasswordText.setLayoutParams(passwordTextLayout);
		tvPasswordText.setText("密码:");
		localLinearLayout.addView(tvPasswordText);
		// Its input gets id 5, which the controller and LoginMessageHandler use to read, fill and
		// enable the password.
		ClearableEditLayout pwdEditText = new ClearableEditLayout(getContext(), 5);
		LinearLayout.LayoutParams mLayoutParams = createLinearParams(LayoutParams.MATCH_PARENT, dp(40), 0, 0, dp(6), 0);
		mLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		pwdEditText.setLayoutParams(mLayoutParams);
		pwdEditText.setBackgroundColor(Color.rgb(0xff, 0xff, 0XFF));
		// 128 is InputType.TYPE_TEXT_VARIATION_PASSWORD; with the transformation set below, typed
		// characters are masked.
		pwdEditText.getInputField().setInputType(128);
		pwdEditText.getInputField().setHint("请输入密码");
		pwdEditText.getInputField().setNextFocusUpId(3);
		pwdEditText.getInputField().setTransformationMethod(new PasswordTransformationMethod());
		// Id 27 lets updatePasswordVisibility hide this layout while the tip is shown.
		pwdEditText.setId(27);
		pwdEditText.getInputField().setTextColor(Color.rgb(0x66, 0x66, 0x66));
		pwdEditText.getInputField().setTextSize(15);
		pwdEditText.setPadding(0, 0, 0, 0);
		localLinearLayout.addView(pwdEditText);

		TextView tvRndPassword = new TextView(getContext());
		LinearLayout.LayoutParams passwordTextLayout2 = createLinearParams(LayoutParams.MATCH_PARENT, dp(35), 0, 0, dp(12), 0);
		passwordTextLayout2.gravity = Gravity.CENTER_VERTICAL;
		tvRndPassword.setGravity(Gravity.CENTER_VERTICAL);
		tvRndPassword.setLayoutParams(passwordTextLayout2);
		tvRndPassword.setBackgroundColor(Color.rgb(0xff, 0xff, 0XFF));
		// Id 9 serves twice: updatePasswordVisibility shows it for random-password entries, and
		// the controller binds QuickLoginClickListener to it, so tapping the tip starts that
		// login.
		tvRndPassword.setId(9);
		tvRndPassword.setTextColor(Color.rgb(0, 80, 180));
		tvRndPassword.setTextSize(15);
		tvRndPassword.setClickable(true);
		tvRndPassword.setVisibility(View.GONE); // 默认不显示该TextView
		tvRndPassword.setPadding(dp(8), 0, 0, 0);
		tvRndPassword.setText("随机密码,请及时修改");
		localLinearLayout.addView(tvRndPassword);

		return localLinearLayout;
	}

	/**
	 * Builds the remember row with id 15 below the password row: the remember checkbox, a spacer
	 * and the forget-password link.
	 */
	protected View createRememberRow() {
		LinearLayout rootLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams rootlayout = createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, dp(10), dp(6), dp(7), dp(6));
		rootlayout.addRule(3, 4);
		rootLayout.setOrientation(LinearLayout.HORIZONTAL);
		rootLayout.setLayoutParams(rootlayout);
		rootLayout.setId(15);

		CheckBox checkBox = new CheckBox(getContext());
		LinearLayout.LayoutParams checkboxlayout = createLinearParams(LayoutParams.WRAP_CONTENT, dp(28), 0, 0, 0, 0);
		checkBox.setLayoutParams(checkboxlayout);
		checkBox.setChecked(false);
		checkBox.setPadding(dp(25), 0, 0, 0);
		checkBox.setButtonDrawable(DrawableFactory.createCheckboxDrawable());
		checkBox.setText("记住密码");
		// The remember checkbox, id 6, is read by both login listeners as the remember flag, and
		// it is disabled while a random password is shown.
		checkBox.setId(6);
		checkBox.setTextColor(Color.rgb(0x77, 0x77, 0x77));
		checkBox.setTextSize(15);
		rootLayout.addView(checkBox);

		// An empty spacer with a 70 dp right margin; the link below uses a -70 dp left margin to
		// move back into that gap.
		TextView tv = new TextView(getContext());
		LinearLayout.LayoutParams layout = createLinearParams(LayoutParams.MATCH_PARENT, dp(25), 0, 0, dp(70), 0);
		tv.setLayoutParams(layout);
		rootLayout.addView(tv);

		TextView forgetPassword = WidgetFactory.createLinkView(getContext());
		LinearLayout.LayoutParams forgetPasswordlayout = createLinearParams(LayoutParams.WRAP_CONTENT, dp(25), dp(-70), 0, 0, 0);
		forgetPassword.setLayoutParams(forgetPasswordlayout);
		forgetPassword.setText("忘记密码");
		// Id 7 gets ForgetPwdClickListener in the controller's init.
		forgetPassword.setId(7);

		rootLayout.addView(forgetPassword);

		return rootLayout;
	}

	/**
	 * Builds the button row with id 16 below the remember row: register (id 11,
	 * RegisterClickListener) then login (id 10, LoginClickListener), each 130 dp wide.
	 */
	protected View createButtonRow() {

		LinearLayout localLinearLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams localLayoutParams = createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, dp(10), dp(6), dp(7), dp(15));
		localLayoutParams.addRule(3, 15);
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		localLinearLayout.setId(16);

		Button btnRegister = WidgetFactory.createSecondaryButton(getContext());
		LinearLayout.LayoutParams mLayoutParams1 = createLinearParams(dp(130), dp(40), 0, 0, 0, 0);
		btnRegister.setLayoutParams(mLayoutParams1);
		btnRegister.setText("注册");
		btnRegister.setId(11);
		localLinearLayout.addView(btnRegister);

		Button btnLogin = WidgetFactory.createPrimaryButton(getContext());
		LinearLayout.LayoutParams mLayoutParams2 = createLinearParams(dp(130), dp(40), dp(20), 0, 0, 0);
		btnLogin.setLayoutParams(mLayoutParams2);
		btnLogin.setText("登录");
		btnLogin.setId(10);
		localLinearLayout.addView(btnLogin);

		return localLinearLayout;
	}

	/**
	 * Builds the hint row with id 17 below the button row; it is always added but stays empty when
	 * no profile lookup is registered.
	 */
	protected View createHintRow() {
        RelativeLayout layout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams headLayout = createRelativeParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, dp(3), dp(4));
        headLayout.addRule(3, 16);
		layout.setId(17);
		layout.setLayoutParams(headLayout);
		
		if(CallbackRegistry.getProfileLookup() != null) {
			TextView hintText = WidgetFactory.createLinkView(getContext());
			RelativeLayout.LayoutParams hintlayout = createRelativeParams(LayoutParams.WRAP_CONTENT, dp(25), 0, 0, dp(11), dp(4));
			// Rule 11 is ALIGN_PARENT_RIGHT and rule 10 ALIGN_PARENT_TOP, so the link sits at the
			// row's top right.
			hintlayout.addRule(11, -1);
			hintlayout.addRule(10, -1);
			hintText.setLayoutParams(hintlayout);
			hintText.setText(getHintText());
			// Id 8 gets OldAccountClickListener in the controller's init.
			hintText.setId(8);
			layout.addView(hintText);
		}
		
		return layout;
	}

	protected String getAccountHint() {
		return "UC账号/手机号码";
	}

	/**
	 * Example: with GlobalState.payUrl blank, the link shows the fixed text; with a non-blank
	 * value, it shows that value followed by the login suffix.
	 */
	protected String getHintText() {
		return StringUtils2.isBlank(GlobalState.payUrl) ? "游戏账号登录" : (GlobalState.payUrl + "登录");
	}

	protected String getAccountLabel() {
		return "账号:";
	}

	/**
	 * Builds a single 30 dp high text row with id 18 in its own container; init does not add it to
	 * the panel.
	 */
	public View createTipView() {
		RelativeLayout rootView = new RelativeLayout(getContext());
		rootView.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView textView = new TextView(getContext());
		textView.setId(18);
		textView.setTextSize(15);
		// As ARGB ints, -1 is opaque white and -16777216 is opaque black.
		textView.setBackgroundColor(-1);
		textView.setPadding(dp(5), 0, 0, 0);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setTextColor(-16777216);
		textView.setLayoutParams(createRelativeParams(LayoutParams.MATCH_PARENT, dp(30), 0, 0, 0, 0));
		rootView.addView(textView);
		return rootView;
	}

	/**
	 * Hides the drop-down whatever the event's action, then lets BasePanel handle the event, so
	 * any touch reaching the panel closes the list.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if ((historyList != null) && (historyList.getVisibility() == View.VISIBLE)) {
			historyList.setVisibility(View.GONE);
		}
		return super.onTouchEvent(event);
	}
}
