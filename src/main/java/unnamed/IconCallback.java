/*
 * Receives the result of an icon request and shows the icon in the conversation's icon view.
 */
package unnamed;

import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.entry.NdIcon;

public final class IconCallback extends ResultCallback {
	public IconCallback(ConversationContent owner) {
		this.owner = owner;
	}

	public void handleIcon(int code, NdIcon icon) {
		// A nonzero code, a missing icon or an icon without a bitmap all fall back to the default
		// drawable.
		if ((code != 0) || (icon == null) || (icon.getBitmap() == null))
			ConversationContent.icon(this.owner).setImageResource(DrawableRes.defaultIcon);
		else
			ConversationContent.icon(this.owner).setImageBitmap(icon.getBitmap());
	}

	public void onResult(int code, Object data) {
		handleIcon(code, (NdIcon) data);
	}

	final ConversationContent owner;
}
