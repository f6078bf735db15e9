/*
 * Loads the owner's prevUrl; it is attached only when prevUrl was non-empty at construction.
 */
package unnamed;

import android.view.View;

class PrevClickListener implements android.view.View.OnClickListener
{

	final NavWebView owner;
	
	PrevClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{		
		owner.webView.loadUrl(owner.prevUrl);
	}
}
