/*
 * Hosts the SDK's web and native pages on top of WebBridge, choosing work from the intent extra
 * "activity_work_type": 1 runs a resource update check, 2 loads an H5 entry page once resources
 * are ready, and 4 starts a native page through SdkLauncher. A top bar with back, return and title
 * views is built in createTopBar and can be reshaped later from JSON by applyTopBarConfig. The
 * activity reads and resets static state held in GlobalState, CommonService and
 * ResourceUpdateController. When it finishes, it posts a cancel-style result for the current
 * uiBusiness and clears that shared state.
 */
package cn.uc.gamesdk.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.uc.gamesdk.bridge.WebBridge;

import org.json.JSONObject;

import unnamed.AppUtil;
import unnamed.ButtonStateRunnable;
import unnamed.CallbackRegistry;
import unnamed.CloseCallback;
import unnamed.CommonService;
import unnamed.CommonUtil;
import unnamed.EntryPageCallback;
import unnamed.GlobalState;
import unnamed.LoadingDialog2;
import unnamed.PageState2;
import unnamed.PayInfo;
import unnamed.PayUrlTask;
import unnamed.ResourceUpdateController;
import unnamed.SdkLauncher;
import unnamed.SdkLogger;
import unnamed.ThemedButton;
import unnamed.UrlPageCallback;
import unnamed.WebActivityCloseClickListener;
import unnamed.WebActivityRetryClickListener;

public class SdkWebActivity extends WebBridge {
	private TextView titleView = null;
    /**
     * Set from the intent in onCreate and onNewIntent. Values 1, 2 and 4 choose the startup path,
     * and isPayUrl requires 3.
     */
    private int workType;
    /**
     * onNewIntent copies the old value before overwriting it, so it can log which page was closed.
     */
    private String entryKey;
    /**
     * Drives which result finish posts ("login", "pay", "userCenter"), and only "pay" lets
     * isPayUrl return true.
     */
    private String uiBusiness;
    private View topBar = null;
    private ThemedButton backButton;
    private ThemedButton closeButton = null;    
    /**
     * While true, updateBackButton does nothing, so page navigation cannot change the back button
     * state set by config.
     */
    private boolean persistVisible = false;
    public static View.OnClickListener clickListener = null;
    
	public static ThemedButton getBackButton(
			final SdkWebActivity SdkWebActivity) {
		return SdkWebActivity.backButton;
	}

	public void startLoad(Bundle bundle) {
		final boolean sdcard = CommonUtil.isSdCardWritable();
		// Captures the entry key at call time for the async callbacks.
		final String entrykey_flag = entryKey;
		
		SdkLogger.logMessage(
                SdkWebActivity.class.getSimpleName(),
                "onCreate",
                "是否正在下载：" + ResourceUpdateController.isDownloading()
                        + ", 下载使用的更新频率：" + ResourceUpdateController.frequency);
		// A download already in progress at update frequency 0 means the page must wait for it, so
		// the callback is registered on that download. Otherwise the resources are unzipped and
		// the page is loaded from them.
		if (ResourceUpdateController.isDownloading()
                  && ResourceUpdateController.frequency == 0){
			showLoading("正在更新", 1);
			ResourceUpdateController.setDownloadListener(
		                new EntryPageCallback(this, sdcard, entrykey_flag,
		                		this, bundle));
		}else{
			showLoading("正在加载", 1);
			ResourceUpdateController.unzipAsync(sdcard,new UrlPageCallback(this,entrykey_flag,bundle));
		}
        
	}

	//加载Url页面
	public void showPage(final String url, final Bundle bundle) {
		// Pay URLs are not loaded directly here; they are fetched by PayUrlTask on a worker
		// thread.
		if (isPayUrl(url)) {
			loadInBackground(bundle);
		} else {
			loadUrl(url);
		}
	}

	//work处理
	public void handleAction(Bundle bundle) {
		// Only an action of exactly 1 passes true. A missing key gives getInt's default of 0,
		// which passes false.
		int action = bundle.getInt("rex_action");
		showLoading("正在更新", 1);
		ResourceUpdateController.checkUpdateAsync( (action == 1),	CommonUtil.isSdCardWritable(), new CloseCallback(this));
	}

