/*
 * Sets up a full-screen, untitled screen that acts as the middleware host. On creation it
 * registers with the application singleton and reads two configuration fields to decide whether to
 * create a pay receiver or a login receiver. It then works out the files-directory paths and
 * starts SdkUpdateTask2 on a background thread. The static getters give other classes the context,
 * paths, launch intent, handler and receiver registry, so these only hold values once onCreate has
 * run. Results go back to the caller through setResult with a "code" extra, and onDestroy
 * unregisters whichever receivers were created.
 */
package cn.brivalio.middleware.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.brivalio.middleware.platform.opensky.OpenSkyLoginReceiver;
import cn.brivalio.middleware.platform.opensky.OpenSkyPayReceiver;
import cn.brivalio.middleware.util.BrivaLioApplication;

import unnamed.ApiClient;
import unnamed.ChannelHandler;
import unnamed.SdkPluginLauncher;
import unnamed.SdkUpdateTask2;

/**
 * 中间件主界面
 */
public class BrivaLioMiddleWareActivity extends Activity {

    /**
     * Created fresh in each onCreate. It gets the pay receiver or the login receiver, or neither
     * when the channel is not "160".
     */
    private SdkPluginLauncher receiverRegistry;
    private OpenSkyLoginReceiver loginReceiver;
    private OpenSkyPayReceiver payReceiver;
    private String promptChannel;
    private Intent intent;
    private String action;
    
    public static SdkPluginLauncher getReceiverRegistry(BrivaLioMiddleWareActivity activity) {
        return activity.receiverRegistry;
    }

    // jar包名
    private String libraryName = "brivalio_library.jar";

    // 该activity引用context
    private Context context;
    public static Context getActivityContext(BrivaLioMiddleWareActivity activity) {
        return activity.context;
    }

    // brivalio_library.jar文件路径
    private String dllPath;    

    public static String getDllPath(BrivaLioMiddleWareActivity activity) {
        return activity.dllPath;
    }

    private String dirPath;
    public static String getDirPath(BrivaLioMiddleWareActivity activity) {
        return activity.dirPath;
    }

    public static Intent getLaunchIntent(BrivaLioMiddleWareActivity activity) {
        return activity.intent;
    }

    // 应用files目录路径
    private String filesPath;
    public static String getFilesPath(BrivaLioMiddleWareActivity activity) {
        return activity.filesPath;
    }

    /**
     * Built during field initialization, before onCreate, with this instance passed to
     * ChannelHandler.
     */
    private Handler handler = new ChannelHandler(this);
    public static Handler getHandler(BrivaLioMiddleWareActivity activity) {
        return activity.handler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 200 with RESULT_OK and non-null data posts the application's delayed task.
        // Every result is still logged and passed to super.
        if (requestCode == 200 && RESULT_OK == resultCode && data != null) {
            data.getExtras().getInt("code");
            BrivaLioApplication.getInstance().postDelayedTask();
        }
        Log.v("Tag","onactivityresult in brivalio middle activity");
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed() {
        // The launch intent is reused as the result intent, with "code" 1000 added. A new Bundle
        // is used when the intent has no extras, so putInt always has a target.
        Intent intent = ((Activity) context).getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }        
        bundle.putInt("code", 1000);
        intent.putExtras(bundle);
        ((Activity) context).setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Log.v("Tag","brivalio middle activity oncreate method");
        BrivaLioApplication.getInstance().addActivity(this);

        // Must be set before any static getter or onBackPressed runs, because onBackPressed casts
        // it to Activity.
        context = this;
        
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // 广播注册
        receiverRegistry = new SdkPluginLauncher();
        // Kept in a field so the receivers and getLaunchIntent share the same launch intent.
        intent = getIntent();
        promptChannel = ApiClient.getXmlField("promptChannel");
        action = ApiClient.getXmlField("action");
        // promptChannel must be non-null here, since equals is called on it. For channel "160",
        // only an action of "action_pay_view" or "action_login_view" creates a receiver. Any other
        // action leaves both null.
        if(promptChannel.equals("160")){
            if("action_pay_view".equals(action)){
                payReceiver = new OpenSkyPayReceiver(this,intent);
                receiverRegistry.setPayReceiver(payReceiver); 
            } else if("action_login_view".equals(action)){
                loginReceiver = new OpenSkyLoginReceiver(this,intent);
                receiverRegistry.setLoginReceiver(loginReceiver);
            }
        }
        filesPath = this.getApplicationContext().getFilesDir().getAbsolutePath();//设置库路径
        // For example, this gives "<files dir>/brivalio_library.jar".
        dllPath = this.filesPath + "/" + libraryName;
        // dirPath is just the files directory itself, while dllPath adds the library file name.
        dirPath = this.filesPath;

        // Started only after filesPath, dllPath and dirPath are assigned, so all three are already
        // set when the task begins.
        new Thread(new SdkUpdateTask2(this)).start();
    }

    @Override
    protected void onDestroy() {
        Log.v("Tag","destroy activity");
        // The try block means an unregister failure, such as a receiver that was never registered,
        // is only printed, and super.onDestroy still runs.
        try {
            if (payReceiver != null) {
                unregisterReceiver(payReceiver);
            }
            if (loginReceiver != null) {
                unregisterReceiver(loginReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

}
