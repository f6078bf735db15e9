/*
 * Builds a text field with a 24dp delete icon pinned to its right edge, stacked inside one
 * RelativeLayout. Each constructor stores the field id, creates both child views, then attaches
 * listeners; that order matters because the icon's position rule and the listeners depend on views
 * built earlier. The icon drawable is loaded once and shared by every instance through a static
 * field. The click listener and text watcher receive the layout itself, and the static accessors
 * expose its children.
 */
package cn.uc.gamesdk.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AppUtil;
import unnamed.ClearButtonWatcher;
import unnamed.ClearTextListener;
import unnamed.CommonUtil;

public class ClearableEditLayout extends RelativeLayout {
	/**
	 * Shared by all instances and loaded lazily on the first initViews call, so later layouts
	 * reuse the same drawable.
	 */
	private static BitmapDrawable deleteIcon;
	private EditText inputField;
	private ImageView deleteButton;
	/**
	 * Becomes the EditText's id, and the delete button's ALIGN_RIGHT rule points at it, so it must
	 * be assigned before initViews runs.
	 */
	private int inputId;

	public ClearableEditLayout(final Context context, final int id) {
		super(context);
		inputId = id;
		initViews();
		initListeners();
	}

	public ClearableEditLayout(final Context context,
			final AttributeSet attrs, final int id) {
		super(context, attrs);
		inputId = id;
		initViews();
		initListeners();
	}

	public static EditText getInputFieldOf(ClearableEditLayout layout) {
		return layout.inputField;
	}

	public static ImageView getDeleteButtonOf(ClearableEditLayout layout) {
		return layout.deleteButton;
	}

	private void initViews() {
		if (deleteIcon == null) {
			deleteIcon = CommonUtil.loadScaledDrawable(this.getContext(),
					"ucgamesdk/images/uc_delete.png");
		}
		this.inputField = new EditText(this.getContext());
		// Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
		RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(
				-1, -2);
		inputParams.setMargins(0, 0, 0, 0);
		// A rule value of -1 equals RelativeLayout.TRUE, which switches the rule on.
		inputParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		inputParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		this.inputField.setGravity(Gravity.CENTER_VERTICAL);
		this.inputField.setLayoutParams(inputParams);
		this.inputField.setId(this.inputId);
		this.inputField.setBackgroundColor(0);
		this.deleteButton = new ImageView(getContext());
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				AppUtil.dpToPx(24), AppUtil.dpToPx(24));
		inputParams.setMargins(0, 0, 0, 0);
		buttonParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		// Lines up the button's right edge with the input field's right edge, so the icon sits
		// inside the field's right end.
		buttonParams.addRule(RelativeLayout.ALIGN_RIGHT, this.inputId);
		this.deleteButton.setLayoutParams(buttonParams);

		this.deleteButton.setBackgroundDrawable(deleteIcon);
		this.addView(this.inputField);
		this.addView(this.deleteButton);
	}

	private void initListeners() {
		if ((this.inputField == null) || (this.deleteButton == null)) {
			return;
		}
		this.deleteButton.setOnClickListener(new ClearTextListener(this));
		// The button starts hidden.
		this.deleteButton.setVisibility(View.GONE);
		this.inputField.addTextChangedListener(new ClearButtonWatcher(this));
	}

	public EditText getInputField() {
		return this.inputField;
	}
}