	//页面顶部按钮配置
	public void applyTopBarConfig(final JSONObject jObj) {
		// Every key is optional, and any key left out keeps the current bar state.
		if (jObj.has("topBar")) {
			JSONObject bar = jObj.optJSONObject("topBar");
			if (bar.has("visible")) {
				final boolean visible = bar.optBoolean("visible");
				if (visible) {
					topBar.setVisibility(View.VISIBLE);
				} else {
					topBar.setVisibility(View.GONE);
				}
			}
			if (bar.has("text")) {
				final String text = bar.optString("text", "");
				titleView.setText(text);
			}
			if (bar.has("backgroundColor")) {
				// The string must be a format Color.parseColor accepts, such as "#2C2C2C";
				// otherwise it throws.
				final String color = bar.optString("backgroundColor", "");
				topBar.setBackgroundColor(Color.parseColor(color));
			}
		}
		if (jObj.has("topBarBtnBackPage")) {
			JSONObject backPageObj = jObj.optJSONObject("topBarBtnBackPage");
			backButton.applyAttributes(backPageObj);
			if (backPageObj.has("visible")) {
				// The back state comes from the button after applyAttributes has run, not from the
				// JSON value directly.
				boolean visible = backButton.isEnabled();
				super.setBackEnabled(visible);
				if (backPageObj.has("visiblePersist")) {
					super.setPersistentBackEnabled(visible);
					// Once set, this stops updateBackButton from changing the button during later
					// navigation.
					persistVisible = backPageObj.optBoolean("visiblePersist");
				}
			}
		}
		if (jObj.has("topBarBtnBackGame")) {
			final JSONObject backGamePageObj = jObj
					.optJSONObject("topBarBtnBackGame");
			closeButton.applyAttributes(backGamePageObj);
		}
	}

	//设置购买相关的
	public void loadInBackground(Bundle extras){
		showLoading("正在加载", 1);
		// The loading dialog is shown before the thread starts, so it covers the whole background
		// fetch.
		Thread thread = new Thread(new PayUrlTask(this, this));
		thread.start();
	}

	// Builds the top bar: back button on the left, return-to-game button on the right, title in the middle
	@Override
	protected View createTopBar() {
        final int bkColor = Color.parseColor("#2C2C2C");
        int height = AppUtil.dpToPx(29);
        RelativeLayout layout = new RelativeLayout(this);
        layout.setBackgroundColor(bkColor);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // Build.VERSION.SDK is a string, so it is parsed. Above API 3 the button is centred
        // vertically; otherwise a fixed top margin positions it. Margins here are raw pixels, not
        // dp.
        if (Integer.valueOf(Build.VERSION.SDK) > 3) {
            ll.setMargins(13, 0, 0, 0);
            ll.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            ll.setMargins(13, 9, 0, 0);
        }
        backButton = new ThemedButton(this);
        backButton.setText("后退");
        backButton.setHeight(height);
        // The button starts disabled; applyTopBarConfig and updateBackButton can change it later.
        backButton.setEnabled(false);
        // The corner radius follows the bar height; for example, 29dp at density 2 is 58px, giving
        // a radius of 48.
        int radius = height - 10;
        backButton.applyRoundStyle(radius);
        backButton.setOnClickListener(new WebActivityRetryClickListener(this));
        layout.addView(backButton, ll);
        RelativeLayout.LayoutParams ll1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        if (Integer.parseInt(Build.VERSION.SDK) > 3) {
            ll1.setMargins(0, 0, 13, 0);
            ll1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        } else {
            ll1.setMargins(0, 5, 13, 0);
        }
        this.closeButton = new ThemedButton(this);
        closeButton.setText("返回游戏");       
        // If source page info exists, the label becomes "返回" plus its pageTitle. optString returns
        // "" when the key is missing, which leaves just "返回".
        JSONObject jjobj = CommonService.sourcePageInfo;        
        if(jjobj != null){
        	String mess = jjobj.optString("pageTitle");
        	closeButton.setText("返回" + mess); 
        }
        closeButton.setHeight(height);
        layout.addView(closeButton, ll1);
		closeButton.setOnClickListener(new WebActivityCloseClickListener(this));      
        int m = AppUtil.dpToPx(3);
        titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setText("Acme游戏");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setPadding(0, m, 0, m);
        RelativeLayout.LayoutParams ll2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (Integer.parseInt(Build.VERSION.SDK) > 3) {
            ll2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            ll2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            ll2.setMargins(0, 5, 0, 0);
        }
        // This is added after the branch, so the title is also centred in parent on API 3 and
        // below.
        ll2.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layout.addView(titleView, ll2);
        this.topBar = layout;
        return this.topBar;
	}

	/**
	 * Every condition must hold. For example, with uiBusiness "pay", workType 3, an "https:" url
	 * and an amount of 100, it returns true. An amount of 0 or an "ftp:" url returns false.
	 */
	public boolean isPayUrl(final String url) {
		PayInfo payInfo = GlobalState.payInfo;
		if ((url != null) && "pay".equals(uiBusiness)
				&& ((url.startsWith("http:")) || (url.startsWith("https:")))
				&& (payInfo != null)
				&& (payInfo.getAmount() > 0)
				&& (this.workType == 3)) {
			return true;
		}
		return false;
	}
	
