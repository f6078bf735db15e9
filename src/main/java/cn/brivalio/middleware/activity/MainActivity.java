/*
 * Builds, in code, a scrollable test screen of buttons, each wired to a listener constructed with
 * this activity. Login, pay and user-center results come back through onActivityResult. onCreate
 * fills a SubmitForm with fixed values, which other classes reach through getConfig. It also
 * stores the PlatformDispatcher singleton, which getSdk and setSdk expose. Every handled result is
 * shown as a toast, and a login result (request 1010) also passes a non-empty ticket to ApiClient.
 */
package cn.brivalio.middleware.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import unnamed.ApiClient;
import unnamed.Constants;
import unnamed.LoginOpenskyListener;
import unnamed.LoginSimpleListener;
import unnamed.LoginTestListener;
import unnamed.LoginUcListener;
import unnamed.LogoutTestListener;
import unnamed.PayOpenskyListener;
import unnamed.PayTest91Listener;
import unnamed.PayTestSelroVanListener;
import unnamed.PayTestSimpleListener;
import unnamed.PayUcListener;
import unnamed.PlatformDispatcher;
import unnamed.SubmitForm;
import unnamed.UserCenterListener;

/**
 * 测试界面
 */
public class MainActivity extends Activity{

    /**
     * Static, so the last ticket received survives across instances of this activity.
     */
    private static String ticket;
    private PlatformDispatcher sdk;
    private Context context;

    /**
     * Created at construction, so getConfig never returns null, but its fields are only filled in
     * onCreate.
     */
    private SubmitForm config = new SubmitForm();
    public static SubmitForm getConfig(MainActivity activity) {
        return activity.config;
    }

    /**
     * Lets another class replace the dispatcher that onCreate stores.
     */
    public static void setSdk(MainActivity activity, PlatformDispatcher sdk) {
        activity.sdk = sdk;
    }

    public static PlatformDispatcher getSdk(MainActivity activity) {
        return activity.sdk;
    }

    public static Context getContext(MainActivity activity) {
        return activity.context;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. When data is present, its extras must be non-null,
        // because getInt is called on them directly.
        if(data!=null){
            Bundle bun = data.getExtras();
            // A missing "code" reads as 0, the Bundle.getInt default.
            int code = bun.getInt("code");        
        
            // Requests 1011 and 1012 only show the code. Request 1010 also reads "userid" and
            // "ticket". Any other request code is ignored.
            switch(requestCode){
                case 1011:            
                    Toast msg = Toast.makeText(MainActivity.this,code+"",Toast.LENGTH_SHORT);
                    msg.show();
                    break;
                    
                case 1010:
                    String userid = bun.getString("userid");
                    // The static ticket is overwritten even when the extra is missing, but only a
                    // non-empty value is handed to ApiClient.
                    ticket = bun.getString("ticket");
                    
                    if(ticket!=null && ticket.length() >0){                               
                        ApiClient.setTicket(ticket);
                    }
                    
                    // For example, code 1 and userid "42" show the toast "1:42".
                    Toast msg1 = Toast.makeText(MainActivity.this,code+":"+userid,Toast.LENGTH_SHORT);
                    msg1.show();
                    break;
                case 1012:
                    Toast msg2 = Toast.makeText(MainActivity.this,code+"",Toast.LENGTH_SHORT);
                    msg2.show();
                    break;
            }
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // Must come before setContentView below, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
     
        // The form is filled from Constants and fixed strings. Listeners that read getConfig see
        // these values only after onCreate has run.
        config.setCpId(Constants.defaultDelay);
        config.setGameSeq(Constants.defaultType);
        config.setSecretKey("RGhYdjlpaDY=");
        config.setServerSeq(Constants.resultCode);        
        config.setDescription("100金币");
       
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        
        //登陆
        Button btnA = new Button(this);
        btnA.setText("云游游登录");
        // Each button gets its own listener instance, constructed with this activity as its only
        // argument.
        btnA.setOnClickListener(new LoginSimpleListener(this));
        btnA.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        //支付
        Button btn_pay = new Button(this);
        btn_pay.setText("云游游支付");
        btn_pay.setOnClickListener(new PayTestSimpleListener(this));
        btn_pay.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        Button btn_login_91 = new Button(this);
        btn_login_91.setText("91登录");
        btn_login_91.setOnClickListener(new LoginTestListener(this));
        btn_login_91.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_pay_91 = new Button(this);
        btn_pay_91.setText("91支付");
        btn_pay_91.setOnClickListener(new PayTest91Listener(this));
        btn_pay_91.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_logout_91 = new Button(this);
        btn_logout_91.setText("91退出");
        btn_logout_91.setOnClickListener(new LogoutTestListener(this));
        btn_logout_91.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_pay_selrovan = new Button(this);
        btn_pay_selrovan.setText("应用汇");
        btn_pay_selrovan.setOnClickListener(new PayTestSelroVanListener(this));
        btn_pay_selrovan.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_login_uc = new Button(this);
        btn_login_uc.setText("UC登录");
        btn_login_uc.setOnClickListener(new LoginUcListener(this));
        btn_login_uc.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_user_center_uc = new Button(this);
        btn_user_center_uc.setText("UC个人中心");
        btn_user_center_uc.setOnClickListener(new UserCenterListener(this));
        btn_user_center_uc.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
      
        Button btn_pay_uc = new Button(this);
        btn_pay_uc.setText("UC支付");
        btn_pay_uc.setOnClickListener(new PayUcListener(this));
        btn_pay_uc.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        Button btn_login_opensky = new Button(this);
        btn_login_opensky.setText("斯凯登录");
        btn_login_opensky.setOnClickListener(new LoginOpenskyListener(this));
        btn_login_opensky.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
        
        
        Button btn_pay_opensky = new Button(this);
        btn_pay_opensky.setText("斯凯支付");
        btn_pay_opensky.setOnClickListener(new PayOpenskyListener(this));
        btn_pay_opensky.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
      
        
        // The order of addView calls is the top-to-bottom order of the buttons on screen.
        ll.addView(btnA);
        ll.addView(btn_pay);
        ll.addView(btn_login_91);
        ll.addView(btn_pay_91);
        ll.addView(btn_logout_91);
        ll.addView(btn_pay_selrovan);
        ll.addView(btn_login_uc);
        ll.addView(btn_user_center_uc);
        ll.addView(btn_pay_uc);
        ll.addView(btn_login_opensky);
        ll.addView(btn_pay_opensky);

        
        // The ScrollView wraps the vertical list so all eleven buttons stay reachable on short
        // screens.
        ScrollView sView = new ScrollView(this);
        sView.addView(ll);
        setContentView(sView);
        // Assigned last, so getSdk returns null before onCreate finishes unless setSdk was called
        // first.
        sdk = PlatformDispatcher.getInstance();
    }
}
