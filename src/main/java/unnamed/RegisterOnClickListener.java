/*
 * Click handler for the IdRes.X view of the registration form; any click goes back through
 * EventDispatcher.goBack with a null state.
 */
package unnamed;

import android.view.View;

final class RegisterOnClickListener implements View.OnClickListener {
	final RegisterContent content;
	
	RegisterOnClickListener(RegisterContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		EventDispatcher.goBack((ContentState) null);
	}	
}
