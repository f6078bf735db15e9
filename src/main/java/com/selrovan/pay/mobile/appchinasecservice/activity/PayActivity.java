/*
 * Runs one purchase screen end to end. It reads the order from the launching intent, then either
 * settles it from a locally cached pricing record or starts a key check over the network. It then
 * builds the fee and pay-channel views and returns a signed result to the caller. Results come in
 * by three routes: the pay-result broadcast receiver, requests sent through PayManager with
 * progress callbacks, and delayed Handler messages used for polling. Many public static methods
 * take the activity as an argument, so listener and callback classes can read and change its
 * private state. Static fields such as the receiver flag, the countdown and the user and key
 * strings are shared by every instance, and onCreate resets only some of them.
 */
package com.selrovan.pay.mobile.appchinasecservice.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.payplugin.nowpay.PayResultReceiver;
import com.selrovan.pay.mobile.appchinasecservice.ui.MyGridView;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.ActivityDialog;
import unnamed.ActivityItem;
import unnamed.AlertDialogHelper;
import unnamed.AppContextHolder;
import unnamed.CacheCleanupThread;
import unnamed.CardChargeQueryCallback;
import unnamed.CardChargeRequest;
import unnamed.CardInfoStore;
import unnamed.ChannelInfo;
import unnamed.ChargeQueryRequest;
import unnamed.CpInfoClickListener;
import unnamed.DeviceUtil;
import unnamed.ExitCancelListener;
import unnamed.ExitConfirmListener;
import unnamed.ExpandToggleListener;
import unnamed.FeeInfo;
import unnamed.FeeQueryResponse;
import unnamed.FileUtils;
import unnamed.ListPostRunnable;
import unnamed.Menu3ClickListener;
import unnamed.Menu4ClickListener;
import unnamed.Menu5ClickListener;
import unnamed.NetworkErrorListener;
import unnamed.NumberFormatter;
import unnamed.PayActivityHandler;
import unnamed.PayActivityTapListener;
import unnamed.PayButtonClickListener2;
import unnamed.PayCallback;
import unnamed.PayCancelDialogListener;
import unnamed.PayChannelInfo;
import unnamed.PayConfig;
import unnamed.PayConfirmRequest;
import unnamed.PayDialogNoopListener;
import unnamed.PayExitKeyListener;
import unnamed.PayFormData;
import unnamed.PayHandler;
import unnamed.PayHubClickListener;
import unnamed.PayInfoToggleListener;
import unnamed.PayItemClickListener;
import unnamed.PayManager;
import unnamed.PayMessageHandler;
import unnamed.PayParams;
import unnamed.PayRequest2;
import unnamed.PayResources;
import unnamed.PayResponseCallback;
import unnamed.PayResultHolder;
import unnamed.PayResultListener;
import unnamed.PayResultQueryCallback;
import unnamed.PayRetryDialogListener;
import unnamed.PayStatusView;
import unnamed.GameInfo;
import unnamed.PayTipCheckListener;
import unnamed.PaymentSession;
import unnamed.PollTask;
import unnamed.PrefStore;
import unnamed.PricingAdapter;
import unnamed.PricingCallback;
import unnamed.PricingRequest;
import unnamed.PricingSpinnerItem;
import unnamed.ActivityProgressTask;
import unnamed.QuickChargeClickListener;
import unnamed.ShowDialogListener;
import unnamed.SpinnerSelectListener;
import unnamed.Statistics;
import unnamed.VersionToastListener;
import unnamed.YingyongdouCancelListener;
import unnamed.YingyongdouConfirmListener;
import unnamed.YingyongdouDialogCancelListener;
import unnamed.YingyongdouSureListener;

public class PayActivity extends Activity {

    /**
     * Static, so one value is shared by every instance. onCreate resets it to false, and
     * buildMainView passes it to showChargeView, which reveals the logged-in user views only when
     * it is true.
     */
    public static boolean initialized = false;

    /**
     * Shown in userNameView by showChargeView. It is cleared in onCreate before each purchase.
     */
    public static String userName = "";

    /**
     * Key passed to DesProxy.encrypt when submitPricingRequest encrypts the IMSI. onCreate clears
     * it, so it has to be assigned again before a pricing request.
     */
    public static String desKey = "";

    /**
     * Cleared in onDestroy, but only when a PaymentSession was started.
     */
    public static String cachePath = "";

    public static String sessionKey = "";

    /**
     * waresId, chargePoint, quantity, exOrderNo, price, signValue and keyFlag are copied from the
     * intent extras in onCreate and sent together by submitPricingRequest.
     */
    private String waresId;

    private int chargePoint;

    private int quantity;

    private String exOrderNo;

    private int price;

    private String signValue;

    private int keyFlag;

    /**
     * Also stored in AppContextHolder during onCreate. submitPricingRequest sends it only when
     * non-empty; payWithAppCoins always copies it.
     */
    public String acId;

    /**
     * Set from PayStatusView.chargeId after a successful charge result, or by setCardNumber.
     * submitCardCharge sends whatever value it holds at that moment.
     */
    private String cardNumber;

    /**
     * Cleared by startPolling, set by markChargeDone and read back through isChargeDone.
     */
    private boolean chargeDone = false;

    private boolean chargeStarted = false;

    /**
     * Ticks left while onPollTick waits for AppContextHolder.configStatus to change. It is static,
     * so all instances share one countdown, and it goes back to 60 whenever a wait ends. Ticks are
     * re-posted every 500 ms, so 60 ticks is roughly 30 seconds.
     */
    private static int countdown = 60;

    /**
     * Default preference store. It holds cached pricing per ware and charge point, the app-coin
     * display settings, the "tip" flag, MaxLocCheck and reg_fee_type.
     */
    private PrefStore prefs;

    /**
     * Separate store named selrovan_pay_tmpkeyfile. It holds AppRespKey and AppModKey, the two
     * values finishWithResult signs the result with.
     */
    private PrefStore tmpKeyPrefs;

    /**
     * Created only when no cached pricing applied and the network was up. Its presence tells
     * onDestroy to call fetchServerConfig.
     */
    private PaymentSession networkTask;

    private TextView balanceView;

    private TextView userNameView;

    private TextView priceView;

    private TextView price1View;

    private View userOffView;

    private Button chargeButton;

    private TextView switchView;

    private TextView quickChargeView;

    private TextView quickChargeTipView;

    private LinearLayout chargeLayout;

    private RelativeLayout userLayout;

    /**
     * Typed as PayStatusView; startPolling stores a PollTask here.
     */
    private PayStatusView pollTask;

    /**
     * Fee entry that the price math and the pay requests read. calcAmount, startPayConfirm and
     * payWithAppCoins dereference it, so it must be set first. buildMainView sets it to the first
     * fee, or to a blank FeeInfo when there are none.
     */
    private FeeInfo selectedItem;

    private View cpInfoView;

    private View cpPhoneView;

    private View cpEmailView;

    private View cpTimeView;

    private TextView cpPhoneText;

    private TextView cpEmailText;

    private TextView cpTimeText;

    private TextView menu4Text;

    private View menu4Bg1;

    private View menu4Bg2;

    /**
     * Activities from orderInfo whose state is 0, rebuilt by loadCpMenus. Its size drives the
     * menu4 badge.
     */
    private ArrayList cpMenus;

    /**
     * Retry budget for the pay-result poll. onPayCompleted resets it to 5 each time it schedules a
     * query.
     */
    public int pollRetries;

    /**
     * Receives the delayed message 3 that starts a pay-result query. refreshPricingList also posts
     * the grid adapter through it.
     */
    private PayHandler pollHandler;

    private ViewGroup mainView1;

    private ViewGroup mainView2;

    private LinearLayout payButtonLayout;

    private MyGridView payGrid;

    private ScrollView tab1Scroll;

    private LinearLayout tab2Layout;

    /**
     * For fee type 0, buildMainView sets this to price times quantity; setTotalPrice can replace
     * it. calcAmount uses it for type 0, payWithAppCoins sends it, and showYingyongdouDialog
     * displays it.
     */
    private int totalPrice;

    private View titleView;

    /**
     * When true, onDestroy uploads Statistics.
     */
    private boolean cleanupOnDestroy = true;

    /**
     * Gates the Back-key exit dialog in onKeyDown. onNowPayResult sets it true after a successful
     * charge.
     */
    private boolean exitEnabled = true;

    private boolean busy = false;

    private PayResultReceiver payResultReceiver;

    /**
     * True while no PayResultReceiver is registered. registerNowPayReceiver, onNowPayResult and
     * onDestroy keep this flag paired with their register and unregister calls, so each
     * registration is undone exactly once. Because it is static, the pairing spans instances.
     */
    private static boolean receiverUnregistered = true;

    /**
     * Replaced with a new ActivityDialog on every onCreateDialog call.
     */
    private ActivityDialog dialog;

    /**
     * Balance of the type 7 channel, recomputed by updateBalanceText. It is 0 when orderInfo has
     * no such channel.
     */
    private int appCoinAmount;

    private FeeQueryResponse orderInfo;

    /**
     * pricingCode, pricingType, pricingTimes and pricingValue come from the five-field cached
     * string read in checkLocalCache, or from the static setters. onCreateDialog words dialog 1001
     * from type, times and value. pricingCode counts local cache uses and is also sent with the
     * pricing request.
     */
    private int pricingCode;

    private int pricingType;

