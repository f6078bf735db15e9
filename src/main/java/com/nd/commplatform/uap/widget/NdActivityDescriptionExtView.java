package com.nd.commplatform.uap.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ActivityDescriptionClickListener;

/**
 * An activity description: its title and subtitle text, and the links it holds; a click opens the
 * one link, or offers a chooser when there are several (ActivityDescriptionClickListener).
 */
public class NdActivityDescriptionExtView extends LinearLayout {
	private final TextView title;
	/** The subtitle line. */
	public final TextView a;
	private String[] links = new String[0];

	public NdActivityDescriptionExtView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		title = new TextView(context);
		a = new TextView(context);
		addView(title);
		addView(a);
		setOnClickListener(new ActivityDescriptionClickListener(this));
	}

	/** Sets the title text and takes the links (http/https/tel/mailto words) found in it. */
	public void setTitle(String text) {
		title.setText(text);
		java.util.ArrayList<String> found = new java.util.ArrayList<String>();
		if (text != null) {
			for (String word : text.split("\\s+")) {
				if (word.matches("(?i)(https?://|tel:|mailto:)\\S+")) {
					found.add(word);
				}
			}
		}
		links = found.toArray(new String[0]);
	}

	/** The links of the view. */
	public static String[] getLinks(NdActivityDescriptionExtView view) {
		return view.links;
	}

	/** Opens one link of the view. */
	public static void openLink(NdActivityDescriptionExtView view, String link) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		view.getContext().startActivity(intent);
	}
}
