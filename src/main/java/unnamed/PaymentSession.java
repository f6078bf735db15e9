/*
 * Runs the start-up handshake between the pay activity and the server. checkKeyValidity is the
 * entry point: with a legal key sequence it calls submitLogin directly; otherwise it first sends a
 * key refresh. submitLogin makes a fresh DES key, encrypts it for the server, and sends a
 * config-version request whose login type depends on whether a saved account matches this device.
 * handleLoginResponse stores the returned ids, starts a config download if versions differ, and
 * then either quick-registers or calls requestSession. loginState carries the device's situation
 * across these steps. The session key and DES key are also copied into PayActivity's static
 * fields.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

public final class PaymentSession {
    /**
     * Preference store named "HelpInfo", read only once, for help_version.
     */
    private PrefStore helpStore;
    private String helpVersion;
    private ChannelInfo configCenter;
    PayActivity activity;
    PrefStore userStore;
    public String channelId;
    /**
     * 1 means login as a new device or quick register. 2 means a saved account matched this
     * device. 3 means a stale account was wiped, or a user id has been saved.
     */
    int loginState;
    String userId;
    String sessionKey;
    /**
     * True until a package check finds the app is not running under the service package.
     */
    boolean isServiceInstalled = true;
    String cfgVersion;
    private int pendingStep = -1;
    /**
     * Default preference store. It is cleared when a saved account stops matching, and when the
     * local cache flag is found on login.
     */
    PrefStore cacheStore;
    String payToken;
    String gameId;

    public PaymentSession(PayActivity activity) {
        this.activity = activity;
        cacheStore = new PrefStore(activity);
        this.helpStore = new PrefStore(activity, "HelpInfo");
        this.configCenter = ChannelInfo.getInstance();
        this.userStore = new PrefStore(this.activity, "selrovan_pay_tmpkeyfile");
        String version;
        try {
            version = this.helpStore.getString("help_version", "1.0");
        } catch (Exception e) {
            version = "1.0";
        }
        // A stored null becomes "0.0". A missing key or a failed read gives "1.0".
        if (version == null) {
            version = "0.0";
        }
        this.helpVersion = version;
    }

    /**
     * Replaces PayActivity.desKey with a new key on every call, and all later encryption in this
     * flow uses it. The key is sent encrypted with the stored public and mod keys. submitOnCache
     * and callback are only passed on to the response callback.
     */
    final void submitLogin(PayCallback2 callback, boolean submitOnCache) {
        PayActivity.desKey = SessionKeyFactory.newKey();
        ConfigVersionRequest loginPayReq = new ConfigVersionRequest();
        loginPayReq.setDeviceId(DeviceUtil.getImei(this.activity));
        String cipherKey = CardInfoStore.getInstance().getPublicKey();
        String cipherSalt = CardInfoStore.getInstance().getModKey();
        loginPayReq.setEncryptedKey(DesProxy.encrypt(PayActivity.desKey, cipherKey, cipherSalt));
        LoginDeviceInfo deviceInfo = new LoginDeviceInfo();
        deviceInfo.acId = this.activity.acId;
        String accountInfo;
        try {
            accountInfo = CardInfoStore.getInstance().getAccountInfo();
        } catch (Exception e) {
            accountInfo = "";
        }
        // No saved account: send the full device profile with login type 11 and state 1.
        if (TextUtils.isEmpty(accountInfo)) {
            // An empty IMSI goes into the encrypted field as the literal "NOIMSI", while the plain
            // imsi field keeps the raw value.
            deviceInfo.encryptedImsi = DesProxy.encrypt(TextUtils.isEmpty(DeviceUtil.getImsi((Context) this.activity)) ? "NOIMSI" : DeviceUtil.getImsi((Context) this.activity), PayActivity.desKey);
            deviceInfo.clientType = "1";
            deviceInfo.imsi = DeviceUtil.getImsi(this.activity);
            deviceInfo.model = DeviceUtil.getModel();
            deviceInfo.osVersion = DeviceUtil.getOsVersion();
            deviceInfo.screenInfo = DeviceUtil.getScreenInfo(this.activity);
            deviceInfo.networkType = DeviceUtil.getNetworkType(this.activity);
            deviceInfo.macAddress = DeviceUtil.getMacAddress(this.activity);
            loginPayReq.setLoginType(11);
            this.loginState = 1;
        } else {
            boolean matched;
            // saved account: "deviceId|credential" or "deviceId|imsi|credential"
            String[] split = accountInfo.split("\\|");
            // Two parts match only when the device has no IMSI and its IMEI equals part 0. Three
            // parts match only when an IMSI exists and the IMEI and IMSI equal parts 0 and 1. Any
            // other count never matches. Example: "A|B" on a device with IMEI A and an IMSI
            // present does not match.
            switch (split.length) {
                case 2:
                    if (!(TextUtils.isEmpty(DeviceUtil.getImsi((Context) this.activity)) && DeviceUtil.getImei(this.activity).equals(split[0]))) {
                        matched = false;
                        break;
                    } else {
                        matched = true;
                        break;
                    }
                case 3:
                    if (!(TextUtils.isEmpty(DeviceUtil.getImsi((Context) this.activity)) || !split[0].equals(DeviceUtil.getImei(this.activity)) || !split[1].equals(DeviceUtil.getImsi((Context) this.activity)))) {
                        matched = true;
                        break;
                    } else {
                        matched = false;
                        break;
                    }
                default:
                    matched = false;
                    break;
            }
            // A matched account logs in with type 3 and state 2, sending no device profile beyond
            // acId.
            if (matched) {
                loginPayReq.setLoginType(3);
                this.loginState = 2;
            } else {
                // A mismatched account is cleared and persisted, the default store is wiped, and
                // the device logs in as new with type 11. State 3 is used instead of 1 so later
                // steps can tell this case apart.
                CardInfoStore.getInstance().setAccountInfo("");
                CardInfoStore.getInstance().save(this.activity);
                this.cacheStore.clear();
                deviceInfo.encryptedImsi = DesProxy.encrypt(TextUtils.isEmpty(DeviceUtil.getImsi((Context) this.activity)) ? "NOIMSI" : DeviceUtil.getImsi((Context) this.activity), PayActivity.desKey);
                deviceInfo.clientType = "1";
                deviceInfo.imsi = DeviceUtil.getImsi(this.activity);
                deviceInfo.model = DeviceUtil.getModel();
                deviceInfo.acId = this.activity.acId;
                deviceInfo.osVersion = DeviceUtil.getOsVersion();
                deviceInfo.screenInfo = DeviceUtil.getScreenInfo(this.activity);
                deviceInfo.networkType = DeviceUtil.getNetworkType(this.activity);
                deviceInfo.macAddress = DeviceUtil.getMacAddress(this.activity);
                loginPayReq.setLoginType(11);
                this.loginState = 3;
            }
        }
        // osType and status are set the same way on every path.
        deviceInfo.osType = "2";
        deviceInfo.status = "0";
        try {
            // sdkVersion and isServiceInstalled depend on whether the running package is the
            // service package. If the lookup throws, sdkVersion stays unset and isServiceInstalled
            // keeps its earlier value.
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
            if ("com.selrovan.pay.mobile.appchinasecservice".equals(packageInfo.packageName)) {
                this.isServiceInstalled = true;
                deviceInfo.sdkVersion = "AndroidService_3.1.40";
            } else {
                this.isServiceInstalled = false;
                deviceInfo.sdkVersion = "AndroidPlug_3.1.40";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.toString();
        }
        loginPayReq.setDeviceInfo(deviceInfo);
        PayManager.getInstance().send(this.activity, loginPayReq, new UpdateCheckCallback(this, submitOnCache, callback));
    }

    /**
     * The confirm button gets the download URL and the callback. Only a non-forced update gets a
     * cancel button, whose listener also receives the response and submitOnCache. A forced update
     * is made non-cancelable, leaving confirm as the only way out.
     */
    static void showUpdateDialog(PaymentSession session, String downloadUrl, String message, boolean forceUpdate, PayCallback2 callback, ConfigVersionResponse response, boolean submitOnCache) {
        AlertDialog.Builder builder = new AlertDialog.Builder(session.activity);
        builder.setTitle(PayResources.getString("selrovan_pay_client_update"));
        builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
        builder.setMessage(message);
        builder.setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new ConfirmDialogClickListener(session, downloadUrl, callback));
        if (!forceUpdate) {
            builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_cancel"), new DialogConfirmClickListener(session, callback, response, submitOnCache));
        } else {
            builder.setCancelable(false);
        }
        builder.create().show();
    }

    static void handleLoginResponse(PaymentSession session, ConfigVersionResponse response, PayCallback2 callback) {
        session.userId = response.userId;
        session.sessionKey = response.sessionKey;
        // The session key is mirrored into PayActivity's static field for code that reads it
        // there.
        PayActivity.sessionKey = session.sessionKey;
        session.payToken = response.payToken;
        session.gameId = response.gameId;
        // When the cache flag is present, the whole default store is cleared and only the flag is
        // written back.
        if ("local_cache_flag".equals(session.cacheStore.getString("local_cache_flag", ""))) {
            session.cacheStore.clear();
            session.cacheStore.putString("local_cache_flag", "local_cache_flag");
        }
        String serverCfgVersion = response.cfgVersion;
        String version = "1.0";
        try {
            version = session.cacheStore.getString("CfgVersion", "1.0");
        } catch (Exception e) {
        }
        session.cfgVersion = version;
        // A config download thread starts only when the server sent a non-empty version that
        // differs from the cached "CfgVersion" (default "1.0"). Example: cached "1.0" and server
        // "1.2" starts the thread; a server value of "" does nothing.
        if (!session.cfgVersion.equals(serverCfgVersion) && !TextUtils.isEmpty(serverCfgVersion)) {
            new ConfigVersionThread(session, response).start();
        }
        // No user id and state other than 2: quick-register with state forced to 1. State 2: go
        // straight to requestSession, with or without a user id. Otherwise (state 1 or 3 with a
        // user id): save the id as user_id, set state 3, then requestSession. Example: a new
        // device (state 1) that receives userId "u1" stores it and moves to state 3.
        if (2 != session.loginState && TextUtils.isEmpty(session.userId)) {
            session.loginState = 1;
            QuickRegisterRequest registerRequest = new QuickRegisterRequest();
            registerRequest.prepareHeader();
            registerRequest.prepareBody();
            PayManager.getInstance().send(session.activity, registerRequest, new QuickRegisterCallback(session, callback));
        } else if (1 != session.loginState && 3 != session.loginState) {
            session.requestSession(callback);
        } else {
            session.userStore.putString("user_id", session.userId);
            session.loginState = 3;
            session.requestSession(callback);
        }
    }

    /**
     * With a saved account, login type 5 is used and the last part of the account string is sent
     * encrypted; "A|B|C" sends C. With no saved account and state 3, type 8 is used and the stored
     * user_id is sent unencrypted. Otherwise the request goes out with neither type nor credential
     * set.
     */
    final void requestSession(PayCallback2 callback) {
        UserInfoRequest sessionRequest = new UserInfoRequest();
        String accountInfo;
        try {
            accountInfo = CardInfoStore.getInstance().getAccountInfo();
        } catch (Exception e) {
            accountInfo = "";
        }
        if (!TextUtils.isEmpty(accountInfo)) {
            String credential;
            if (TextUtils.isEmpty(accountInfo)) {
                credential = null;
            } else {
                String[] split = accountInfo.split("\\|");
                if (2 == split.length) {
                    credential = split[1];
                } else if (3 == split.length) {
                    credential = split[2];
                } else {
                    credential = null;
                }
            }
            sessionRequest.setLoginType(5);
            sessionRequest.setCredential(DesProxy.encrypt(credential, PayActivity.desKey));
        } else if (3 == this.loginState) {
            sessionRequest.setLoginType(8);
            String savedUserId;
            try {
                savedUserId = this.userStore.getString("user_id", "");
            } catch (Exception e2) {
                savedUserId = "";
            }
            sessionRequest.setCredential(savedUserId);
        }
        PayManager.getInstance().send(this.activity, sessionRequest, new UserInfoCallback(this, callback));
    }

    /**
     * Sends the session's cfgVersion, which stays null until handleLoginResponse assigns it.
     */
    static void requestConfig(PaymentSession session) {
        ConfigRequest configRequest = new ConfigRequest();
        configRequest.setCfgVersion(session.cfgVersion);
        PayManager.getInstance().send(session.activity, configRequest, new ConfigCallback(session));
    }

    public final void fetchServerConfig() {
        ServerConfigRequest serverConfigRequest = new ServerConfigRequest();
        PayManager.getInstance().send(this.activity, serverConfigRequest, new PayResultCallbackAdapter(this));
    }

    /**
     * Builds a non-cancelable dialog around a password field. The confirm listener gets the field
     * and the callback; the back listener gets the builder and the callback.
     */
    public final void showPasswordConfirm(PayCallback2 callback) {
        this.activity.getLayoutInflater();
        View contentView = PayResources.getLayoutView(this.activity, "selrovan_pay_confirm_loginpwd");
        EditText editText = (EditText) contentView.findViewById(PayResources.id(this.activity, "id", "et_pwd"));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(PayResources.getString("selrovan_pay_client_title"));
        builder.setIcon(PayResources.getDrawable("selrovan_pay_title_icon"));
        builder.setView(contentView);
        builder.setCancelable(false);
        builder.setPositiveButton(PayResources.getString("selrovan_pay_btn_sure"), new PasswordConfirmClickListener(this, editText, callback));
        builder.setNegativeButton(PayResources.getString("selrovan_pay_btn_back"), new ExitClickListener(this, builder, callback));
        builder.create().show();
    }

    /**
     * A legal key sequence leads straight to submitLogin(callback, true). Otherwise a refresh
     * request is sent with the IMEI, the current key sequence, the key range bounds, the key, its
     * signature and the SDK version string, and KeyUpdateCallback receives the key bundle and
     * callback. On that path submitLogin is not called here. If the package lookup fails, nothing
     * is sent.
     */
    public final void checkKeyValidity(PayCallback2 callback) {
        boolean legal = KeySequenceChecker.isLegal();
        String logText = "key seq is lelagal: " + legal;
        if (!legal) {
            int keySeq = DesProxy.getKeySeq();
            String deviceId = DeviceUtil.getImei(this.activity);
            KeyRange keyRange = DesProxy.getKeyRange();
            int rangeStart = keyRange.getStart();
            int rangeEnd = keyRange.getEnd();
            KeyBundle keyBundle = DesProxy.getKeyBundle();
            String key = keyBundle.getKey();
            String signature = keyBundle.getSignature();
            try {
                PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                String sdkVersion;
                if ("com.selrovan.pay.mobile.appchinasecservice".equals(packageInfo.packageName)) {
                    sdkVersion = "AndroidService_3.1.40";
                } else {
                    // Only clears the flag, unlike submitLogin, which sets it either way.
                    this.isServiceInstalled = false;
                    sdkVersion = "AndroidPlug_3.1.40";
                }
                RefreshSessionRequest keyUpdateRequest = new RefreshSessionRequest(deviceId, keySeq, rangeStart, rangeEnd, key, signature, sdkVersion);
                PayManager.getInstance().send(this.activity, keyUpdateRequest, new KeyUpdateCallback(this, callback, keyBundle));
                return;
            } catch (PackageManager.NameNotFoundException e) {
                toString();
                return;
            }
        }
        submitLogin(callback, true);
    }
}
