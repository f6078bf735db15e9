/*
 * Any click calls RegisterContent.submitRegistration; it serves the IdRes.U view and is also
 * assigned to t.
 */
package unnamed;

import android.view.View;

class SubmitClickListener4 implements View.OnClickListener {
	final RegisterContent content;
	
	SubmitClickListener4(RegisterContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		content.submitRegistration();
	}
}
