package unnamed;

import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class AvatarImageView extends DescriptionImageLoader {
	
	public AvatarImageView (
		NdActivityDescriptionPlusImageView view,
		DescriptionSource source)
	{
		super(view, source);
	}
	
	/**
	 * Shows its own placeholder first, then asks for the user's icon with a fixed 1 instead of
	 * the device icon size.
	 */
	@Override
	protected void loadImage() {
		((NdActivityDescriptionPlusImageView)view).b
			.setImageResource(DrawableRes.i);
		AccountManager2 manager = AccountManager2.getInstance();
		AvatarIconCallback callback = new AvatarIconCallback(this);
		manager.loadUserIcon(((DescriptionSource) source)
				.getTitle(), ((DescriptionSource) source).getSubtitle(),
				1, view.getContext(), callback);
	}	
}
