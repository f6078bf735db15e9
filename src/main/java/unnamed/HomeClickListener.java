/*
 * Click handler that loads the owner's homeUrl, fetched when the NavWebView was constructed, into
 * its WebView.
 */
package unnamed;

import android.view.View;

class HomeClickListener implements android.view.View.OnClickListener
{
	final NavWebView owner;
	
	HomeClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}
	
	@Override
	public void onClick(View view)
	{
		owner.webView.loadUrl(owner.homeUrl);
	}

}
