/*
 * Serves as an abstract RelativeLayout base for SDK panels. Each constructor sets the dim
 * background, then calls the subclass's init. Any touch on the panel hides the soft keyboard.
 * Helpers convert dp to pixels and build margin-carrying layout params.
 */
package cn.uc.gamesdk.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class BasePanel extends RelativeLayout
{
  /**
   * At construction the panel has no parent, so getRootView returns the panel itself, and this
   * field refers to the panel.
   */
  protected RelativeLayout dimLayer;

  public BasePanel(Context context)
  {
    super(context);
    this.dimLayer = createDimLayer();
    // init runs inside the superclass constructor, after dimLayer is set but before subclass field
    // initialisers run.
    init();
  }

  public BasePanel(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.dimLayer = createDimLayer();
    init();
  }

  public BasePanel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.dimLayer = createDimLayer();
    init();
  }

  private void hideKeyboard()
  {
    try {
      // Flag 2 is HIDE_NOT_ALWAYS. Any exception is printed and swallowed, so the touch handling
      // still goes on.
      InputMethodManager imm = (InputMethodManager)getContext().getSystemService("input_method");
      if ((imm != null) && (getRootView() != null))
        imm.hideSoftInputFromWindow(getRootView().getWindowToken(), 2);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  protected abstract void init();

  public int dp(int value)
  {
    // Adding 0.5 rounds to the nearest pixel. For example, 10dp at density 1.5 gives 15.5, which
    // truncates to 15.
    return (int)(value * getContext().getResources().getDisplayMetrics().density + 0.5F);
  }

  protected RelativeLayout.LayoutParams createRelativeParams(int width, int height, int left, int top, int right, int bottom)
  {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
    params.setMargins(left, top, right, bottom);
    return params;
  }

  protected LinearLayout.LayoutParams createLinearParams(int width, int height, int left, int top, int right, int bottom)
  {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
    params.setMargins(left, top, right, bottom);
    return params;
  }

  protected RelativeLayout createDimLayer()
  {
    RelativeLayout rootView = (RelativeLayout)getRootView();
    // -16777216 is opaque black (0xFF000000). Alpha 80 out of 255 turns it into a translucent dim.
    rootView.setBackgroundColor(-16777216);
    rootView.getBackground().setAlpha(80);
    return rootView;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event)
  {
    // The keyboard is hidden on every touch event, before the default handling runs.
    hideKeyboard();
    return super.onTouchEvent(event);
  }
}
