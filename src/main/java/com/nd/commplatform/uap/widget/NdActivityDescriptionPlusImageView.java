package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.widget.ImageView;

/** An activity description with its image (field b) above the text. */
public class NdActivityDescriptionPlusImageView extends NdActivityDescriptionExtView {
	/** The image. */
	public final ImageView b;

	public NdActivityDescriptionPlusImageView(Context context) {
		super(context);
		b = new ImageView(context);
		addView(b, 0);
	}
}
