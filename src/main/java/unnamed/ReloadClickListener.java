/*
 * Loads the owner's reloadUrl; it is attached only when reloadUrl was non-empty at construction.
 */
package unnamed;

import android.view.View;

class ReloadClickListener implements android.view.View.OnClickListener
{
	final NavWebView owner;
	
	ReloadClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{
		owner.webView.loadUrl(owner.reloadUrl);
		
	}
}
