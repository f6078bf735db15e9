package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LinkOpenListener implements android.view.View.OnClickListener
{
    private ActivityCard card;

    LinkOpenListener(ActivityCard c)
    {
	super();
	this.card = c;
    }

    @Override
    public final void onClick(View v)
    {
	// ActivityCard attaches this listener only when activityInfo.url is non-empty, and that
	// URL is what opens.
	Uri uri = Uri.parse(card.activityInfo.url);
	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	card.payActivity.startActivity(intent);
    }
}