    private int pricingTimes;

    private String pricingValue;

    /**
     * Channels that pass the filters in computePricingItems; refreshPricingList narrows them
     * further.
     */
    private ArrayList pricingItems;

    /**
     * Supported channels, kept in the same order as the rows of the grid adapter.
     */
    private ArrayList selectedPricing;

    /**
     * Filled by loadRegFeeTypes from the '#'-separated pref reg_fee_type.
     */
    private ArrayList regFeeTypes;

    /**
     * Set by submitPricingRequest. onPollTick dismisses its dialog when a wait ends.
     */
    private ActivityProgressTask pricingCallback;

    private ActivityProgressTask chargeCallback;

    private int reserved;

    /**
     * Receives messages 1 and 2, which onPollTick re-posts every 500 ms while it waits.
     */
    private Handler mainHandler;

    private PayParams payParams;

    /**
     * pollHandler, mainHandler and the three lists are built at construction. They therefore exist
     * even when onCreate ends early.
     */
    public PayActivity() {
        pollHandler = new PayMessageHandler(this);
        pollRetries = 5;
        acId = "";
        reserved = 0;
        pricingItems = new ArrayList();
        selectedPricing = new ArrayList();
        regFeeTypes = new ArrayList();
        mainHandler = new PayActivityHandler(this);
    }
    
    /**
     * Payment amount for a channel, as that channel's percent of the order price.
     */
    private int calcAmount(PayChannelInfo pay) 
    {
    	int price ;
        // Fee type 0 scales the whole order total; other fee types scale unit price times
        // quantity. Integer division truncates. For example, total 500 at 80 percent gives 400,
        // and price 199 with quantity 3 at 90 percent gives 597*90/100 = 537.
        if(selectedItem.feeType == 0) 
        	price = totalPrice * pay.getPercent() / 100;
        else
        	price = ((selectedItem.price * quantity) * pay.getPercent()) / 100;
        return price;
    }

    /**
     * Takes a result code plus a flag for the card-charge flow or the payment flow. In the payment
     * flow, 0 calls onPaySuccess, 99 does nothing, and any other code calls onChargeFailed, which
     * finishes the activity.
     */
    public final void onNowPayResult(int result, boolean isCharge)
	{
	    // The receiver is unregistered first, so no later broadcast can deliver a second result to
	    // this activity.
	    if(receiverUnregistered == false &&  payResultReceiver != null)
	    {
	        unregisterReceiver(payResultReceiver);
	        receiverUnregistered = true;
	    }
	    String resultLog = (new StringBuilder("result = ")).append(result).toString();
	    String chargeLog = (new StringBuilder("isCharge = ")).append(isCharge).toString();
	    // Charge flow: result 0 switches back from mainView2 to mainView1 (0 is View.VISIBLE, 8 is
	    // View.GONE) and submits the charge with the id held in PayStatusView.chargeId. Result 99
	    // is ignored without a toast. Any other code only shows a failure toast, and the screen
	    // stays open.
	    if(isCharge)
	    {
	        if(result == 0)
	        {
	            exitEnabled = true;
	            mainView1.setVisibility(0);
	            mainView2.setVisibility(8);
	            cardNumber = PayStatusView.chargeId;
	            submitCardCharge();
	        } else
	        if(result != 99)
	            Toast.makeText(this, PayResources.getString("selrovan_pay_card_charge_fail"), 0).show();
	    } else
	    if(result == 0)
	        onPaySuccess();
	    else
	    if(result != 99)
	        onChargeFailed();
	}
    
	/**
	 * When the order asks for a synchronous response (syncRespFlag 1) and checkResult is true,
	 * success is not reported yet. Instead a query for the transaction id is scheduled on
	 * pollHandler 3 seconds later. Any other combination reports success at once.
	 */
	public final void onPayCompleted(boolean checkResult)
	{
	    boolean syncResp = false;
	    if(orderInfo.syncRespFlag == 1)
	        syncResp = true;
	    if(syncResp && checkResult)
	    {
	        PayFormData formData = new PayFormData();
	        formData.transId = orderInfo.transId;
	        pollRetries = 5;
	        PayResultQueryCallback payResultQueryCallback = new PayResultQueryCallback(this, this, PayResources.getString("selrovan_pay_querying_payresult"));
	        // The order and callback travel on handler fields rather than in the message, so they
	        // are set before sending. A second call before the delay ends overwrites them.
	        pollHandler.order = formData;
	        pollHandler.config = payResultQueryCallback;
	        // query the pay result after a delay
	        pollHandler.sendEmptyMessageDelayed(3, 3000L);
	    } else
	    {
	        onPaySuccess();
	    }
	}
	
    /**
     * Acts only when show is true. Passing false leaves every view as it is, so nothing here hides
     * the user panel again.
     */
    private void showChargeView(boolean show)
    {
        if(show)
        {
            chargeLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            balanceView.setVisibility(View.VISIBLE);
            // The balance text reads prefs, so this may only run after onCreate has created prefs.
            updateBalanceText();
            userNameView.setText(userName);
            userNameView.setVisibility(View.VISIBLE);
            userOffView.setVisibility(View.GONE);
            accountView.setVisibility(View.VISIBLE);
            accountAmountView.setVisibility(View.VISIBLE);
            chargeButton.setVisibility(View.VISIBLE);
            switchView.setVisibility(View.VISIBLE);
        }
    }
    
    
    /**
     * Declared here rather than with the other views. Both are looked up in buildMainView and
     * revealed by showChargeView.
     */
    private TextView accountView;
    private TextView accountAmountView;
    
    /**
     * Stores the balance of the first type 7 pay channel in appCoinAmount. It shows that balance
     * divided by yingyongdou_rate, with yingyongdou_decimal decimal places, followed by the unit
     * name. For example, balance 125 with rate 10 and decimal 1 formats as 12.5; balance 120 gives
     * 12.0, which ends in 0 and so passes through NumberFormatter.trimZeros.
     */
    private void updateBalanceText()
    {
        int balance = 0;
        if(orderInfo != null)
        {
            ArrayList channelList = orderInfo.paytypeList;
            if(channelList != null && !channelList.isEmpty())
            {
                Iterator iterator = channelList.iterator();
                while(iterator.hasNext())
                {
                    PayChannelInfo payInfo = (PayChannelInfo)iterator.next();
                    if(7 == payInfo.getType())
                    {
                        balance = payInfo.getBalance();
                        break;
                    }
                }
            }
        }
        appCoinAmount = balance;
        // A non-numeric rate pref throws NumberFormatException here. A rate of 0 makes the float
        // division give Infinity.
        float value = Float.parseFloat(prefs.getString("yingyongdou_rate", "10"));
        String unit = prefs.getString("yingyongdou_decimal", "1");
        String unitName = prefs.getString("yingyongdou_unit", "\u8c46");
        // Locale.US keeps a dot as the decimal mark whatever the device locale. The decimal pref
        // is spliced into the pattern, so it must be a digit string: "1" builds %1.1f.
        String formatted = String.format(java.util.Locale.US, (new StringBuilder("%1.")).append(unit).append("f").toString(), Float.valueOf((float)appCoinAmount / value));
        String balanceText = formatted.endsWith("0") ? NumberFormatter.trimZeros(formatted) : formatted;
        //余额显示
        balanceView.setText((new StringBuilder(String.valueOf(balanceText))).append(unitName).toString());
       
    }

    /**
     * Registers for the com.unionpay.uppay.payResult broadcast only when no receiver is
     * registered. A second call while one is active keeps the old receiver and its isCharge value.
     */
    public final void registerNowPayReceiver(boolean isCharge)
	{
	    String registerLog = (new StringBuilder("registerReceiver = ")).append(receiverUnregistered).toString();
	    String chargeLog = (new StringBuilder("registerNowPay isCharge = ")).append(isCharge).toString();
	    if(receiverUnregistered == true)
	    {
	        IntentFilter intentFilter = new IntentFilter("com.unionpay.uppay.payResult");
	        payResultReceiver = new PayResultReceiver(this, isCharge);
	        registerReceiver(payResultReceiver, intentFilter);
	        receiverUnregistered = false;
	    }
	}

	/**
	 * Creates a tempzip folder under the app files dir and an empty temp.zip inside it, then
	 * returns the file path. It returns an empty string only when createNewFile throws. An
	 * existing file is left in place, and downloadConfig then writes over it.
	 */
	private static String getTempZipPath() {
        StringBuffer pathBuffer = new StringBuffer((new StringBuilder(String.valueOf(AppContextHolder.getInstance().getApplication().getFilesDir().getAbsolutePath()))).append("/tempzip").toString());
        File file = new File(pathBuffer.toString());
        if(!file.exists())
            file.mkdir();
        pathBuffer.append("/temp.zip");
        file = new File(pathBuffer.toString());
        String path = "";
        if(!file.exists())
            try {
				file.createNewFile();
			} catch (IOException e) {
				return path;
			}
        path = pathBuffer.toString();
        return path;
    }

    public final int getAppCoinAmount() {
        return appCoinAmount;
    }
    
