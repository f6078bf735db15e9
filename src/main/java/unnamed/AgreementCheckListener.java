/*
 * Mirrors the agreement checkbox into its RegisterContent, copying the checked state into r and
 * telling the frame it changed.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

class AgreementCheckListener implements 
	CompoundButton.OnCheckedChangeListener
{
	final RegisterContent content;
	
	AgreementCheckListener(RegisterContent content)
	{
		this.content = content;
	}
	
	@Override
	public void onCheckedChanged(
		CompoundButton buttonView, 
		boolean isChecked) {
		content.r = isChecked;
		content.notifyFrameChanged();
		
		int visibility = 
			isChecked ? View.VISIBLE : View.INVISIBLE;
		// Hides the IdRes.U submit view while unchecked; INVISIBLE keeps its layout space.
		content.findViewById(IdRes.U).setVisibility(visibility);
	}	
}
