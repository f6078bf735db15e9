package unnamed;

import android.util.Log;
import android.view.View;

class ExitClickListener implements android.view.View.OnClickListener
{
	final NavWebView owner;
	
	ExitClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{
		owner.close();
		Log.d("DebugMessage","Webview Exit");
	}
}
