/*
 * Runs handleClick on the BaseItem tagged on the clicked button, passing the owning
 * MessageActionContent.
 */
package unnamed;

import android.view.View;

final class ActionButtonListener implements View.OnClickListener {
	final MessageActionContent content;
	
	ActionButtonListener(MessageActionContent content) {
		this.content = content;
	}
	
	@Override
	public void onClick(View view) {
		((BaseItem)view.getTag()).handleClick(content);
	}
}
