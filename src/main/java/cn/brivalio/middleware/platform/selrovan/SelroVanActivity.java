/*
 * Runs one step of a payment flow for the order whose id comes in the "orderid" extra. In input
 * mode it builds an amount dialog entirely in code and leaves submission to AmountConfirmListener.
 * In payment mode it reports the wares id, packs the order into a "pay_url" string and waits for
 * request 199. Then SignUtil checks the returned signature against the order id. The static
 * launched flag gates both modes across all instances; once a payment has started, neither view is
 * built again in this process. Static getters let the listeners reach the launch intent, context,
 * order id and result bundle.
 */
package cn.brivalio.middleware.platform.selrovan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivalio.middleware.util.BrivaLioApplication;

import com.selrovan.pay.api.android.PayProxyActivity;

import unnamed.AmountConfirmListener;
import unnamed.ApiClient;
import unnamed.ChannelReporter;
import unnamed.CloseResultListener;
import unnamed.DrawableIds;
import unnamed.ParamsBuilder;
import unnamed.SignUtil;
import unnamed.TouchBackgroundListener;

/**
 * The "act" extra selects the mode. "input" shows an amount entry view. "selrovan" starts
 * PayProxyActivity with request 199 and returns a "code" extra to the caller.
 */
public class SelroVanActivity extends Activity{
    /**
     * Fixed wares id and charge point sent with every payment. The wares id is also what
     * ChannelReporter reports.
     */
    private String waresId = "10024600000002100246";
    private String chargePoint = "1002462";
    /**
     * Replaced in onCreate by the "orderid" extra, which is null when that extra is absent.
     */
    private String orderId = "";
    private Intent intent;
    /**
     * Static and private. Only the payment branch of onCreate sets it, and this class never clears
     * it, so it blocks both modes in later instances.
     */
    private static boolean launched = false;
    public static boolean payInProgress = false;
    private Context context;
    private LinearLayout ll;
    /**
     * Default rate text shown under the submit button. buildInputView replaces it when the
     * "description" field is non-empty.
     */
    private String priceText = "1人民币=10个游戏元宝";
    
    /**
     * Created empty in onCreate and handed to other classes through getResultBundle.
     */
    private Bundle resultBundle;
    public static Bundle getResultBundle(SelroVanActivity activity) {
        return activity.resultBundle;
    }
   
