/*
 * Handler that, for message 0, adds the view carried in msg.obj to the page's container with both
 * dimensions filling the parent; other message codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

final class PageMessageHandler extends Handler
{
    private ListPage page;

    PageMessageHandler(ListPage page)
    {
	super();
	this.page = page;
    }

    @Override
    public final void handleMessage(Message msg)
    {
	switch (msg.what)
	{
	case 0:
	    page.container.addView(
		(View) msg.obj,
		new ViewGroup.LayoutParams(
		    ViewGroup.LayoutParams.FILL_PARENT,
		    ViewGroup.LayoutParams.FILL_PARENT));
	    break;
	}
    }
}
