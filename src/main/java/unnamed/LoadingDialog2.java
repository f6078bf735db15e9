/*
 * Keeps one process-wide loading dialog: a dimmed full-screen layer holding a black rounded bar
 * with a message, a spinning refresh icon and an optional cancel icon. show creates the instance
 * on first use, then updates the message, the cancel visibility and the listener on every call. A
 * normal close is delayed: dismissDelayed or a cancel click schedules a DismissTimerTask, and each
 * later show cancels that timer first, so a pending close cannot hide the new request. destroy
 * closes the dialog at once and clears the singleton.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Timer;

public class LoadingDialog2 {
    /**
     * Created by show and cleared by destroy. The activity and views stay bound to the context of
     * the call that created the instance.
     */
    private static LoadingDialog2 instance = null;
    
    Dialog dialog = null;
    private RelativeLayout container = null;
    /**
     * Counts each change from hidden to shown. DismissRunnable resets it to 0, so the alpha reset
     * in showWithMessage runs on the first show after each dismiss.
     */
    int showCount = 0;
    private TextView messageView;
    private RotateAnimation rotateAnimation;
    private ImageView refreshIcon; // 旋转的加载图标
    private BitmapDrawable refreshDrawable;
    LinearLayout cancelLayout;
    private BitmapDrawable cancelDrawable;
    /**
     * Holds the pending delayed close. A cancelled Timer cannot schedule again, so scheduleDismiss
     * replaces it with a new one each time.
     */
    private Timer timer;
    Activity activity;
    /**
     * Listener from the latest show call. LoadingCancelClickListener invokes it after a cancel
     * click.
     */
    View.OnClickListener listener;
    
    private LoadingDialog2(Context context) {
        // The cast requires an Activity context. Any other Context type throws ClassCastException
        // here.
        activity = (Activity)context;
        container = new RelativeLayout(context);
        container.setBackgroundColor(Color.BLACK);
        // An alpha of 60 out of 255 makes the full-screen black layer only a light dim.
        container.getBackground().setAlpha(60);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.BLACK);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(linearLayout, params);
        // This rounded drawable replaces the plain black background set above, which gives the bar
        // 8 px corners.
        linearLayout.setBackgroundDrawable(DrawableFactory.createBorderedDrawable(Color.BLACK, Color.BLACK));
        
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT); 
        params1.gravity = Gravity.CENTER;
        
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setText("正在加载...");
        // Margins and icon sizes derive from the text size in px. For example, 15 dp at density 2
        // gives 30, so the message margins are 30 and 15, and the spinner and cancel sizes passed
        // on are 51 and 60. loadScaledAssetDrawable then multiplies those by density.
        int padding = (int)messageView.getTextSize();
        params1.setMargins(padding, padding/2, padding, padding/2);
        messageView.setTextColor(Color.WHITE);
        linearLayout.addView(messageView, params1);
        
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        params2.setMargins(padding/2, padding/2, padding/2, padding/2);
        refreshIcon = new ImageView(context);
        int donut = (int)(padding*1.7f);
        refreshDrawable = loadScaledAssetDrawable(context, "ucgamesdk/images/loadrefresh.png", donut, donut);
        refreshIcon.setBackgroundDrawable(refreshDrawable);
        linearLayout.addView(refreshIcon, params2);
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER;
        cancelLayout = new LinearLayout(context);
        linearLayout.addView(cancelLayout, params3);
        
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params4.gravity  = Gravity.CENTER;
        params4.setMargins(padding, padding/2, padding, padding/2);
        ImageView cancelIcon = new ImageView(context);
        cancelDrawable = loadScaledAssetDrawable(context, "ucgamesdk/images/loadcancel.png", padding*2, padding*2);
        cancelIcon.setBackgroundDrawable(cancelDrawable);
        cancelLayout.addView(cancelIcon, params4);
        // Passing this twice makes both of the listener's dialog fields refer to this instance.
        cancelLayout.setOnClickListener(new LoadingCancelClickListener(this, this, context));
        
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(false); //点击返回按钮的时候，既不取消，也不消失
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(container);
        
        timer = new Timer();
        // The rotation starts once here. showWithMessage restarts the same animation each time the
        // dialog reappears.
        startRotation();
    }
    
    /**
     * On any exception it prints the stack trace and returns null. The stream is closed whether or
     * not decoding succeeds.
     */
    private static BitmapDrawable loadAssetDrawable(Context context, String fileName){
          BitmapDrawable bd = null;
          try {
              AssetManager am = context.getAssets();
              InputStream is = am.open(fileName);
              try {
                  bd = new BitmapDrawable(is);
              } finally {
                  is.close();
              }
          } catch (Exception e) {
              e.printStackTrace();
          }
          return bd;
    }
  
    /**
     * The parameters come in height-then-width order. Sizes are multiplied by density and rounded,
     * so 51 at density 2 becomes 102 px. Returns null when the asset could not be loaded.
     */
    private static BitmapDrawable loadScaledAssetDrawable(Context context, String fileName, int height, int width) {
        BitmapDrawable orignalDrawable = loadAssetDrawable(context, fileName);
        if(orignalDrawable == null)
            return null;
        
        Bitmap orignalBitmap = orignalDrawable.getBitmap();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        int newWidth = (int)(density * width + 0.5f);
        int newHeight = (int)(density * height + 0.5f);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(orignalBitmap, newWidth, newHeight, true);
        return new BitmapDrawable(scaledBitmap);
    }
    
    /**
     * Closes immediately with no delay. It drops the singleton so the next show builds a new
     * dialog.
     */
    public static void destroy() {
        if(instance != null) {
            instance.dismissDialog();
            instance = null;
        }
    }
    
    private void setCancelVisible(int type) {
        // 类型为2时显示取消按钮
        if(type == 2) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden cancel area takes no space in the bar.
            cancelLayout.setVisibility(View.GONE);
        }
    }
    
    public static void dismissDelayed(Context context) {
        if(instance != null) {
            instance.scheduleDismiss(context, 700);
        }
    }
    
    /**
     * Cancelling and replacing the Timer drops any pending close, so repeated calls restart the
     * delay instead of stacking. For example, two calls 500 ms apart close the dialog 700 ms after
     * the second call. It shares the instance lock with showWithMessage.
     */
    synchronized void scheduleDismiss(Context context, int delayTime) {
        timer.cancel();
        timer = new Timer();
        timer.schedule(new DismissTimerTask(this), delayTime);
    }
    
    /**
     * Static synchronized locks the class object, which guards the check-then-create of the
     * singleton.
     */
    public synchronized static void show(Context context, String message, View.OnClickListener l, int type) {
        if(instance == null)
            instance = new LoadingDialog2(context);
        instance.showWithMessage(context, message, l, type);
    }
    
    private void startRotation() {
        // Pivots on the icon's center and makes one full turn every 800 ms at constant speed,
        // repeating without end.
        rotateAnimation = new RotateAnimation(0f, 360f, 
                  Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(800L);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        refreshIcon.startAnimation(rotateAnimation);  
    }
    
    private synchronized void showWithMessage(Context context, String message, View.OnClickListener l, int type) {
        // Cancels any pending delayed close, so a close scheduled just before this call does not
        // hide the new message.
        timer.cancel();
        
        if(dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
                refreshIcon.startAnimation(rotateAnimation);
                showCount++;
                if (showCount == 1) {
                    container.getBackground().setAlpha(60);
                }
            }
            // Cancel visibility and text are updated even when the dialog is already showing. The
            // listener is stored even when dialog is null.
            setCancelVisible(type);
            messageView.setText(message);
        }
        
        this.listener = l;
    }
    
    private void dismissDialog() {
        if(dialog != null) {
            // dismiss runs only while the activity is not finishing, but cancel always runs.
            // Setting dialog to null makes a second call skip this block.
            if(activity != null && !activity.isFinishing())
                dialog.dismiss();
            dialog.cancel();
            dialog = null;
        }
        if(timer != null) {
            // purge removes cancelled tasks, and cancel then discards any scheduled close and ends
            // the timer's thread.
            timer.purge();
            timer.cancel();
        }
    }
}