    /**
     * Signs "exOrderNo&resultCode" with the two keys from tmpKeyPrefs and returns it as the
     * signvalue extra; order A1 with result -1 signs "A1&-1". If either key is empty, or reading
     * them throws, the activity finishes with 0 (RESULT_CANCELED) and no extras, whatever
     * resultCode was.
     */
    public final void finishWithResult(final int resultCode)
	{
	    String privateKey;
	    String moduleKey;
	    try {
	        privateKey = tmpKeyPrefs.getString("AppRespKey", "");
	        moduleKey = tmpKeyPrefs.getString("AppModKey", "");
	        String privateKeyLog = (new StringBuilder("privateKey")).append(privateKey).toString();
	        String moduleKeyLog = (new StringBuilder("moduleKey")).append(moduleKey).toString();
		} catch (Exception exception) {
			privateKey = "";
			moduleKey = "";
		}
	    if(!TextUtils.isEmpty(privateKey) && !TextUtils.isEmpty(moduleKey))
	    {
	        Intent intent = new Intent();
	        String signSource = (new StringBuilder(String.valueOf(exOrderNo))).append("&").append(resultCode).toString();
	        String privateKeyLog = (new StringBuilder("privateKey: ")).append(privateKey).toString();
	        String moduleKeyLog = (new StringBuilder("moduleKey:")).append(moduleKey).toString();
	        intent.putExtra("signvalue", DesProxy.encrypt(signSource, privateKey, moduleKey));
	        intent.putExtra("resultinfo", "");
	        // onPaySuccess passes -1 (RESULT_OK); onChargeFailed passes 0.
	        setResult(resultCode, intent);
	        finish();
	    } else
	    {
	        setResult(0);
	        finish();
	    }
	}

    /**
     * Converts an amount to app coins with the same rate and decimal prefs as updateBalanceText.
     * For example, 250 at rate 10 with decimal 1 gives 25.0, which then passes through trimZeros
     * because it ends in 0.
     */
    public final String formatAppCoins(int amount)
    {
        float rate = Float.parseFloat(prefs.getString("yingyongdou_rate", "10"));
        String decimal = prefs.getString("yingyongdou_decimal", "1");
        String formatted = String.format(java.util.Locale.US, (new StringBuilder("%1.")).append(decimal).append("f").toString(), Float.valueOf((float)amount / rate));
        if(formatted.endsWith("0"))
            formatted = NumberFormatter.trimZeros(formatted);
        return formatted;
    }

    /**
     * Shows a short toast (duration 0 is Toast.LENGTH_SHORT), then finishes with RESULT_OK.
     */
    public final void onPaySuccess()
    {
        Toast.makeText(this, PayResources.getString("selrovan_pay_success"), 0).show();
        finishWithResult(-1);
    }

    public final FeeQueryResponse getOrderInfo()
    {
        return orderInfo;
    }

    /** The ware and its charge point, the names a pay service's order shows. */
    public final GameInfo getGameInfo()
    {
        // Requires orderInfo to be set; it is dereferenced directly.
        GameInfo info = new GameInfo();
        info.gameName = orderInfo.waresName;
        info.gameSuffix = orderInfo.chargePointName;
        return info;
    }

    public final FeeInfo getSelectedItem()
    {
        return selectedItem;
    }
    
