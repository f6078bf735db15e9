/*
 * Click handler that logs each click and steps the owning NavWebView's WebView back one page, only
 * when it has history.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class BackClickListener implements android.view.View.OnClickListener
{

	final NavWebView owner;
	
	BackClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{
		Log.d("DebugMessage","Webview Back");
		if(owner.webView.canGoBack())
		{
			owner.webView.goBack();
		}
	}
}
