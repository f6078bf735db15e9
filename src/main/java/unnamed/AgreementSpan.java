/*
 * Link span laid over the agreement phrase of the registration text; a tap dispatches event 1007,
 * as a plain-text click does.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class AgreementSpan extends ClickableSpan
{
	final RegisterContent content;
	
	AgreementSpan(RegisterContent content) {
		this.content = content;
	}	
	
	@Override
	public void onClick(View widget) {
		System.out.println("AgreementSpan");
		EventDispatcher.dispatch(1007,null);
	    
	}
	
    @Override
    public void updateDrawState(TextPaint ds) {
        // Skipping super drops the default underline, so only the color changes.
        ds.setColor(Color.BLUE);
    }
}
