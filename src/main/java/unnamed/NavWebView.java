/*
 * Builds an in-app browser screen. The constructor stores the URLs, fetches a home link over the
 * network and loads the button images. run later creates the WebView, buttons and layouts and adds
 * them to the activity. Empty prev, next or reload URLs clear bits in buttonMask, which run reads
 * to pick an enabled or greyed icon and to attach or omit each click listener. The listener
 * classes and PageClient hold this object and act on its webView and URL fields, and close tears
 * down what run built and clears the engine's pending task.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class NavWebView implements Runnable{
	
	
	Button buttonBack ;
	Button buttonReload;
	Button buttonNext ;
	Button buttonExit;
	Button buttonPrev;
	Button buttonHome;
	
	
	LinearLayout rootLayout;
	LinearLayout buttonBar;
	LinearLayout bannerLayout;
	private boolean showBanner = true;
	
	private final int matchParent = LinearLayout.LayoutParams.FILL_PARENT;		//	画面幅にあう大きさ
	private final int wrapContent = LinearLayout.LayoutParams.WRAP_CONTENT;
	
	/**
	 * These sizes are computed once at construction; bottom-bar buttons are square, one fifth of
	 * the screen width, e.g. width 480 gives 96 by 96, so five fit across.
	 */
	private final int buttonWidth = DojaSystem.getInstance().getScreenWidth()/5;	
	private final int buttonHeight = DojaSystem.getInstance().getScreenWidth()/5;
	/**
	 * Dual-mode side buttons are square at one fifth of the screen height; bannerHeight is the
	 * full screen height.
	 */
	private final int sideButtonWidth = DojaSystem.getInstance().getScreenHeight()/5;	
	private final int sideButtonHeight = DojaSystem.getInstance().getScreenHeight()/5;
	private final int bannerHeight = DojaSystem.getInstance().getScreenHeight()/1;
	
	private final int horizontal = LinearLayout.HORIZONTAL;
	private final int vertical = LinearLayout.VERTICAL;
	
	String pageUrl;
	String prevUrl;
	String nextUrl;
	String reloadUrl;
	String homeUrl;
	
	private String titleText = "";
	private String footerText = "";
	
	/**
	 * Binary 0111 is 7: bit 0x01 is reload, 0x02 prev, 0x04 next, all set at start.
	 */
	int buttonMask = Integer.parseInt("0111", 2);
	
	
	// Drawable Image
	Drawable[] buttonIcons;
	/**
	 * Holds the downloaded home-button image, which may be null.
	 */
	Drawable[] barImages;
	private Dialog dialog = null;
	
	WebView webView;

	/**
	 * prevUrl, nextUrl and reloadUrl must be non-null because they are compared with equals; an
	 * empty string disables that button. Blocks on two network reads, for the home link and the
	 * banner image.
	 */
	public NavWebView(String url,String prevUrl,String nextUrl,String reloadUrl, boolean showBanner) throws FileNotFoundException{

		((DojaSystem)GameEngine.instance).setPendingTask(this);
		this.showBanner = showBanner;
		Log.d("DebugMessage","DebugMessage:WebView Create");
		this.pageUrl = url;
		this.prevUrl = prevUrl;
		this.nextUrl = nextUrl;
		this.reloadUrl = reloadUrl;
		
		
		// On network failure no lines come back, so homeUrl falls back to an empty string; only
		// the first line is used.
		String[] lines = fetchLines("http://ads.example/?act=ensign&clps=YOUR_APP_ID");
		homeUrl = lines.length > 0 ? lines[0] : "";

		// Example: with only prevUrl empty, 7 & 0x05 = 5, so next and reload stay enabled and prev
		// is greyed.
		if(reloadUrl.equals("")){
			buttonMask = buttonMask & 0x06;
		}
		if(prevUrl.equals("")){
			buttonMask = buttonMask & 0x05;
		}
		if(nextUrl.equals("")){
			buttonMask = buttonMask & 0x03;
		}
		System.out.println("画面遷移："+buttonMask);

		System.out.println("url:" + pageUrl.toString());

		Context context = DojaSystem.activity;
		Resources resources = context.getResources();

		// Drawableアイコンの準備
		Bitmap[] bitmaps = new Bitmap[10];
		Drawable[] images = new Drawable[10];		// Drawable数
		buttonIcons = new Drawable[10];				// Drawable数
		barImages = new Drawable[1];

		// 拡大率設定
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		
		// Index i holds drawable bt_(i+1)_ with the language code; run uses 0 to 4 as the enabled
		// next, reload, back, exit and prev icons and 5, 6, 7 and 9 as the greyed next, reload,
		// back and prev.
		for (int i = 0; i < bitmaps.length; i++) {
			images[i] =
				resources.getDrawable(resources.getIdentifier("bt_" + (i+1) + "_"
					+ LocaleSettings.getLanguageCode(), "drawable", context.getPackageName()));
			// A null drawable aborts construction with FileNotFoundException naming the image.
			if (images[i] == null)
			throw new FileNotFoundException("ImageFile bt_" + (i+1) + " not found.");
			buttonIcons[i] = images[i];
		}
		// Null when the download or decode fails; run's dual-mode layout then shows no banner.
		barImages[0] = loadImage("http://ads.example/bar/ensign.jpg");

		// Hidden while this screen exists; close shows it again.
		if(ProgressIndicator.indicator != null){
			ProgressIndicator.indicator.setVisible(false);
		}
	}
	
	/**
	 * Reads the response line by line in the platform charset; on IOException it prints the trace
	 * and returns the lines read so far, possibly none, never null.
	 */
	private String[] fetchLines(String url) {
		Vector rtn = new Vector();
		try {
			URL address = new URL(url);
			URLConnection connection;
			connection = address.openConnection();
			InputStream is = connection.getInputStream();
			BufferedReader in = new BufferedReader(new InputStreamReader(is));
			try {
				for (; ;) {
					String rLine = in.readLine();
					if (rLine == null) break;
					rtn.add(rLine);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		String[] result = new String[rtn.size()];
		for (int i = 0; i < rtn.size(); ++i) {
			result[i] = (String)rtn.elementAt(i);
		}
		return result;
	}
	
	private static String jsStringBody(String value) {
		StringBuilder sb = new StringBuilder(value.length() * 6);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			}
		}
		return sb.toString();
	}

	/**
	 * Returns null after printing the trace on IOException; Drawable.createFromStream also yields
	 * null for data it cannot decode.
	 */
	private Drawable loadImage(String url) {
		Drawable result = null;
		try {
			URL address = new URL(url);
			InputStream is = address.openStream();
			result = Drawable.createFromStream(is, "webimg");
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private void dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}
	
	/**
	 * Dereferences rootLayout and webView, so it must follow run. The WebView is removed from its
	 * layout and detached from both clients before destroy; the button and layout references are
	 * then cleared.
	 */
	public void close(){
		rootLayout.removeAllViews();
		webView.stopLoading();
		webView.setWebChromeClient(null);
		webView.setWebViewClient(null);
		webView.destroy();
		webView = null;
		pageUrl = null;
		dismissDialog();

		buttonBack = null ;
		buttonReload = null;
		buttonNext = null ;
		buttonExit = null;
		buttonPrev = null;
		buttonHome = null;
		rootLayout =null;
		buttonBar = null;
		if(ProgressIndicator.indicator != null){
			ProgressIndicator.indicator.setVisible(true);
		}
		((DojaSystem)GameEngine.instance).setPendingTask(null);
	}

	/**
	 * Creates Android views, so it must run on the activity's UI thread, after the constructor has
	 * set the URLs, mask and icons.
	 */
	public void run(){				
		//粗まずWebViewのインスタンス作成
		webView = new WebView(DojaSystem.activity);
		webView.setOnKeyListener(new BackKeyListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		
		//	JavaScript用
		//	アドレス表示可能
		String urlScript = "javascript:var elems=document.getElementsByTagName('a');var urls=new Array();for(var i = 0 ; i < elems.length ; i++){if(elems[i] && elems[i].href && elems[i].href.toString().indexOf('"+jsStringBody(pageUrl)+"') == 0){urls.push(elems[i].href.toString());}};alert(urls.join(','));";
		webView.loadUrl(urlScript);
		
		webView.loadUrl(pageUrl);

		LinearLayout.LayoutParams webParams = new  LinearLayout.LayoutParams(wrapContent, wrapContent);
		webParams.setMargins(0, 0,Screen.getMarginRight(),Screen.getMarginBottom());
		webView.setLayoutParams(webParams);
		
		webView.setWebViewClient(new PageClient(this));
		webView.setVerticalScrollbarOverlay(true);
		webView.requestFocus(View.FOCUS_DOWN);
		webView.setBackgroundColor(Color.WHITE);

		JsBridge bridge = new JsBridge(this);
		// Exposes the bridge to page scripts under the global name celes; this relies on
		// JavaScript having been enabled above.
		webView.addJavascriptInterface(bridge, "celes");
		
		Resources resources = DojaSystem.activity.getResources();
	
		
		//Buttonの作成
		buttonBack = new Button(DojaSystem.activity);
		// Back stays enabled while any navigation bit remains, and is greyed only when prev, next
		// and reload are all empty.
		if((buttonMask & 0x07) != 0)
		{
			buttonBack.setBackgroundDrawable(buttonIcons[2]);//通常背景
			buttonBack.setOnClickListener(new BackClickListener(this));//Listner登録
			}
		else
		{
			buttonBack.setBackgroundDrawable(buttonIcons[7]);//クリック不可
		}
	
		buttonReload = new Button(DojaSystem.activity);
		// Each mask bit either installs the normal icon and its listener or shows the greyed icon
		// with no listener.
		if((buttonMask & 0x01) != 0)
		{
			buttonReload.setBackgroundDrawable(buttonIcons[1]);//通常背景
			buttonReload.setOnClickListener(new ReloadClickListener(this));
		}
		else{
			buttonReload.setBackgroundDrawable(buttonIcons[6]);//クリック不可
		}
	
		buttonNext = new Button(DojaSystem.activity);
		if((buttonMask & 0x04) != 0)
		{
			buttonNext.setBackgroundDrawable(buttonIcons[0]);//通常背景
			buttonNext.setOnClickListener(new NextClickListener(this));
		}
		else{
			buttonNext.setBackgroundDrawable(buttonIcons[5]);//クリック不可
		}
	
		// Exit and home have no mask bit and always get their listeners.
		buttonExit = new Button(DojaSystem.activity);
		buttonExit.setBackgroundDrawable(buttonIcons[3]);
		buttonExit.setOnClickListener(new ExitClickListener(this));
	
		buttonPrev = new Button(DojaSystem.activity);
		if((buttonMask & 0x02) != 0)
		{
			buttonPrev.setBackgroundDrawable(buttonIcons[4]);//通常背景
			buttonPrev.setOnClickListener(new PrevClickListener(this));
		}
		else{
			buttonPrev.setBackgroundDrawable(buttonIcons[9]);//クリック不可
		}
	
		buttonHome = new Button(DojaSystem.activity);
		buttonHome.setBackgroundDrawable(barImages[0]);
		buttonHome.setOnClickListener(new HomeClickListener(this));

		//ViewGroupの作成
		rootLayout = new LinearLayout(DojaSystem.activity);
		buttonBar  = new LinearLayout(DojaSystem.activity);
		
		bannerLayout  = new LinearLayout(DojaSystem.activity);
	
		// Single mode stacks the WebView above a horizontal bar of five buttons; the home button
		// and banner are not added.
		if (!((DojaSystem)GameEngine.instance).isDualMode()) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
			
			buttonBar.setBackgroundColor(Color.WHITE);
			bannerLayout.setBackgroundColor(Color.WHITE);
	
			rootLayout.setOrientation(LinearLayout.VERTICAL);
			
			// The height leaves one button row: a render-state screen width of 480 with 96-pixel
			// buttons gives the WebView 384.
			rootLayout.addView(webView, new ViewGroup.LayoutParams(wrapContent, ((DisplaySize)GameEngine.instance.renderState).getScreenWidth() - buttonHeight));
			buttonBar.setOrientation(horizontal);
			// Bar order from left to right is next, back, prev, reload, exit; the dual-mode column
			// uses the same order from top to bottom.
			buttonBar.addView(buttonNext ,params);
			buttonBar.addView(buttonBack ,params);
			buttonBar.addView(buttonPrev ,params);
			buttonBar.addView(buttonReload,params);
			buttonBar.addView(buttonExit,params);
			rootLayout.addView(buttonBar,new ViewGroup.LayoutParams(wrapContent, wrapContent));
		}else {
			// Dual mode places a vertical button column first, then the WebView, then the banner
			// column when one is shown.
			rootLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(sideButtonWidth, sideButtonHeight);
			buttonBar.setBackgroundColor(Color.WHITE);

			buttonBar.setOrientation(vertical);
			buttonBar.addView(buttonNext ,params);
			buttonBar.addView(buttonBack ,params);
			buttonBar.addView(buttonPrev ,params);
			buttonBar.addView(buttonReload,params);
			buttonBar.addView(buttonExit,params);
			rootLayout.addView(buttonBar,new ViewGroup.LayoutParams(wrapContent, wrapContent));
			
			final Drawable banner = barImages[0];
			if(showBanner){
				if (banner != null) {
					final int imageWidth = banner.getIntrinsicWidth();
					final int imageHeight = banner.getIntrinsicHeight();
					final float aspectRatio = imageWidth / (float)imageHeight;
					
					final int dpImageHeight = bannerHeight;
					// Scales the banner to full height while keeping its aspect ratio: a 100x400
					// image on an 800-pixel-high screen becomes 200 wide.
					final int dpImageWidth = imageWidth * dpImageHeight / imageHeight;
					
					
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dpImageWidth, dpImageHeight);
					bannerLayout.setBackgroundColor(Color.WHITE);
					// The WebView gets the width left after the side column and banner, e.g. 1280
					// - 160 - 200 = 920.
					final int absWidth = DojaSystem.getInstance().getScreenWidth() - sideButtonWidth - dpImageWidth;
					
					rootLayout.addView(webView, new ViewGroup.LayoutParams(absWidth, wrapContent));
					bannerLayout.setOrientation(vertical);
					bannerLayout.addView(buttonHome, params2);
					rootLayout.addView(bannerLayout, new ViewGroup.LayoutParams(wrapContent, wrapContent));
				} else {
					final int absWidth = DojaSystem.getInstance().getScreenWidth() - sideButtonWidth;
					// With no banner image, or with showBanner false, the WebView wraps its
					// content and the home button is not shown.
					rootLayout.addView(webView, new ViewGroup.LayoutParams(wrapContent, wrapContent));
				}	
			}else{
				final int absWidth = DojaSystem.getInstance().getScreenWidth() - sideButtonWidth;
				rootLayout.addView(webView, new ViewGroup.LayoutParams(wrapContent, wrapContent));
			};
		}
		// addContentView adds this layout on top of the activity's current content instead of
		// replacing it.
		DojaSystem.activity.addContentView(rootLayout, new LinearLayout.LayoutParams(wrapContent, wrapContent));
	}
};
