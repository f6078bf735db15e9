package unnamed;

import android.view.View;

/**
 * The exit button of the in-game browser: closes the page. (ExitClickListener is the pay
 * client's dialog listener of that name.)
 */
class PageExitClickListener implements android.view.View.OnClickListener
{
	final NavWebView owner;

	PageExitClickListener(NavWebView inst)
	{
		super();
		owner = inst;
	}

	@Override
	public void onClick(View view)
	{
		owner.close();
	}

}
