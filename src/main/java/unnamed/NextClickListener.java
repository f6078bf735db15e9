/*
 * Click handler that logs and loads the owner's nextUrl; it is attached only when nextUrl was
 * non-empty.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class NextClickListener implements android.view.View.OnClickListener
{

	final NavWebView owner;

	NextClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{
		Log.d("DebugMessage","Webview Next");
		owner.webView.loadUrl(owner.nextUrl);
	}
}
