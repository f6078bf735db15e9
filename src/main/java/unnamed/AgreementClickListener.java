package unnamed;

import android.view.View;

/**
 * Used only when the text holds no link span; clicks from other views are ignored.
 */
class AgreementClickListener implements View.OnClickListener {
	final RegisterContent content;
	
	AgreementClickListener(RegisterContent content) {
		this.content = content;
	}

	@Override
	public void onClick(View v) {
		if (v == content.agreementText) {
			// if the usr click the agreemnet, show the agreement content
			EventDispatcher.dispatch(
				1007, null);
		}
	}
}