	@Override
    public void finish() {
        // After the activity closes, the native launcher is released and a cancel result is sent:
        // login gets -600, pay gets -500 with no page state, and userCenter gets 0.
        super.finish();
        SdkLauncher.release();
        if ("login".equals(uiBusiness)) {
            CallbackRegistry.postLoginResult(-600, "登录退出");
        }
        if ("pay".equals(uiBusiness)) {
            CallbackRegistry.postPayResult(-500, (PageState2)null);
        }
        if ("userCenter".equals(uiBusiness)) {
            CallbackRegistry.postUserCenterResult(0, "");
        }
        // Clearing this shared static state keeps the next launch from seeing stale source page
        // info or a pending exit.
        CommonService.sourcePageInfo = null;
        GlobalState.exitPending = false;
        entryKey = null;
        SdkLogger.logPageClose();
        SdkLogger.logAppClose();
    }

	@Override
	public synchronized void updateBackButton() {
		if (backButton != null && !persistVisible) {
			runOnUiThread(new ButtonStateRunnable(this, this));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		    super.onConfigurationChanged(configuration);		     
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkLogger.logMessage(SdkWebActivity.class.getSimpleName(), "onCreate", "soucepageinfo = " + CommonService.sourcePageInfo);
        // A non-null bundle means the activity is being recreated, so the static globals saved in
        // onSaveInstanceState are restored first.
        if (savedInstanceState != null) {
            GlobalState.restoreGlobals(savedInstanceState);
        }
        GlobalState.appContext = getApplicationContext();
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // With an empty bundle, getInt returns 0, so no work branch runs besides setting
        // exitPending.
        if (extras == null) {
            extras = new Bundle();
        }
        this.workType = extras.getInt("activity_work_type");
        if (this.workType == 1) {
        	handleAction(extras);
        } else {
            // Every work type except 1 marks an exit as pending; finish clears the flag.
            GlobalState.exitPending = true;
            this.entryKey = extras.getString("h5EntryKey");
            this.uiBusiness = extras.getString("uiBusiness");
            if (this.workType == 2) {
            	startLoad(extras);
            } else if (this.workType == 4) {
                int id = extras.getInt("nativePageId");
                SdkLauncher.start(id, this);
            }
        }
    }

	@Override
    public void onDestroy() {
        // SDK cleanup and the loading dialog are torn down before the superclass destroy.
        cleanUp();
        LoadingDialog2.destroy();
        super.onDestroy();
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key only logs a page close here; the actual navigation is left to the
            // superclass.
            SdkLogger.logPageClose();
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkLogger.logMessage(SdkWebActivity.class.getSimpleName(), "onCreate", "soucepageinfo = " + CommonService.sourcePageInfo);
        Bundle extras = intent.getExtras();
        // Without extras, both keys are cleared and no new page is loaded.
        if (null == extras) {
            entryKey = null;
            uiBusiness = null;
        } else {
        	// Holds the previous entry key so the close statistics below refer to the page being
        	// replaced.
        	String entry = entryKey;
            int work = extras.getInt("activity_work_type");
            workType = work;
            entryKey = extras.getString("h5EntryKey");
            uiBusiness = extras.getString("uiBusiness");
            int pageID = extras.getInt("nativePageId");
            // Any running native page is released before the new request is handled.
            SdkLauncher.release();
            if ("forget_pwd".equals(entry)) {
            	SdkLogger.logStat("page.user.forgetPassword", "close", "");
            }
            if ("register".equals(entry)) {
            	SdkLogger.logStat("page.user.register", "close", "");
            }
            if ("login_game".equals(entry)) {
            	SdkLogger.logStat("page.user.oldAccountLogin", "close", "");
            }
            // Work type 4 clears the current web page and starts a native page. Otherwise, a
            // present entry key is turned into a resource URL and loaded in place.
            if (work == 4) {
                clearPage();
                SdkLauncher.start(pageID, this);
            } else if (entryKey != null) {
            	String url = ResourceUpdateController.toResourceName(entryKey);
            	loadUrl(url);
            	SdkLogger.logMessage(SdkWebActivity.class.getSimpleName(),"onCreate", "进入界面，界面入口key=" + entryKey + "，界面url=" + url);
            }

        }
    }

	@Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Globals are restored and the activity then finishes at once, so a restored instance
        // never stays on screen; finish still posts the result for the current uiBusiness.
        GlobalState.restoreGlobals(savedInstanceState);
        GlobalState.appContext = getApplicationContext();
        finish();
    }

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the static SDK state into the bundle that onCreate and onRestoreInstanceState
        // later pass to restoreGlobals.
        GlobalState.saveGlobals(outState);
    }
}
