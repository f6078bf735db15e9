/*
 * Adds an icon to the text binding of DescriptionView. bind fills title and subtitle first, then
 * loadImage shows the DrawableRes.S placeholder and asks AccountManager2 for the icon at the
 * device icon size.
 */
package unnamed;

import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class DescriptionImageLoader extends DescriptionView {
	
	public DescriptionImageLoader (
		NdActivityDescriptionPlusImageView view,
		DescriptionSource source)
	{
		super(view, source);
	}
	
	/**
	 * The casts need the source to be a DescriptionSource, which the constructor's parameter type
	 * already ensures.
	 */
	protected void loadImage() {
		((NdActivityDescriptionPlusImageView)view).b
			.setImageResource(DrawableRes.S);
		AccountManager2 manager = AccountManager2.getInstance();
		DescriptionIconCallback callback = new DescriptionIconCallback(this);
		manager.loadIcon(((DescriptionSource) source)
				.getTitle(), ((DescriptionSource) source).getSubtitle(),
				DeviceUtil2.getIconSize(view.getContext()),
				view.getContext(), callback);
	}
	
	@Override
	public void bind() {
		super.bind();
		loadImage();
	}
}
