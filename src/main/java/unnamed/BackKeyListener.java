/*
 * Key handler that steps the owner's WebView back on the back key, consuming the event.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements android.view.View.OnKeyListener 
{
	final NavWebView owner;
	
	BackKeyListener(NavWebView inst)
	{
		owner = inst;
	}

	@Override
	public boolean onKey(View view, int i, KeyEvent keyevent)
	{
		// Action 1 is KeyEvent.ACTION_UP and code 4 is KEYCODE_BACK; without back history the key
		// is passed on by returning false.
		if(keyevent.getAction() == 1 && i == 4 && owner.webView.canGoBack()) 
		{
			owner.webView.goBack();
			return true;
		}
		else 
		{
			return false;
		}
	}
}
