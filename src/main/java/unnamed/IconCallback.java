package unnamed;

import com.nd.commplatform.userlist.ConversationContent;
import com.nd.commplatform.entry.NdIcon;

public final class IconCallback extends ResultCallback {
	public IconCallback(ConversationContent paramOwner) {
		this.owner = paramOwner;
	}

	public void handleIcon(int code, NdIcon localNdIcon) {
		// A failure code, a missing icon or a missing bitmap all fall back to the default
		// drawable.
		if ((code != 0) || (localNdIcon == null) || (localNdIcon.c() == null))
			ConversationContent.g(this.owner).setImageResource(DrawableRes.defaultIcon);
		else
			ConversationContent.g(this.owner).setImageBitmap(localNdIcon.c());
	}

	public void onResult(int code, Object paramObject) {
		handleIcon(code, (NdIcon) paramObject);
	}

	final ConversationContent owner;
}
