/*
 * Back-button handler for HelpCard; a click calls the card's onBackClick hook.
 */
package unnamed;

import android.view.View;

/**
 * 返回按钮点击事件监听器
 */
final class HelpBackClickListener implements View.OnClickListener
{
    private HelpCard panel;

    HelpBackClickListener(HelpCard panel)
    {
	super();
	this.panel = panel;
    }

    @Override
    public final void onClick(View v)
    {
	panel.onBackClick();
    }
}
