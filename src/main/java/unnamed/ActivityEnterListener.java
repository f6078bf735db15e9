/*
 * Click handler for the card's enter button; a click calls the card's onNoActivity hook.
 */
package unnamed;

import android.view.View;

/**
 * 进入订单点击事件监听器
 */
final class ActivityEnterListener implements android.view.View.OnClickListener
{
    private ActivityCard card;

    ActivityEnterListener(ActivityCard card)
    {
	super();
	this.card = card;
    }

    @Override
    public final void onClick(View v)
    {
	card.onNoActivity();
    }
}