    /**
     * Sends the stored cardNumber as a CardChargeRequest through PayManager, with a progress
     * message. When offline, it shows a non-cancelable alert instead, whose button goes to
     * ShowDialogListener.
     */
    private void submitCardCharge()
    {
        if(DeviceUtil.isNetworkAvailable(this))
        {
            CardChargeRequest cardChargeRequest = new CardChargeRequest();
            cardChargeRequest.cardNumber = cardNumber;
            PayManager.getInstance().send(this, cardChargeRequest, new CardChargeQueryCallback(this, this, PayResources.getString("selrovan_pay_card_charging")));
        } else
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
            builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
            builder.setMessage(PayResources.getString("selrovan_pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new ShowDialogListener(this));
            builder.create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Order of work: reset the shared statics, reload card info, read and validate the intent,
     * then settle from the local pricing cache or start the network session, and finally set up
     * Statistics.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        // 3 is WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN.
        getWindow().setSoftInputMode(3);
        super.onCreate(bundle);
        AppContextHolder.getInstance().register(this);
        // Statics outlive the activity, so these three are cleared for each new purchase.
        initialized = false;
        userName = "";
        desKey = "";
        CardInfoStore.getInstance().reload(this);
        payParams = new PayParams();
        Intent intent = getIntent();
        prefs = new PrefStore(this);
        // A second PrefStore on its own file name, kept apart from the default prefs.
        tmpKeyPrefs = new PrefStore(this,"selrovan_pay_tmpkeyfile");
        if(intent == null)
        {
            onChargeFailed();
        } else
        {
            waresId = intent.getStringExtra("waresid");
            // Integer.parseInt throws NumberFormatException for a missing extra (null) as well as
            // for non-numeric text. Either way, a missing or malformed numeric extra fails the
            // purchase and stops onCreate.
            try
            {
                chargePoint = Integer.parseInt(intent.getStringExtra("chargepoint"));
                quantity = Integer.parseInt(intent.getStringExtra("quantity"));
                exOrderNo = intent.getStringExtra("exorderno");
                price = Integer.parseInt(intent.getStringExtra("price"));
                signValue = intent.getStringExtra("signvalue");
                keyFlag = Integer.parseInt(intent.getStringExtra("keyflag"));
            }
            catch(NumberFormatException numberFormatException)
            {
                onChargeFailed();
                return;
            }
            acId = intent.getStringExtra("acid");
            AppContextHolder.getInstance().setAcId(acId);
            String waresIdLog = (new StringBuilder("waresId:")).append(waresId).toString();
            String chargePointLog = (new StringBuilder("chargepoint:")).append(chargePoint).toString();
            String quantityLog = (new StringBuilder("quantity:")).append(quantity).toString();
            String exOrderNoLog = (new StringBuilder("exorderno:")).append(exOrderNo).toString();
            String priceLog = (new StringBuilder("price:")).append(price).toString();
            String signValueLog = (new StringBuilder("signValue:")).append(signValue).toString();
            String keyFlagLog = (new StringBuilder("keyFlag:")).append(keyFlag).toString();
            String acIdLog = (new StringBuilder("acid:")).append(acId).toString();
            // A purchase needs a ware id, a non-zero charge point, a positive quantity, an order
            // number and a signature. price and keyFlag only have to parse.
            if(TextUtils.isEmpty(waresId) || chargePoint == 0 || quantity <= 0 || TextUtils.isEmpty(exOrderNo) || TextUtils.isEmpty(signValue))
            {
                onChargeFailed();
                return;
            }
        }
        // A usable cache entry settles the purchase locally, with dialog 1001 or an immediate
        // finish, so the network session is skipped.
        boolean cached = checkLocalCache();
        if(!cached)
            if(DeviceUtil.isNetworkAvailable(this))
            {
                // The cleanup thread starts alongside the key check, and checkKeyValidity reports
                // through PayResultListener under a networking progress message.
                networkTask = new PaymentSession(this);
                (new CacheCleanupThread(this)).start();
                networkTask.checkKeyValidity(new PayResultListener(this, this, PayResources.getString("selrovan_pay_networking")));
            } else
            {
                (new AlertDialogHelper(this, "selrovan_pay_network_unconnent", new PayCancelDialogListener(this))).show4();
            }
        // Records chargePoint as the version code and waresId as the channel, then counts event 3.
        // This runs whether or not the cache settled the purchase.
        Statistics.getInstance(this);
        Statistics.enableDebug();
        Statistics.getInstance(this).setVersionCode(chargePoint);
        Statistics.getInstance(this).setChannel(waresId);
        Statistics.getInstance(this).countEvent(3, "");
    }

    /**
     * Dialog ids: 1004 is a non-cancelable progress dialog; 1005 asks whether to retry a charge
     * that has no status; 1001 explains why no payment is needed. Any other id returns a blank
     * ActivityDialog. A new ActivityDialog replaces the dialog field on every call, including 1004
     * and 1005, which return other dialogs.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        dialog = new ActivityDialog(this);
        switch(id)
        {
        default:
            break;

        case 1004:
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(PayResources.getString("selrovan_pay_card_charging"));
            return progressDialog;

        case 1005:
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
            builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
            builder.setCancelable(false);
            builder.setMessage(PayResources.getString("selrovan_pay_card_charge_no_status"));
            builder.setPositiveButton(PayResources.getString("selrovan_pay_btn_now"), new PayRetryDialogListener(this));
            builder.setNegativeButton(PayResources.getString("selrovan_pay_wait_query"), new PayDialogNoopListener(this));
            return builder.create();
        
        case 1001:
            View noPayView = PayResources.getLayoutView(this, "selrovan_pay_no_pay");
            ((ImageView)noPayView.findViewById(PayResources.id(this, "id", "selrovan_pay_title2"))).setImageDrawable(PayResources.getDrawable("selrovan_pay_title"));
            TextView tv_msg = (TextView)noPayView.findViewById(PayResources.id(this, "id", "tv_msg"));
            String message = "";
            // Joins DeviceUtil.formatKey and DeviceUtil.formatName of pricingValue with two
            // spaces; only types 3 and 101 use it.
            String key = (new StringBuilder(String.valueOf(DeviceUtil.formatKey(pricingValue)))).append("  ").append(DeviceUtil.formatName(pricingValue)).toString();
            // pricingType chooses the wording. Types 6 and 100 append pricingTimes, types 3 and
            // 101 append key, and types 4, 5 and 8 use fixed strings.
            switch(pricingType)
            {

            default:
                break;

            case 4:
                message = PayResources.getString("selrovan_pay_month");
                break;

            case 3:
                message = (new StringBuilder(String.valueOf(PayResources.getString("selrovan_pay_regular_time")))).append(key).toString();
                break;

            case 5:
                message = PayResources.getString("selrovan_pay_own");
                break;

            case 6:
                message = (new StringBuilder(String.valueOf(PayResources.getString("selrovan_pay_times")))).append(pricingTimes).append("\u6B21\u3002").toString();
                break;

            case 100:
                message = (new StringBuilder(String.valueOf(PayResources.getString("selrovan_pay_try_times")))).append(pricingTimes).append("\u6B21\u3002").toString();
                break;

            case 101:
                message = (new StringBuilder(String.valueOf(PayResources.getString("selrovan_pay_try_time")))).append(key).toString();
                break;

            case 8:
                message = PayResources.getString("selrovan_pay_order_time");
                break;
            }
            // A type with no wording finishes with RESULT_OK at once, but the rest of the dialog
            // is still built and returned.
            if("".equals(message))
                finishWithResult(-1);
            tv_msg.setText(message);
            dialog.setContentView(noPayView);
            Button btn_sure = (Button)noPayView.findViewById(PayResources.id(this, "id", "btn_sure"));
            CheckBox rb_tip = (CheckBox)noPayView.findViewById(PayResources.id(this, "id", "rb_tip"));
            // checkLocalCache skips this dialog and finishes directly once the prefs flag "tip" is
            // set.
            btn_sure.setOnClickListener(new PayTipCheckListener(this, rb_tip));
            break;
        }
        // Only dialogs that reach this point get PayExitKeyListener; 1004 and 1005 return earlier
        // without it.
        if(dialog != null)
            dialog.setOnKeyListener(new PayExitKeyListener(this));
        return dialog;
    }

    /**
     * The receiver is also unregistered here for the case where no result broadcast arrived, which
     * keeps the static flag right for the next instance.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(receiverUnregistered == false && payResultReceiver != null)
        {
            unregisterReceiver(payResultReceiver);
            receiverUnregistered = true;
        }
        if(cleanupOnDestroy)
            Statistics.getInstance(this).upload();
        if(networkTask != null)
        {
            // Only when a PaymentSession was started does destruction ask it for server config and
            // clear the shared cachePath.
            networkTask.fetchServerConfig();
            cachePath = "";
        }
    }

    /**
     * Intercepts only the first Back press (keyCode 4 is KEYCODE_BACK, with no repeats), and only
     * while exitEnabled is true. It then shows a confirm dialog and consumes the event. Every
     * other key returns false, and super.onKeyDown is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent)
    {
        boolean handled = false;
        if(keyCode == 4 && keyevent.getRepeatCount() == 0 && exitEnabled == true)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
            builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
            builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
            builder.setMessage(PayResources.getString("selrovan_pay_is_exit"));
            builder.setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new ExitConfirmListener(this));
            builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), new ExitCancelListener(this));
            builder.show();
            handled = true;
        }
        return handled;
    }

    /**
     * Inflates selrovan_pay_main, binds its views, fills in the order text and fee choices, then
     * wires up the menus. It is called from onPollTick and rebuildView, and each call replaces
     * every view reference held in fields. With a null orderInfo it still builds, showing the free
     * text and no menu badge.
     */
    private void buildMainView() {
        int size = 0;
        View mainView = PayResources.getLayoutView(this, "selrovan_pay_main");
        ((ImageView) mainView.findViewById(PayResources.id(this, "id", "selrovan_pay_title1"))).setImageDrawable(PayResources.getDrawable("selrovan_pay_title"));
        setContentView(mainView);
        mainView1 = (ViewGroup) mainView.findViewById(PayResources.id(this, "id", "main_1"));
        mainView2 = (ViewGroup) mainView.findViewById(PayResources.id(this, "id", "main_2"));
        tab1Scroll = (ScrollView) mainView.findViewById(PayResources.id(this, "id", "tab1_ly"));
        tab2Layout = (LinearLayout) mainView.findViewById(PayResources.id(this, "id", "tab2_ly"));
        payButtonLayout = (LinearLayout) mainView.findViewById(PayResources.id(this, "id", "pay_btn_ly"));
        payGrid = (MyGridView) mainView.findViewById(PayResources.id(this, "id", "pay_grid"));
        chargeLayout = (LinearLayout) mainView.findViewById(PayResources.id(this, "id", "charge_ly"));
        userLayout = (RelativeLayout) mainView.findViewById(PayResources.id(this, "id", "main_user_ly"));
        balanceView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_balance"));
        userNameView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_username"));
        priceView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_price"));
        price1View = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_price1"));
        userOffView = mainView.findViewById(PayResources.id(this, "id", "main_user_off_img"));
        accountView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_account"));
        accountAmountView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_account_amount"));
        chargeButton = (Button) mainView.findViewById(PayResources.id(this, "id", "pay_user_charge"));
        switchView = (TextView) mainView.findViewById(PayResources.id(this, "id", "qiehuan"));
        // Html.fromHtml only styles the text as a link; clicks reach the OnClickListener set
        // below.
        switchView.setText(Html.fromHtml(String.format("<a href=\"userswitch\">(%s)", new Object[]{
            PayResources.getString("selrovan_pay_userswitch_newlink")
        })));
        quickChargeView = (TextView) mainView.findViewById(PayResources.id(this, "id", "quick_charge"));
        quickChargeView.setText(Html.fromHtml(String.format("<a href=\"quickcharge\">(%s)", new Object[]{
            PayResources.getString("selrovan_pay_usercharge_link2")
        })));
        quickChargeTipView = (TextView) mainView.findViewById(PayResources.id(this, "id", "quick_charge_tip"));
        TextView contentView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_content"));
        TextView payNameView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_pay_name"));
        TextView waresInfoView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_cpname"));
        Spinner feeTypeSpinner = (Spinner) mainView.findViewById(PayResources.id(this, "id", "sp_fee"));
        TextView feeTextView = (TextView) mainView.findViewById(PayResources.id(this, "id", "tv_fee"));
        ImageView arrowImage = (ImageView) mainView.findViewById(PayResources.id(this, "id", "main_arrow_down"));
        View expandArrow = mainView.findViewById(PayResources.id(this, "id", "main_arrow"));
        View chargeTypeLayout = mainView.findViewById(PayResources.id(this, "id", "main_chargepoint_ly"));
        View cpInfoLayout = mainView.findViewById(PayResources.id(this, "id", "main_cp_ly"));
        // One listener on both the arrow image and its container toggles the charge-point and cp
        // layouts.
        ExpandToggleListener expandToggleListener = new ExpandToggleListener(this, chargeTypeLayout, cpInfoLayout, arrowImage);
        arrowImage.setOnClickListener(expandToggleListener);
        expandArrow.setOnClickListener(expandToggleListener);
        chargeButton.setOnClickListener(new PayActivityTapListener(this));
        switchView.setOnClickListener(new PayResultHolder(this));
        quickChargeView.setOnClickListener(new QuickChargeClickListener(this));
        // charge_tip is optional; an empty value keeps the text the layout already has.
        String chargeTip = PayResources.getString("charge_tip");
        if(!TextUtils.isEmpty(chargeTip))
            quickChargeTipView.setText(chargeTip);
        // Reveals the user panel only while the static initialized flag is true.
        showChargeView(initialized);
        ArrayList feeList = new ArrayList();
        if(orderInfo != null)
        {
            waresInfoView.setText(orderInfo.cpName);
            contentView.setText(orderInfo.waresName);
            payNameView.setText(orderInfo.chargePointName);
            List feeInfoList = orderInfo.feeinfoList;
            if(feeInfoList != null && feeInfoList.size() > 0)
            {
                // The first fee is the default selection before the loop runs.
                selectedItem = (FeeInfo)feeInfoList.get(0);
                
                for(Iterator iterator = feeInfoList.iterator(); iterator.hasNext();)
                {
                    FeeInfo feeInfo = (FeeInfo)iterator.next();
                    // Adds one display string per fee. Type 0 shows the unit price and sets
                    // totalPrice = price * quantity, for example 200 * 3 = 600. Types 2 to 9, 100
                    // and 101 show their feeTip. Type 1 adds nothing and calls onPaySuccess right
                    // away, which finishes with RESULT_OK. Any other type is skipped.
                    switch(feeInfo.feeType)
                    {
                    default:
                        break;

                    case 0:
                        totalPrice = price * quantity;
                        feeList.add(NumberFormatter.format(price, PayResources.getString("selrovan_pay_unit")));
                        break;

                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 100:
                    case 101:
                        feeList.add(feeInfo.feeTip);
                        break;

                    case 1:
                        onPaySuccess();
                        break;

                    }
                }
            }
        }
        // More than one entry gets a spinner and exactly one becomes plain text. No entries shows
        // the free text with an empty FeeInfo.
        if(feeList.size() > 0)
        {
            if(feeList.size() > 1)
            {
                ArrayAdapter tmpadapter = new ArrayAdapter(this, PayResources.id(this, "layout", "selrovan_pay_spinner_selected_view"), android.R.id.text1, feeList);
                tmpadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                feeTypeSpinner.setAdapter(tmpadapter);
                feeTypeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this));
            } else
            {
                feeTypeSpinner.setVisibility(View.GONE);
                feeTextView.setVisibility(View.VISIBLE);
                feeTextView.setText((CharSequence)feeList.get(0));
                // With a single entry, the selection is reset to the first fee of the order.
                selectedItem = (FeeInfo)orderInfo.feeinfoList.get(0);
                // Fee types 1, 100 and 101 show a zero price and replace the pay button area with
                // one confirm button handled by PayButtonClickListener2. Other types show the
                // price and load the pay channels.
                if(1 == selectedItem.feeType || 100 == selectedItem.feeType || 101 == selectedItem.feeType)
                {
                    priceView.setText("0  \u5143");
                    price1View.setText((new StringBuilder(String.valueOf(0))).append(PayResources.getString("selrovan_pay_unit2")).toString());
                    if(payButtonLayout != null)
                    {
                        payButtonLayout.setVisibility(View.VISIBLE);
                        payButtonLayout.removeAllViews();
                        View payButton = PayResources.getLayoutView(this, "selrovan_pay_btn_no_img_ly_item");
                        TextView payButtonText = (TextView) payButton.findViewById(PayResources.id(this, "id", "pay_btn_text"));
                        payButtonText.setText(PayResources.getString("selrovan_pay_btn_sure"));
                        payButton.setOnClickListener(new PayButtonClickListener2(this));
                        payButtonLayout.addView(payButton);
                        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)payButton.getLayoutParams();
                        // addView into a LinearLayout gives the child LinearLayout.LayoutParams,
                        // so the cast holds. The margin is in pixels.
                        layoutparams.topMargin = 6;
                        payButton.setLayoutParams(layoutparams);
                    }
                } else
                {
                    // Fee type 0 shows the order total and other types show the unit price, each
                    // in the main unit and in app coins.
                    if(selectedItem.feeType == 0) {
                        priceView.setText(NumberFormatter.format(totalPrice, PayResources.getString("selrovan_pay_unit")));
                        price1View.setText((new StringBuilder(String.valueOf(formatAppCoins(totalPrice)))).append(PayResources.getString("selrovan_pay_unit2")).toString());
                    } else {
                        priceView.setText(NumberFormatter.format(selectedItem.price, PayResources.getString("selrovan_pay_unit")));
                        price1View.setText((new StringBuilder(String.valueOf(formatAppCoins(selectedItem.price)))).append(PayResources.getString("selrovan_pay_unit2")).toString());
                    }
                    // computePricingItems filters the channels first; refreshPricingList then
                    // keeps only the supported ones and fills the grid.
                    pricingItems = computePricingItems();
                    refreshPricingList();
                }
            }
        } else
        {
            feeTypeSpinner.setVisibility(View.GONE);
            feeTextView.setVisibility(View.VISIBLE);
            feeTextView.setText(PayResources.getString("selrovan_pay_res_free"));
            selectedItem = new FeeInfo();
        }
        titleView = mainView.findViewById(PayResources.id(this, "id", "selrovan_pay_title1"));
        titleView.setOnLongClickListener(new VersionToastListener(this));
        // cpMenus has to be rebuilt before its size is read below.
        loadCpMenus();
        cpInfoView = mainView.findViewById(PayResources.id(this, "id", "main_cpinfo"));
        View menu1View = mainView.findViewById(PayResources.id(this, "id", "main_menu1"));
        View menu2View = mainView.findViewById(PayResources.id(this, "id", "main_menu2"));
        View menu3View = mainView.findViewById(PayResources.id(this, "id", "main_menu3"));
        View menu4View = mainView.findViewById(PayResources.id(this, "id", "main_menu4"));
        View menu5View = mainView.findViewById(PayResources.id(this, "id", "main_menu5"));
        cpPhoneView = mainView.findViewById(PayResources.id(this, "id", "main_cp_phone"));
        cpEmailView = mainView.findViewById(PayResources.id(this, "id", "main_cp_email"));
        cpTimeView = mainView.findViewById(PayResources.id(this, "id", "main_cp_time"));
        cpPhoneText = (TextView) mainView.findViewById(PayResources.id(this, "id", "main_cp_phone_text"));
        cpEmailText = (TextView) mainView.findViewById(PayResources.id(this, "id", "main_cp_email_text"));
        cpTimeText = (TextView) mainView.findViewById(PayResources.id(this, "id", "main_cp_time_text"));
        menu4Text = (TextView) mainView.findViewById(PayResources.id(this, "id", "main_menu4_text"));
        menu4Bg1 = mainView.findViewById(PayResources.id(this, "id", "main_menu4_bg1"));
        menu4Bg2 = mainView.findViewById(PayResources.id(this, "id", "main_menu4_bg2"));
        if(orderInfo != null)
            size = cpMenus.size();
        // With active cp menus, bg1 is hidden and menu4Text shows the count; otherwise bg2 is
        // hidden.
        if(size > 0)
        {
            menu4Bg1.setVisibility(View.GONE);
            menu4Text.setText((new StringBuilder(String.valueOf(size))).toString());
        } else
        {
            menu4Bg2.setVisibility(View.GONE);
        }
        cpInfoView.setOnClickListener(new CpInfoClickListener(this));
        menu1View.setOnClickListener(new PayInfoToggleListener(this));
        menu2View.setOnClickListener(new PayHubClickListener(this));
        menu3View.setOnClickListener(new Menu3ClickListener(this));
        menu4View.setOnClickListener(new Menu4ClickListener(this));
        menu5View.setOnClickListener(new Menu5ClickListener(this));
    }

    /**
     * Keeps only activities with state 0. A null or empty activityList leaves an empty, non-null
     * list.
     */
    private void loadCpMenus()
    {
        cpMenus = new ArrayList();
        if(orderInfo != null && orderInfo.activityList != null && !orderInfo.activityList.isEmpty())
        {
            for(Iterator iterator = orderInfo.activityList.iterator(); iterator.hasNext();)
            {
                ActivityItem activityItem = (ActivityItem)iterator.next();
                if(activityItem.state == 0)
                    cpMenus.add(activityItem);
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Keeps only the channels that PayChannelInfo.isSupported accepts. selectedPricing and the
     * adapter rows are appended together, so index i in one matches index i in the other. The
     * adapter reaches the grid through a ListPostRunnable posted on pollHandler, and the item
     * click listener is attached afterwards.
     */
    private void refreshPricingList()
    {
        List supportedItems = new ArrayList();
        // Cleared first, so repeated calls do not pile up entries.
        selectedPricing.clear();
        for(Iterator iterator = pricingItems.iterator(); iterator.hasNext();)
        {
            PayChannelInfo payChannel = (PayChannelInfo)iterator.next();
            int channelKey = payChannel.getType();
            String rawValue = payChannel.getName();
            int amount = payChannel.getPercent();
            if(PayChannelInfo.isSupported(channelKey))
            {
                selectedPricing.add(payChannel);
                // Each row carries the channel type, name and percent as strings.
                supportedItems.add(new PricingSpinnerItem((new StringBuilder(String.valueOf(channelKey))).toString(), rawValue, new StringBuilder(String.valueOf(amount)).toString()));
            }
        }
        PricingAdapter adapter = new PricingAdapter(this, supportedItems);
        pollHandler.post(new ListPostRunnable(this, adapter));
        payGrid.setOnItemClickListener(new PayItemClickListener(this));
    }

    /**
     * Returns true when a cached pricing record for this ware and charge point settles the
     * purchase without the network. Along the way it drops stored card info that no longer matches
     * the device. On the flagged path it wipes all prefs.
     */
    private boolean checkLocalCache()
    {
        String cardInfo = "";
        try
        {
        	cardInfo = CardInfoStore.getInstance().getAccountInfo();
        }
        catch(Exception exception)
        {
        }
        boolean cached;
        if("".equals(cardInfo))
        {
        	cached = false;
        } else
        if(cardInfo == null)
        {
        	cached = false;
        } else
        {
            // Two fields are valid only on a device without an IMSI whose IMEI equals the first
            // field. Three fields need the device IMEI and IMSI to match the first two. On a
            // mismatch, CardInfoStore is cleared and reloaded, and the cache check below still
            // runs.
            String[] cardParts = cardInfo.split("\\|");
            int length = cardParts.length;
            boolean valid;
            if(length == 2)
            {
                valid = TextUtils.isEmpty(DeviceUtil.getImsi(this)) && DeviceUtil.getImei(this).equals(cardParts[0]);
            } else
            if(length == 3)
            {
                valid = !TextUtils.isEmpty(DeviceUtil.getImsi(this)) && cardParts[0].equals(DeviceUtil.getImei(this)) && cardParts[1].equals(DeviceUtil.getImsi(this));
            } else
            {
                valid = false;
            }
            if(!valid)
            {
                CardInfoStore.getInstance().clear();
                CardInfoStore.getInstance().reload(this);
            }
            // When the pref local_cache_flag already holds its own name, all prefs are wiped, the
            // flag is written back, and no cache is used. While that flag stays set, every call
            // ends here.
            if("local_cache_flag".equals(prefs.getString("local_cache_flag", "")))
            {
                prefs.clear();
                prefs.putString("local_cache_flag", "local_cache_flag");
                cached = false;
            } else
            {
                // Cache key is waresId|chargePoint, for example w1|2.
                String cacheKey = (new StringBuilder(String.valueOf(waresId))).append("|").append(chargePoint).toString();
                String cacheValue = prefs.getString(cacheKey, "");
                if(cacheValue != null && !"".equals(cacheValue))
                {
                    String valueLog = (new StringBuilder("value = ")).append(cacheValue).toString();
                    // The value needs five '|'-separated fields: pricingType, pricingTimes,
                    // pricingValue, pricingCode and a stamp. The stamp's first eight characters
                    // are compared with today's yyyyMMdd, and the whole stamp with
                    // NumberFormatter.getCurrentHour(). A stamp shorter than eight characters
                    // makes substring throw.
                    String[] values = cacheValue.split("\\|");
                    if(values != null && values.length == 5)
                    {
                        pricingType = Integer.parseInt(values[0]);
                        pricingTimes = Integer.parseInt(values[1]);
                        pricingValue = values[2];
                        pricingCode = Integer.parseInt(values[3]);
                        String pricingDate = values[4].substring(0, 8);
                        String hour = values[4];
                        String dateLog = (new StringBuilder("pricingDate = ")).append(pricingDate).append(", hour = ").append(hour).toString();
                        // MaxLocCheck (default 5) caps cache use. Every accepted type except 5
                        // requires pricingCode to be below it, and the value must parse as an int.
                        String maxLocCheck = "5";
                        try
                        {
                            maxLocCheck = prefs.getString("MaxLocCheck", "5");
                        }
                        catch(Exception exception1)
                        {
                        }
                        // Types 0, 2, 7, 8 and unknown types never use the cache. Types 1, 3 and 4
                        // need the stamp's date to be today; 6 and 100 need pricingTimes above 0;
                        // 101 needs the stamp to equal the current hour. Type 5 settles at once,
                        // without counting the use.
                        switch(pricingType)
                        {
                        case 0:
                        case 2:
                        case 7:
                        case 8:
                            return false;

                        case 1:
                        case 3:
                        case 4:
                        {
                            // SimpleDateFormat uses the default time zone, so "today" follows the
                            // device clock and zone.
                            String today = (new SimpleDateFormat("yyyyMMdd")).format(new Date());
                            if(pricingCode < Integer.parseInt(maxLocCheck) && today.equals(pricingDate))
                                break;
                            return false;
                        }

                        case 5:
                            if(!prefs.getFlag("tip"))
                                showDialog(1001);
                            else
                                finishWithResult(-1);
                            return true;

                        case 6:
                        case 100:
                            if(pricingTimes > 0 && pricingCode < Integer.parseInt(maxLocCheck))
                                break;
                            return false;

                        case 101:
                        {
                            String currentHour = NumberFormatter.getCurrentHour();
                            if(pricingCode < Integer.parseInt(maxLocCheck) && currentHour.equals(hour))
                                break;
                            return false;
                        }

                        default:
                            return false;
                        }
                        // count this local check and keep the cached pricing
                        String newValue = (new StringBuilder(String.valueOf(pricingType))).append("|").append(pricingTimes - 1).append("|").append(pricingValue).append("|").append(pricingCode + 1).append("|").append(hour).toString();
                        // Each use lowers pricingTimes by one and raises pricingCode by one. For
                        // example, 6|3|v|1|s with MaxLocCheck 5 passes (3 > 0 and 1 < 5) and
                        // becomes 6|2|v|2|s. Two more uses bring times to 0, after which the
                        // network path runs.
                        prefs.putString(cacheKey, newValue);
                        // With the tip flag set, the explanation dialog is skipped and the
                        // activity finishes with RESULT_OK straight away.
                        if(!prefs.getFlag("tip"))
                            showDialog(1001);
                        else
                            finishWithResult(-1);
                        cached = true;
                    } else
                    {
                        // A malformed value is overwritten by a boolean stored under the same key.
                        prefs.putBoolean(cacheKey, true);
                        cached = false;
                    }
                } else
                {
                    cached = false;
                }
            }
        }
        return cached;
    }

    /**
     * Shows a short failure toast, then finishes with result 0. finishWithResult still signs that
     * result when both keys are stored.
     */
    private void onChargeFailed()
    {
        Toast.makeText(this, PayResources.getString("selrovan_pay_fail"), 0).show();
        finishWithResult(0);
    }

    /**
     * Filters orderInfo.paytypeList by channel type. Type 3 is kept only on a China Mobile IMSI
     * that has a LianDong entry in PayConfig for its calcAmount price. Types 4 and 5 are kept only
     * with a HuaJian entry for that amount and type. All other types are kept. Needs paytypeList
     * and selectedItem to be non-null.
     */
    private ArrayList computePricingItems()
    {
        ArrayList pricingItems = new ArrayList();
        ArrayList paytypes = orderInfo.paytypeList;
        PayChannelInfo channelInfo;
        
        for(Iterator iterator = paytypes.iterator(); iterator.hasNext();)
        {
            channelInfo = (PayChannelInfo)iterator.next();
            if(channelInfo.getType() == 3)
            {
                if(DeviceUtil.isChinaMobile(DeviceUtil.getImsi(this)))
                {
                    int price = calcAmount(channelInfo);
                    if(PayConfig.getInstance(this).findLianDongInfo(price) != null)
                        pricingItems.add(channelInfo);
                }
            } else
            if(channelInfo.getType() == 4 || channelInfo.getType() == 5)
            {
                int amount = calcAmount(channelInfo);
                if(PayConfig.getInstance(this).findHuaJianInfo(amount, channelInfo.getType()) != null)
                    pricingItems.add(channelInfo);
            } else
            {
                pricingItems.add(channelInfo);
            }
        }

        return pricingItems;
    }
    
    /**
     * From here on, the static helpers take the activity as a parameter so separate listener and
     * callback classes can reach its private fields and methods. Most of them read or assign a
     * single field.
     */
    public static void triggerFail(PayActivity payactivity)
    {
        payactivity.onChargeFailed();
    }

    public static PayHandler getPollHandler(PayActivity payactivity)
    {
        return payactivity.pollHandler;
    }

    public static PrefStore getPrefs(PayActivity payactivity)
    {
        return payactivity.prefs;
    }

    /**
     * Sends a PayConfirmRequest for the selected fee and the current transaction, with mode 0 and
     * step 1. When offline, it shows an alert handled by NetworkErrorListener instead. Needs
     * selectedItem and orderInfo.
     */
    public static void startPayConfirm(PayActivity payactivity)
    {
        if(DeviceUtil.isNetworkAvailable(payactivity))
        {
            PayConfirmRequest confirmRequest = new PayConfirmRequest();
            confirmRequest.feeId = payactivity.selectedItem.feeId;
            confirmRequest.transId = payactivity.orderInfo.transId;
            confirmRequest.mode = 0;
            confirmRequest.step = 1;
            PayManager.getInstance().send(payactivity, confirmRequest, new PayResponseCallback(payactivity, payactivity, PayResources.getString("selrovan_pay_paying_confirm")));
        } else
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(payactivity);
            builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
            builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
            builder.setMessage(PayResources.getString("selrovan_pay_network_unconnent"));
            builder.setCancelable(false);
            builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_sure"), new NetworkErrorListener(payactivity));
            builder.create().show();
        }
    }

    /**
     * Rebuilds the whole content view, replacing every view reference that buildMainView stores.
     */
    public static void rebuildView(PayActivity payactivity)
    {
        payactivity.buildMainView();
    }

    public static MyGridView payGridOf(PayActivity payactivity)
    {
        return payactivity.payGrid;
    }

    public static ScrollView getTab1Scroll(PayActivity payactivity)
    {
        return payactivity.tab1Scroll;
    }

    public static PayParams getPayParams(PayActivity payactivity)
    {
        return payactivity.payParams;
    }

    public static PrefStore tmpKeyPrefsOf(PayActivity payactivity)
    {
        return payactivity.tmpKeyPrefs;
    }

    public static String waresIdOf(PayActivity payactivity)
    {
        return payactivity.waresId;
    }

    public static int chargePointOf(PayActivity payactivity)
    {
        return payactivity.chargePoint;
    }

    public static ActivityProgressTask pricingCallbackOf(PayActivity payactivity)
    {
        return payactivity.pricingCallback;
    }

    public static Handler mainHandlerOf(PayActivity payactivity)
    {
        return payactivity.mainHandler;
    }

    /**
     * Pays with pay type 7 for the selected fee, sending totalPrice, the order number and acId,
     * with a paying progress message. Needs orderInfo and selectedItem.
     */
    public static void payWithAppCoins(PayActivity payactivity)
    {
        PayRequest2 request2 = new PayRequest2();
        request2.transId = payactivity.orderInfo.transId;
        request2.feeId = payactivity.selectedItem.feeId;
        request2.exOrderNo = payactivity.exOrderNo;
        request2.acId = payactivity.acId;
        request2.totalPrice = payactivity.totalPrice;
        request2.payType = 7; // app-coin pay type
        PayManager.getInstance().send(payactivity, request2, new PayCallback(payactivity, payactivity, PayResources.getString("selrovan_pay_paying")));
    }

    public static View getCpPhoneView(PayActivity payactivity)
    {
        return payactivity.cpPhoneView;
    }

    public static TextView getCpPhoneText(PayActivity payactivity)
    {
        return payactivity.cpPhoneText;
    }

    public static View getCpEmailView(PayActivity payactivity)
    {
        return payactivity.cpEmailView;
    }

    public static TextView getCpEmailText(PayActivity payactivity)
    {
        return payactivity.cpEmailText;
    }

    public static View getCpTimeView(PayActivity payactivity)
    {
        return payactivity.cpTimeView;
    }

    public static TextView getCpTimeText(PayActivity payactivity)
    {
        return payactivity.cpTimeText;
    }

    public static LinearLayout getTab2Layout(PayActivity payactivity)
    {
        return payactivity.tab2Layout;
    }

    public static ArrayList cpMenusOf(PayActivity payactivity)
    {
        return payactivity.cpMenus;
    }

    public static boolean busyOf(PayActivity payactivity)
    {
        return payactivity.busy;
    }

    public static void doCardCharge(PayActivity payactivity)
    {
        payactivity.submitCardCharge();
    }

    /**
     * Replaces the total that calcAmount uses for fee type 0, and that payWithAppCoins and the
     * app-coin dialog read.
     */
    public static void setTotalPrice(PayActivity payactivity, int totalPrice)
    {
        payactivity.totalPrice = totalPrice;
    }

    public static void setCardNumber(PayActivity payactivity, String cardNumber)
    {
        payactivity.cardNumber = cardNumber;
    }

    /**
     * Replaces the list that refreshPricingList reads; callRefreshPricingList redraws the grid
     * from it.
     */
    public static void setPricingItems(PayActivity payactivity, ArrayList arraylist)
    {
        payactivity.pricingItems = arraylist;
    }

    /**
     * Sends the request with the activity as context, so other classes can issue queries through
     * it.
     */
    public static void sendChargeQuery(PayActivity payactivity, ChargeQueryRequest chargequeryrequest, ActivityProgressTask progresscallback)
    {
        PayManager.getInstance().send(payactivity, chargequeryrequest, progresscallback);
    }

    public static void sendPayResultQuery(PayActivity payactivity, PayFormData payformdata, ActivityProgressTask progresscallback)
    {
        PayManager.getInstance().send(payactivity, payformdata, progresscallback);
    }

    /**
     * orderInfo is assigned only here. getOrderInfo, buildMainView, the balance text and the pay
     * requests all read what is set.
     */
    public static void setOrderInfo(PayActivity payactivity, FeeQueryResponse feequeryresponse)
    {
        payactivity.orderInfo = feequeryresponse;
    }

    /**
     * Changing the selection here does not redraw the prices or the channel grid.
     */
    public static void setSelectedItem(PayActivity payactivity, FeeInfo feeinfo)
    {
        payactivity.selectedItem = feeinfo;
    }

    public static void setPollTask(PayActivity payactivity, PayStatusView paystatusview)
    {
        payactivity.pollTask = paystatusview;
    }

    /**
     * Polled after a config download starts. It either keeps waiting, fails, or finishes the wait
     * by building the main view (buildView true) or showing dialog 1001.
     */
    public static void onPollTick(PayActivity payactivity, boolean buildView)
    {
        if(AppContextHolder.configStatus == 0)
        {
            // Status 0 means still waiting: count down and re-post after 500 ms, message 1 when a
            // view is to be built and message 2 for the dialog. After 60 ticks the wait fails and
            // the pricing progress dialog is dismissed.
            countdown--;
            if(countdown <= 0)
            {
                if(payactivity.pricingCallback != null)
                    payactivity.pricingCallback.dismissDialog();
                countdown = 60;
                AppContextHolder.configStatus = 0;
                payactivity.onChargeFailed();
            } else
            if(buildView)
                payactivity.mainHandler.sendEmptyMessageDelayed(1, 500L);
            else
                payactivity.mainHandler.sendEmptyMessageDelayed(2, 500L);
        } else
        if(AppContextHolder.configStatus == 99)
        {
            // 99 is the failure status that downloadConfig sets.
            AppContextHolder.configStatus = 0;
            countdown = 60;
            payactivity.onChargeFailed();
        } else
        {
            // Any other status, such as the 1 downloadConfig sets, ends the wait. Status and
            // countdown are reset first so the next wait starts fresh.
            AppContextHolder.configStatus = 0;
            countdown = 60;
            if(buildView)
                payactivity.buildMainView();
            else
                payactivity.showDialog(1001);
            if(payactivity.pricingCallback != null)
                payactivity.pricingCallback.dismissDialog();
        }
    }

    public static ActivityProgressTask getChargeCallback(PayActivity payactivity)
    {
        return payactivity.chargeCallback;
    }

    /**
     * Toasts the charge success and sets the balance of every type 7 channel to amount. It
     * replaces paytypeList with a new list of the same entries in the same order, then redraws the
     * balance. A null orderInfo or an empty list leaves everything unchanged. For example, amount
     * 500 at rate 10 is shown as 500 / 10.
     */
    public static void applyChargeSuccess(PayActivity payactivity, int amount)
    {
        Toast.makeText(payactivity, PayResources.getString("selrovan_pay_card_charge_succ"), 0).show();
        FeeQueryResponse feequeryresponse;
        ArrayList oldList;
        ArrayList newList;        
        feequeryresponse = payactivity.orderInfo;
        if(feequeryresponse != null)
        {
            oldList = feequeryresponse.paytypeList;
            newList = new ArrayList();
            if(oldList != null && !oldList.isEmpty())
            {
                PayChannelInfo payChannelInfo;
                // The add call sits in the for update clause, so it runs after each body and every
                // entry is copied.
                for(Iterator iterator = oldList.iterator(); iterator.hasNext(); newList.add(payChannelInfo))
                {
                    payChannelInfo = (PayChannelInfo)iterator.next();
                    if(7 == payChannelInfo.getType())
                        payChannelInfo.setBalance(amount);
                }

                feequeryresponse.paytypeList = newList;
                payactivity.updateBalanceText();
            }
        }
    }

    /**
     * Read by dialog 1001 for types 3 and 101.
     */
    public static void setPricingValue(PayActivity payactivity, String pricingValue)
    {
        payactivity.pricingValue = pricingValue;
    }

    /**
     * False makes onKeyDown ignore Back entirely.
     */
    public static void setExitEnabled(PayActivity payactivity, boolean enabled)
    {
        payactivity.exitEnabled = enabled;
    }

    public static View getCpInfoView(PayActivity payactivity)
    {
        return payactivity.cpInfoView;
    }

    public static void setPricingType(PayActivity payactivity, int pricingType)
    {
        payactivity.pricingType = pricingType;
    }

    public static void setChargeStarted(PayActivity payactivity, boolean started)
    {
        payactivity.chargeStarted = started;
    }

    /**
     * Returns the live list, not a copy; refreshPricingList clears and refills it.
     */
    public static ArrayList selectedPricingOf(PayActivity payactivity)
    {
        return payactivity.selectedPricing;
    }

    public static void setPricingTimes(PayActivity payactivity, int pricingTimes)
    {
        payactivity.pricingTimes = pricingTimes;
    }

    public static void setBusy(PayActivity payactivity, boolean busy)
    {
        payactivity.busy = busy;
    }

    /**
     * Blocking HTTP GET for a config zip on the calling thread. Its outcome is reported only
     * through AppContextHolder.configStatus, which onPollTick watches: 1 after a 200 with the zip
     * unpacked, or after a 204; 99 for any other status or I/O error.
     */
    public static void downloadConfig()
    {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        StringBuffer url = new StringBuffer("http://ipay.example/");
        url.append("qryConfig/payment/notifyCallBackUrl");
        String channel = AppContextHolder.getInstance().getChannel();
        ChannelInfo.load();
        String channelVer = ChannelInfo.get("Version");
        String channelLog = (new StringBuilder("channel = ")).append(channel).append("  channelVer = ").append(channelVer).toString();
        // A non-general channel sends channelid plus channelversion, or innerversion=1.0 when no
        // version is known; the general channel sends outdefversion or innerversion=1.0. For
        // example, channel abc without a version gives ?channelid=abc&innerversion=1.0. channel
        // must not be null.
        if(!channel.equals("general"))
        {
            url.append("?channelid=").append(channel);
            if(channelVer == null || TextUtils.isEmpty(channelVer))
                url.append("&innerversion=").append("1.0");
            else
                url.append("&channelversion=").append(channelVer);
        } else
        if(channelVer == null || TextUtils.isEmpty(channelVer))
            url.append("?innerversion=").append("1.0");
        else
            url.append("?outdefversion=").append(channelVer);
        String urlLog = (new StringBuilder("ResourceUrl = ")).append(url.toString()).toString();
        HttpGet httpGet = new HttpGet(url.toString());
        DefaultHttpClient client = new DefaultHttpClient();
        try
        {
            HttpResponse response = client.execute(httpGet);
            String statusLog = (new StringBuilder("StatusCode = ")).append(response.getStatusLine().getStatusCode()).toString();
            if(response.getStatusLine().getStatusCode() == 200)
            {
                // An empty path from getTempZipPath makes FileOutputStream throw
                // FileNotFoundException, an IOException, so the status becomes 99.
                String zipPath = getTempZipPath();
                outputStream = new FileOutputStream(zipPath);
                inputStream = response.getEntity().getContent();
                if(inputStream == null)
                {
                    throw new RuntimeException("stream is null");
                } else
                {
                    byte[] buffer = new byte[1024];
                    int read;
                    // read returns -1 at end of stream, which ends the copy loop.
                    while((read = inputStream.read(buffer)) > 0) 
                        outputStream.write(buffer, 0, read);
                }
                
                // The zip is unpacked into the files dir and then deleted. A file present at
                // PayResources.getCacheFilePath() is deleted as well.
                String filesDir = AppContextHolder.getInstance().getApplication().getFilesDir().getAbsolutePath();
                String tempZipPath = getTempZipPath();
                File zipFile = new File(tempZipPath);
                DeviceUtil.extractZip(zipFile, filesDir);
                zipFile.delete();
                String cacheFilePath = PayResources.getCacheFilePath();
                boolean exists = (new File(cacheFilePath)).exists();
                if(exists == true)
                    FileUtils.deleteFile(PayResources.getCacheFilePath());
                AppContextHolder.configStatus = 1;
            } else
            if(response.getStatusLine().getStatusCode() == 204)
                AppContextHolder.configStatus = 1;
            else
                AppContextHolder.configStatus = 99;
        }
        catch(ClientProtocolException clientProtocolException)
        {
            AppContextHolder.configStatus = 99;
        }
        catch(IOException ioException)
        {
            AppContextHolder.configStatus = 99;
        }
        finally
        {
            // The finally block shuts down the client and closes both streams. A close failure
            // sets the status to 99, even after a success.
            client.getConnectionManager().shutdown();
            try
            {
                if(inputStream != null)
                    inputStream.close();
                if(outputStream != null)
                    outputStream.close();
            }
            catch(IOException closeException)
            {
                AppContextHolder.configStatus = 99;
            }
        }
    }

    /**
     * Replaces regFeeTypes with the '#'-separated parts of reg_fee_type, so "a#b" gives [a, b].
     * String.split drops trailing empty parts, so "a#" gives [a]. An empty pref leaves the list
     * empty.
     */
    public static void loadRegFeeTypes(PayActivity payactivity)
    {
        payactivity.regFeeTypes.clear();
        String regFeeType = payactivity.prefs.getString("reg_fee_type", "");
        if(regFeeType != null && !"".equals(regFeeType))
        {
            String[] feeTypes = regFeeType.split("#");
            int count = feeTypes.length;
            for(int index = 0; index < count; index++)
            {
                String feeType = feeTypes[index];
                payactivity.regFeeTypes.add(feeType);
            }

        }
    }

    public static FeeInfo fetchSelectedItem(PayActivity payactivity)
    {
        return payactivity.selectedItem;
    }

    public static ArrayList regFeeTypesOf(PayActivity payactivity)
    {
        return payactivity.regFeeTypes;
    }

    /**
     * Sends ware, charge point, quantity, price, order number, signature, the local-use count
     * pricingCode and keyFlag. acId and the app version are added when present, and the
     * DES-encrypted IMSI when DeviceUtil.getImsi returns text. The callback is kept in
     * pricingCallback so onPollTick can dismiss its dialog.
     */
    public static void submitPricingRequest(PayActivity payactivity)
    {
        PricingRequest pricingrequest = new PricingRequest();
        pricingrequest.setWaresId(payactivity.waresId);
        pricingrequest.setChargePoint(payactivity.chargePoint);
        pricingrequest.setQuantity(payactivity.quantity);
        pricingrequest.setPrice(payactivity.price);
        pricingrequest.setExOrderNo(payactivity.exOrderNo);
        pricingrequest.setSignValue(payactivity.signValue);
        pricingrequest.setPricingCode(payactivity.pricingCode);
        pricingrequest.setKeyFlag(payactivity.keyFlag);
        if(!TextUtils.isEmpty(payactivity.acId))
            pricingrequest.setAcId(payactivity.acId);
        try
        {
            String versionName = payactivity.getPackageManager().getPackageInfo(payactivity.getPackageName(), 0).versionName;
            if(!TextUtils.isEmpty(versionName))
                pricingrequest.setVersionName(versionName);
        }
        catch(Exception e)
        {
            // A failed version lookup just leaves the version unset.
            e.toString();
        }
        if(!TextUtils.isEmpty(DeviceUtil.getImsi(payactivity)))
        {
            pricingrequest.setEncryptedImsi(DesProxy.encrypt(DeviceUtil.getImsi(payactivity), desKey));
        }
        payactivity.pricingCallback = new PricingCallback(payactivity, payactivity, PayResources.getString("selrovan_pay_pricing"));
        PayManager.getInstance().send(payactivity, pricingrequest, payactivity.pricingCallback);
    }

    public static void showChargeViewFor(PayActivity payactivity)
    {
        payactivity.showChargeView(true);
    }

    public static int getTotalPrice(PayActivity payactivity)
    {
        return payactivity.totalPrice;
    }

    public static int quantityOf(PayActivity payactivity)
    {
        return payactivity.quantity;
    }

    public static ViewGroup getMainView2(PayActivity payactivity)
    {
        return payactivity.mainView2;
    }

    public static ViewGroup getMainView1(PayActivity payactivity)
    {
        return payactivity.mainView1;
    }

    public static FeeQueryResponse fetchOrderInfo(PayActivity payactivity)
    {
        return payactivity.orderInfo;
    }

    public static int fetchAppCoinCount(PayActivity payactivity)
    {
        return payactivity.appCoinAmount;
    }

    public static void markChargeDone(PayActivity payactivity)
    {
        payactivity.chargeDone = true;
    }

    public static PayStatusView getPollTask(PayActivity payactivity)
    {
        return payactivity.pollTask;
    }

    /**
     * Alert whose confirm and cancel buttons go to YingyongdouConfirmListener and
     * YingyongdouCancelListener.
     */
    public static void showYingyongdouWarn(PayActivity payactivity)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(payactivity);
        builder.setTitle(PayResources.getString("selrovan_pay_client_title")).setIcon(PayResources.getDrawable("selrovan_pay_title_icon")).setMessage(PayResources.getString("selrovan_pay_yingyongdou_warn")).setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new YingyongdouConfirmListener(payactivity)).setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), new YingyongdouCancelListener(payactivity));
        builder.show();
    }

    /**
     * Builds a dialog that states the price in app coins. It uses the same rate, decimal and unit
     * prefs as updateBalanceText.
     */
    public static void showYingyongdouDialog(PayActivity payactivity)
    {
        float rate = Float.parseFloat(payactivity.prefs.getString("yingyongdou_rate", "10"));
        String decimal = payactivity.prefs.getString("yingyongdou_decimal", "1");
        String unitName = payactivity.prefs.getString("yingyongdou_unit", "\u8c46");
        String priceText = String.format(java.util.Locale.US, (new StringBuilder("%1.")).append(decimal).append("f").toString(), Float.valueOf((float)payactivity.totalPrice / rate));
        if(priceText.endsWith("0"))
            priceText = NumberFormatter.trimZeros(priceText);
        // rateText formats 100 / rate the same way: rate 10 gives 10.0 before trimZeros.
        String rateText = String.format(java.util.Locale.US, (new StringBuilder("%1.")).append(decimal).append("f").toString(), Float.valueOf(100F / rate));
        if(rateText.endsWith("0"))
            rateText = NumberFormatter.trimZeros(rateText);
        String rateWithUnit = (new StringBuilder(String.valueOf(rateText))).append(unitName).toString();
        // The resource string takes three arguments: price text, unit name, and rate text with
        // unit. For example, totalPrice 255 at rate 10 gives a price text of 25.5.
        String tip = String.format(PayResources.getString("selrovan_pay_yingyongdou_paytip"), new Object[] {
            priceText, unitName, rateWithUnit
        });
        ActivityDialog activitydialog = new ActivityDialog(payactivity);
        View view = PayResources.getLayoutView(payactivity, "selrovan_pay_yingyongdou_dlg");
        ((ImageView)view.findViewById(PayResources.id(payactivity, "id", "selrovan_pay_title3"))).setImageDrawable(PayResources.getDrawable("selrovan_pay_title"));
        TextView textview = (TextView)view.findViewById(PayResources.id(payactivity, "id", "dlg_tip"));
        Button sureButton = (Button)view.findViewById(PayResources.id(payactivity, "id", "dlg_sure"));
        Button cancelButton = (Button)view.findViewById(PayResources.id(payactivity, "id", "dlg_cancel"));
        textview.setText(tip);
        sureButton.setOnClickListener(new YingyongdouSureListener(payactivity, activitydialog));
        cancelButton.setOnClickListener(new YingyongdouDialogCancelListener(payactivity, activitydialog));
        activitydialog.setContentView(view);
        activitydialog.show();
    }

    /**
     * Counts event 9, clears chargeDone and shows a new PollTask on mainView2, replacing any
     * earlier pollTask reference.
     */
    public static void startPolling(PayActivity payactivity)
    {
        Statistics.getInstance(payactivity).countEvent(9, "");
        payactivity.chargeDone = false;
        payactivity.pollTask = new PollTask(payactivity, payactivity, payactivity.mainView2);
        payactivity.pollTask.show();
    }

    public static boolean isChargeDone(PayActivity payactivity)
    {
        return payactivity.chargeDone;
    }

    public static boolean isChargeStarted(PayActivity payactivity)
    {
        return payactivity.chargeStarted;
    }

    public static TextView priceViewOf(PayActivity payactivity)
    {
        return payactivity.priceView;
    }

    public static TextView price1ViewOf(PayActivity payactivity)
    {
        return payactivity.price1View;
    }

    public static ArrayList callComputePricingItems(PayActivity payactivity)
    {
        return payactivity.computePricingItems();
    }

    public static void callRefreshPricingList(PayActivity payactivity)
    {
        payactivity.refreshPricingList();
    }
}