    //金额拉起页
    private void buildInputView(){
        
        //图片资源
        Drawable background = getResources().getDrawable(DrawableIds.background);
        Drawable closeButtonSelect = getResources().getDrawable(DrawableIds.closeButtonSelect);
        Drawable closeButton = getResources().getDrawable(DrawableIds.closeButton);
        Drawable inputBackground = getResources().getDrawable(DrawableIds.inputBackground);
        Drawable inputButton = getResources().getDrawable(DrawableIds.inputButton);
        
        // The outer layout offsets the dialog by 230 px from the left and 18 px from the top. The
        // dialog itself is fixed at 420 by 290 px.
        ll = new LinearLayout(context);
        ll.setPadding(230, 18, 0, 0);
        
        RelativeLayout mainlayout = new RelativeLayout(this);
        mainlayout.setPadding(20, 20, 10, 0);
        mainlayout.setGravity(Gravity.CENTER_VERTICAL);
        mainlayout.setLayoutParams(new RelativeLayout.LayoutParams(420, 290));
        
        ImageView iv = new ImageView(this);       
        iv.setBackgroundDrawable(background);           
        iv.setLayoutParams(new LinearLayout.LayoutParams(375, 240));
        
        // Going from 0.9 to 0.9 with zero duration and fillAfter keeps the dialog at 90 percent
        // opacity without any visible animation.
        AlphaAnimation alphaAnimation = new  AlphaAnimation(0.9f, 0.9f);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        mainlayout.startAnimation(alphaAnimation);
        
        mainlayout.addView(iv);
        
        // The 40 by 40 px close button sits at the top-right. Its top margin of -13 pulls it
        // partly above the dialog edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(40,40);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.topMargin = -13;
        params.rightMargin = 0;
        ImageView ivButton = new ImageView(this);       
        ivButton.setLayoutParams(params);           
        ivButton.setBackgroundDrawable(closeButton);
        
        // The same image gets both listeners. The touch listener receives the selected and normal
        // drawables, and clicks go to CloseResultListener.
        TouchBackgroundListener tbl = new TouchBackgroundListener(this, ivButton, closeButtonSelect, closeButton);
        ivButton.setOnTouchListener(tbl);
          
        CloseResultListener crl = new CloseResultListener(this);
        ivButton.setOnClickListener(crl);
        
        mainlayout.addView(ivButton);
        
        
        
        LinearLayout inputlayout = new LinearLayout(context);
        inputlayout.setPadding(0, 20, 0, 0);
        inputlayout.setGravity(Gravity.CENTER);
        inputlayout.setOrientation(LinearLayout.VERTICAL);
        inputlayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        
        TextView tv = new TextView(this);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));       
        tv.setText("充值结果到账可能会有1-10分钟的延时");
        tv.setTextSize(9);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, 5, 0, 0);
        
        inputlayout.addView(tv);
        
        TextView tv1 = new TextView(this);
        tv1.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));       
        tv1.setText("充值对应当前角色");
        tv1.setTextSize(9);
        tv1.setTextColor(Color.WHITE);
        tv1.setPadding(0, 5, 0, 5);
        
        inputlayout.addView(tv1);
        
        
        LinearLayout ll3 = new LinearLayout(this);
        ll3.setPadding(40, 0, 0, 0);
        ll3.setGravity(Gravity.CENTER_VERTICAL);
        ll3.setOrientation(LinearLayout.HORIZONTAL);
        
        
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 35);               
        params3.topMargin = 0;
        ll3.setLayoutParams(params3);       
        
        TextView price = new TextView(this);
        
        price.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 30));
        price.setText("金额:");
        price.setTextSize(9);
        price.setTextColor(Color.parseColor("#E68E08"));
        
        ll3.addView(price);
        
        EditText inputPrice = new EditText(this);       
        inputPrice.setPadding(5, 3, 0, 0);
        inputPrice.setTextSize(11);
        
        inputPrice.setTextColor(Color.parseColor("#E68E08"));
        // The number input type limits the keyboard to digits, which matches the digit-only check
        // that isNumeric offers.
        inputPrice.setInputType(InputType.TYPE_CLASS_NUMBER);
        params3 = new LinearLayout.LayoutParams(230, 30);
        params3.leftMargin = 5;
        inputPrice.setBackgroundDrawable(inputBackground);
        inputPrice.setLayoutParams(params3);
        
        ll3.addView(inputPrice);
        
        inputlayout.addView(ll3);
        
        
        
        LinearLayout ll2 = new LinearLayout(this);
        ll2.setPadding(80, 5,0,0);
        
        TextView danwei = new TextView(context);
        danwei.setTextColor(Color.WHITE);
        danwei.setText("单位为元");
        danwei.setTextSize(9);
        danwei.setTextColor(Color.parseColor("#00E673"));
        
        ll2.addView(danwei);
        
        inputlayout.addView(ll2);
        
        
       
        Button button = new Button(this);
        button.setWidth(75);
        button.setHeight(48);
        button.setPadding(0, 0, 0, 0);
        button.setTextSize(10);
        button.setTextColor(Color.WHITE);
        button.setText("提交");
        button.setTextColor(Color.WHITE);
        button.setBackgroundDrawable(inputButton);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params2);
        
        inputlayout.addView(button);
        
        // The listener holds the EditText itself, so the amount is read at click time, not when
        // the view is built.
        AmountConfirmListener acl = new AmountConfirmListener(this,inputPrice);
        button.setOnClickListener(acl);
        
        // For example, a description of "50金币" produces the text "1人民币=50金币".
        String des = ApiClient.getXmlField("description");
        if(des!=null && des.length() > 0){
            priceText = "1人民币="+des;
        }
       
        TextView priceWidget = new TextView(context);
        priceWidget.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));       
        priceWidget.setTextColor(Color.WHITE);
        priceWidget.setText(priceText);
        priceWidget.setTextSize(9);
        inputlayout.addView(priceWidget);
        
        
        mainlayout.addView(inputlayout);
        
        ll.addView(mainlayout);
        
        this.setContentView(ll);
    }
    
    /**
     * Returns false for null and "", otherwise true only when every character is an ASCII digit.
     * For example, "12" is true and "1.5" is false.
     */
    public static boolean isNumeric(String str){
        return isDigitsOnly(str);
    }
    
    private static boolean isDigitsOnly(String str){
        return !(str == null || "".equals(str)) ? str.matches("^[0-9]*$"):false;
    }
    
    public static Intent getLaunchIntent(SelroVanActivity activity) {
        return activity.intent;
    }
    
    public static Context getActivityContext(SelroVanActivity activity) {
        return activity.context;
    }
    
    public static String getOrderId(SelroVanActivity activity) {
        return activity.orderId;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only request 199 is handled here; any other result goes straight to super.
        if (requestCode == 199) {
            Bundle bundle = new Bundle();
            // The application's delayed task is posted for every 199 result, whether it succeeded
            // or failed.
            BrivaLioApplication.getInstance().postDelayedTask();
            // -1 is the value of RESULT_OK, so only a successful return with data reaches the
            // signature check.
            if ( -1 == resultCode && data != null) {
                String lng_sign = data.getStringExtra("signvalue");
                if(lng_sign == null){
                    bundle.putInt("code", 0);
                }
                // The signature is checked against the orderId read from the launch intent in
                // onCreate.
                boolean islegalsign = SignUtil.isLegalSign(lng_sign,orderId,this);
                if(islegalsign){
                    Log.e("payexample", "islegalsign: true");
                    bundle.putInt("code", 1);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                }else{
                    bundle.putInt("code", 0);
                }
            } else {               
                Log.e("fang", "return Error");
                bundle.putInt("code", 0);
            }
            // Every 199 result ends with the bundle merged into the launch intent and RESULT_OK
            // set. The caller therefore learns the outcome from "code" (1 or 0), not from the
            // result code.
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
        }
        super.onActivityResult(requestCode,resultCode,data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
       
        
        context = this;
        
        intent = getIntent();
        
        orderId = intent.getStringExtra("orderid");
        
        // A new instance starts with this field null, so this always creates a fresh bundle.
        if(resultBundle == null){
            resultBundle = new Bundle();
        }
        
        BrivaLioApplication.getInstance().addActivity(this);

        // A null act, any other value, or launched already true leaves the activity without a
        // content view.
        String act = intent.getStringExtra("act");
        
        if(act!=null && act.equals("input") && !launched){  
            buildInputView();
        }else if(act!=null && act.equals("selrovan") && !launched){
            // Set before the payment activity starts, so a later instance skips both modes.
            launched = true;
            // The amount is in yuan and must be a digit string, because Integer.valueOf throws
            // otherwise. It becomes the price in hundredths, so "12" gives 1200.
            String amount = intent.getStringExtra("amount");
            ChannelReporter cr = ChannelReporter.getInstance(context);
            cr.report(waresId);
                       
            // This local intent shadows the field. The field keeps the launch intent, which
            // onActivityResult later returns.
            Intent intent = new Intent(context, PayProxyActivity.class);
            ParamsBuilder builder = new ParamsBuilder(context);
            builder.put("waresid", waresId);
            builder.put("ChargePoint", chargePoint);
            builder.put("Quantity", 1);
            builder.put("exOrderNo", orderId);
            builder.put("price", Integer.valueOf(amount)*100);
            builder.put("keyFlag", 1);
            // All parameters travel as a single string, builder.toString(), under "pay_url".
            intent.putExtra("pay_url", builder.toString());
            startActivityForResult(intent, 199);
        } 
    }
    
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Only the first back press finishes the activity and posts the delayed task. The method
        // returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            BrivaLioApplication.getInstance().postDelayedTask();
        }
        return false;  
    }
}
