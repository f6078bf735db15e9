package com.nortedex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nortedex.dojamodoki.AndroidDojaActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ActivityResultListener;
import unnamed.AppHelper;
import unnamed.AuthSession;
import unnamed.Config;
import unnamed.ConfirmDialogTask;
import unnamed.ControlConfig;
import unnamed.ControlHandler;
import unnamed.DisplaySize;
import unnamed.DojaSystem;
import unnamed.EngineOptions;
import unnamed.ErrorLog;
import unnamed.GameEngine;
import unnamed.GameException;
import unnamed.GameMessages;
import unnamed.GameStringTable;
import unnamed.HttpClient2;
import unnamed.KeyConfig;
import unnamed.LocalResourceStore;
import unnamed.LocaleSettings;
import unnamed.LocalizedStrings;
import unnamed.MessageTable;
import unnamed.MessageTable2;
import unnamed.MessageTable3;
import unnamed.MessageTable4;
import unnamed.ProviderRegistry;
import unnamed.ResultDialogTask;
import unnamed.TokenFetcher;
import unnamed.VersionInfo;
import unnamed.CnProvider;
import unnamed.EnProvider;
import unnamed.JpProvider;
import unnamed.KrProvider;
import unnamed.TwProvider;

public class AndroidBootActivity extends AndroidDojaActivity {

    /** loading Thread. */
    protected Thread workerThread = null;

    /** is boot finish? */
    protected boolean bootFinished = true;

    protected final boolean enabled = true;

    /** is under maintenance? */
    public boolean maintenance = false;

    /** is open browser? */
    public boolean openBrowser = false;

    /** is display title? */
    public boolean displayTitle = true;

    /** game maintenance url. */
    protected String gameMaintenanceUrl = "";

    /** open browser url */
    protected String openBrowserUrl = "";

    /** display title url */
    protected String displayTitleUrl = "";

    private ActivityResultListener resultListener = null;

    /**
     * game reboot check.
     * @return <b>true</b> if the start flag is set
     */
    public boolean isStarted(){
        SharedPreferences pref = getSharedPreferences("pref", 0);
        boolean check = pref.getBoolean("isStart", false);
        return check;
    }

    /**
     * sets the game start flag.
     */
    public void markStarted(){
        SharedPreferences pref = getSharedPreferences("pref", 0);
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean("isStart", true);
        ed.commit();
    }

    /**
     * sets the ad provider of the country going.
     */
    public void configureAds() {
        ProviderRegistry.configure(this);
    }

    /**
     * Account ID is saved.
     * @param pref SP
     * @param id account ID
     */
    public void saveAccountId(SharedPreferences pref, String id) {
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("galneniaId", id);
        ed.commit();
    }

    /**
     * Account ID is read out.
     * @param pref SP
     * @return account ID
     */
    public String getAccountId(SharedPreferences pref){
        String accountId = pref.getString("galneniaId", null);
        return accountId;
    }

    /**
     * Token is saved.
     * @param pref SP
     * @param token Token
     */
    public void saveToken(SharedPreferences pref, String token) {
        SharedPreferences.Editor ed = pref.edit();
        ed.putString("token", token);
        ed.commit();
    }

    /**
     * Token is read out.
     * @param pref SP
     * @return Token
     */
    public String getToken(SharedPreferences pref){
        String token = pref.getString("token", null);
        return token;
    }

    /** Stores the account ID and token as system properties and in the auth session. */
    public void setAuthCredentials(String aid, String token) {
        System.setProperty("galnenia.id", aid);
        System.setProperty("galnenia.authToken", token);
        AuthSession.x = aid;
        AuthSession.y = token;
    }

    /**
     * Obtains the token and the account ID (fetching and saving the ID if none is stored)
     * and stores both as credentials.
     */
    public void authenticate(boolean ignored) {
        String token = obtainToken();
        SharedPreferences pref = getSharedPreferences("pref", 0);
        String accountId = getAccountId(pref);
        System.out.println("Publisher ID on the preference：" + accountId);
        TelephonyManager tm = (TelephonyManager) getSystemService("phone");
        System.out.println("SIMの状態" + tm.getSimState());
        String code = "";
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            code = tm.getSimCountryIso();
            System.out.println("国情報：" + code);
        }
        if (accountId == null || accountId.toString().length() < 1) {
            System.out.println("PublisherIDないので取得");
            while (true) {
                try {
                    accountId = new String(HttpClient2.get(buildGetAsoidUrl(token)));
                    System.out.println("id:" + accountId);
                    if (LocaleSettings.getLanguageCode().equals("en")) {
                        System.out.println("Connected country：U.S.");
                        byte[] bytes = ("aid=" + accountId + "&country=" + code).getBytes();
                        System.out.println("byte:" + bytes.toString());
                        HttpClient2.request("http://api.publisher.example/registCountry", bytes);
                        System.out.println("id:" + accountId);
                    }
                } catch (Exception e) {
                    runDialogLoop();
                    continue;
                }
                saveAccountId(pref, accountId);
                System.out.println("saveId");
                break;
            }
        }
        setAuthCredentials(accountId, token);
    }

    /**
     * Loads the account name (picking and saving it on first use), checks the saved token
     * and fetches a new one if it is missing or invalid.
     * @return token
     */
    protected String obtainToken() {
        boolean ok = false;
        byte[] buf;
        try {
            buf = LocalResourceStore.loadFile("googleid.dat");
        } catch (Exception e) {
            e.printStackTrace();
            buf = null;
        }
        String accounts;
        if (buf != null) {
            accounts = new String(buf);
        } else {
            accounts = null;
        }
        if (accounts == null) {
            accounts = AppHelper.pickAccountName();
            byte[] bytes = accounts.getBytes();
            try {
                LocalResourceStore.saveFile("googleid.dat", bytes, 0, bytes.length);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("accounts=" + accounts);
        SharedPreferences pref = getSharedPreferences("pref", 0);
        String token = getToken(pref);
        System.out.println("Token on the preference:" + (token != null));
        if (token != null) {
            while (true) {
                try {
                    String response = new String(HttpClient2.get("http://api.publisher.example/checkAuth?at=" + token));
                    System.out.println("Effective state of Publisher token：" + response);
                    ok = response.equals("true");
                    break;
                } catch (Exception e) {
                    runDialogLoop();
                }
            }
        }
        if (!ok) {
            while (true) {
                try {
                    System.out.println("Token:" + (token != null));
                    token = TokenFetcher.fetch(this, accounts);
                    System.out.println("Token on:" + (token != null));
                } catch (Exception e) {
                    runDialogLoop();
                    continue;
                }
                if (token != null) {
                    saveToken(pref, token);
                    System.out.println("saveToken");
                    break;
                }
                runDialogLoop();
            }
        }
        if (token == null) {
            ErrorLog.logMessage(LocalizedStrings.getString(15));
            GameEngine.instance.exitApp();
        }
        return token;
    }

    /**
    *  imeiのCheck bit
    * @return imei
    */
   protected String getImeiSum() {
       String ret = System.getProperty("galnenia.user.imeisum","");
       return ret.length() > 0 ? System.getProperty("galnenia.user.imeisum","") : null;
   }

    /**
    * @param at access token to be sent
    * @return URL for fetching the account ID
    */
    protected String buildGetAsoidUrl(final String at){
        return "https://api.publisher.example/getAsoid?at=" + at + "&imei=" + getImeiSum();
    }

    /**
    * game verify. Repeats the server checks, refreshing the token and showing the
    * dialog loop, until all of them succeed.
    * @param accountId account ID
    * @param token token
    */
    public void verifyAccount(String accountId, String token) {
      System.out.println("Way");
      int retries = 0;
      while (!checkMaintenance("android") || !checkOpenBrowser("android", accountId, token)
              || !checkDisplayTitle("android", accountId, token)) {
          token = obtainToken();
          saveToken(getSharedPreferences("pref", 0), token);
          runDialogLoop();
          retries++;
      }
    }

    /**
     * check game maintenance.
     * @param platformCode must send "android"
     * @return <b>true</b> ok&nbsp;&nbsp;<b>false</b> ng
     */
    private boolean checkMaintenance(String platformCode) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("platform_code", platformCode));
        String retStr = postForm(gameMaintenanceUrl, params);
        System.out.println("test-" + retStr);
        HashMap<String, String> res = parseResponse(retStr);
        try {
            if (res == null) {
                DojaSystem.showInfo(LocalizedStrings.getString(16));
                return false;
            }
            if (res.get("is_game_maintenance").equals("true")) {
                Config.instance.maintenance = true;
            } else {
                Config.instance.maintenance = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.logError(LocalizedStrings.getString(6), e);
            return false;
        }
        return true;
    }

    /**
     * check open browser.
     * @param platformCode must send "android"
     * @param accountId account ID
     * @param token token
     * @return <b>true</b> ok&nbsp;&nbsp;<b>false</b> ng
     */
    private boolean checkOpenBrowser(String platformCode, String accountId, String token) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("platform_code", platformCode));
        params.add(new BasicNameValuePair("galnenia_id", accountId));
        params.add(new BasicNameValuePair("galnenia_token", token));
        String retStr = postForm(openBrowserUrl, params);
        HashMap<String, String> res = parseResponse(retStr);
        try {
            if (res == null || res.isEmpty()) {
                DojaSystem.showInfo(LocalizedStrings.getString(16));
                return false;
            }
            if (res.get("is_open_browser").equals("true")) {
                openBrowser = true;
            } else {
                openBrowser = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.logError(LocalizedStrings.getString(6), e);
            return false;
        }
        return true;
    }

    /**
     * check display title.
     * @param platform_code must be sent "android"
     * @param accountId account ID
     * @param token token
     * @return <b>true</b> ok&nbsp;&nbsp;<b>false</b> ng
     */
    private boolean checkDisplayTitle(String platform_code, String accountId, String token) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("platform_code", platform_code));
        params.add(new BasicNameValuePair("galnenia_id", accountId));
        params.add(new BasicNameValuePair("galnenia_token", token));
        String retStr = postForm(displayTitleUrl, params);
        HashMap<String, String> res = parseResponse(retStr);
        System.out.println("res" + retStr);
        try {
            if (res == null) {
                DojaSystem.showInfo(LocalizedStrings.getString(16));
                return false;
            }
            if (res.get("is_display_title").equals("false")) {
                displayTitle = false;
            } else {
                displayTitle = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLog.logError(LocalizedStrings.getString(6), e);
            return false;
        }
        return true;
    }

    /**
     * parses a flat JSON response into key/value pairs.
     * @param response response text
     * @return map, or <b>null</b> if the response is null or holds no '{'
     */
    protected HashMap<String, String> parseResponse(String response) {
        HashMap<String, String> res = null;
        if (response != null) {
            int start = response.indexOf('{');
            if (start >= 0) {
                String body = response.substring(start);
                res = new HashMap<String, String>();
                String[] tokens = Pattern.compile("[{}\t\r\n:,\" ]").split(body);
                String key = new String();
                new String();
                boolean expectValue = false;
                for (int i = 0; i < tokens.length; i++) {
                    if (tokens[i].length() > 0) {
                        if (!expectValue) {
                            key = tokens[i];
                            expectValue = true;
                        } else {
                            res.put(key, tokens[i]);
                            expectValue = false;
                        }
                    }
                }
            }
        }
        return res;
    }

    /**
     * get URL of game server
     * @param rev server number
     * @return game server URL
     */
    protected String getGameServerUrl(int rev){
    	if(LocaleSettings.getLanguageCode().equals("en")){
            return "http://ugs1.gamesite.example/PZgfCdbKBcVy8DAgTnw6/";
    	}
    	else{
    		return rev > 0 ? "http://gs2.gamesite.example/PZgfCdbKBcVy8DAgTnw6/" : "http://gs1.gamesite.example/PZgfCdbKBcVy8DAgTnw6/";
    	}
    }

    /**
     * 宣伝サイトのurlを返します。
     * @param revision platform revision
     * @param index language index
     * @return url
     */
    protected String getPromotionUrl(int revision, int index){
        if(revision == 2){
            return new String[]{
                    "http://android.gamesite.example/?from=googleplay",
                    "http://android.ue.gamesite.example/?from=googleplay",
                    "http://news.d.cn/netgame/20121011/news_79807.html",
                    "",
                    ""
            }[index];
        }
        return new String[]{
                "http://android.gamesite.example/?from=portal",
                "http://android.ue.gamesite.example/?from=portal",
                "http://news.d.cn/netgame/20121011/news_79807.html",
                "",
                ""
        }[index];
    }

    /**
     * POST request.
     * @param urlStr request url
     * @param params parameter
     * @return response, or <b>null</b> on failure
     */
    protected String postForm(String urlStr, List<NameValuePair> params) {
        String response = null;
        DefaultHttpClient c = new DefaultHttpClient();
        try {
            HttpPost http = new HttpPost(urlStr);
            http.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse res = c.execute(http);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            res.getEntity().writeTo(bos);
            response = bos.toString();
        } catch (UnknownHostException e) {
        } catch (Exception e) {
        } finally {
            c.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * initialize.<br>
     * - EngineOptions object is created.<br>
     * - PlatformType and Country are acquired from the manifest meta-data and system setup is performed.<br>
     * - Language Code and version code are acquired.<br>
     * - the engine is initialized.
     * @throws PackageManager.NameNotFoundException 
     * @throws IOException 
     */
   protected void initialize() throws PackageManager.NameNotFoundException, IOException{
        final EngineOptions options = new EngineOptions();

        // set to compact mode
        options.compactMode = true;
        // disable strict mode
        options.strictMode = false;
        // set viewport
        options.viewport = (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE ? 
                new int[]{ 240, 320 } : new int[]{ 0, 240 });
        options.defaultIds = new int[] { 1984, 64, 32, 400 };
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            DojaSystem.platform = info.metaData.getString("PLATFORM_TYPE");
            DojaSystem.country = info.metaData.getString("COUNTRY");
            DojaSystem.launched =  info.metaData.getBoolean("DEBUGMODE");
            System.out.println("metaData:"+DojaSystem.platform);
            System.out.println("debamo："+DojaSystem.launched);
        } catch (final PackageManager.NameNotFoundException e) {
        }
        String languages[]=LocaleSettings.getSupportedLanguages();
        for(int i=0;i<languages.length;i++){
            if(DojaSystem.country.equals(languages[i])){
                LocaleSettings.setLanguageCode(DojaSystem.country);
                LocaleSettings.setLanguageIndex(i);
                break;
            }
        }
        VersionInfo.setMode(2);
        this.setPlatformType();
        PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 1);
        VersionInfo.setVersion(info.versionName);
        this.setupCountryServices();
        DojaSystem.forceSafeGraphics = true;
        DojaSystem.init(options, this);
        GameEngine.instance.setHighQuality(true);
   }

   /**
    * set result listener.
    * @param resultListener Listener
    */
   public void setResultListener(ActivityResultListener resultListener) {
       this.resultListener = resultListener;
   }

   /** registers the message table and provider for the current language */
   protected void setupCountryServices() {
       if (LocaleSettings.getLanguageCode().equals("jp")) {
           // Japanese language pack
           MessageTable.setMessages(new MessageTable3());
           ProviderRegistry.register(new JpProvider());
       } else if (LocaleSettings.getLanguageCode().equals("en")) {
           // English language pack
           MessageTable.setMessages(new MessageTable2());
           ProviderRegistry.register(new EnProvider());
       } else if (LocaleSettings.getLanguageCode().equals("cn")) {
           // Chinese language pack
           MessageTable.setMessages(new GameStringTable());
           ProviderRegistry.register(new CnProvider());
       } else if (LocaleSettings.getLanguageCode().equals("kr")) {
           // Korean language pack
           MessageTable.setMessages(new GameMessages());
           ProviderRegistry.register(new KrProvider());
       } else if (LocaleSettings.getLanguageCode().equals("tw")) {
           // Traditional Chinese language pack
           MessageTable.setMessages(new MessageTable4());
           ProviderRegistry.register(new TwProvider());
       }
   }

   /**
    * loads the game resources.
    * @throws IOException 
    * @throws GameException 
    */
   public void loadGameResources() throws IOException, GameException {
       setupScreen();
       ((DojaSystem) GameEngine.instance).setUrl(getMarketUrl());
       ((DojaSystem) GameEngine.instance).loadResource(getResources().getIdentifier(!GameEngine.instance.isHighQuality() ? "res_sr" 
               : ("res_" + LocaleSettings.getLanguageCode()), "raw", getPackageName()));
  }

   /**
    * downloads the net db file into the local cache, retrying after the dialog loop
    * and switching to the second server after the first failure.
    */
   public void downloadNetDb() {
       int rev = 0;
       while (true) {
           try {
               System.setProperty("galnenia.system.ultradl", "1");
               LocalResourceStore.initialize(getGameServerUrl(rev) + "dlPath.php?path=gumma/netres2/",
                       getFilesDir().getPath() + "/local_cache/", "net_db_ex.csv");
               return;
           } catch (Exception e) {
               runDialogLoop();
               if (rev < 1) {
                   rev++;
               }
           }
       }
   }

   /**
     * Shows the result dialog and, on request, the confirm dialog on the UI thread,
     * waiting for each, until the dialog type becomes 2.
     */
    public void runDialogLoop() {
        int[] dialogType = new int[]{ 0 };
        for (;;) {
            try{
                if (dialogType[0] == 0) {
                    CountDownLatch latch = new CountDownLatch(1);
                    DojaSystem.runOnUiThreadAndWait(new ResultDialogTask(this, this, dialogType, latch));
                    latch.await();
                } else if (dialogType[0] == 1) {
                    CountDownLatch latch = new CountDownLatch(1);
                    DojaSystem.runOnUiThreadAndWait(new ConfirmDialogTask(this, this, latch, dialogType));
                    latch.await();
                } else if (dialogType[0] == 2) {
                    break;
                }
            }catch (final InterruptedException e) {
            }
        }
    }

   /** プラットフォームの種類をセット */
   protected void setPlatformType() {
       if(DojaSystem.platform.equals("galnenia")){
           VersionInfo.setRevision(1);
       }else if(DojaSystem.platform.equals("googlePlay")){
           VersionInfo.setRevision(2);
       }
   }

    /**
     * set screen orientation and viewport.
     */
    //画面制御
    protected void setupScreen() {
        int orientation;
        if (!DojaSystem.launched) {
            orientation = getLocaleFlag();
            if (orientation != -1) {
                AppHelper.applyOrientation(this, orientation);
            } else {
                AppHelper.chooseOrientation(this);
            }
        }
        int height = (((DojaSystem) GameEngine.instance).isDualMode() ? 240 : 320);
        GameEngine.instance.viewport = new int[]{ GameEngine.instance.applyZoom(height == 240 ? 0 : 240),
                                                  GameEngine.instance.applyZoom(height) };
        ((DisplaySize) GameEngine.instance.renderState).updateSize();
    }

    /**
     * get the orientation flag of the language.
     * @return flag, or -1 if none
     */
   protected int getLocaleFlag(){
       if(LocaleSettings.getLanguageCode().equals("en")){
           return 1;
       }
       return -1;
   }

    public String getPlatformUrl(){
    	return this.getPromotionUrl(VersionInfo.getRevision(), LocaleSettings.getLanguageIndex());
    }

    /** gets market URL */
    protected String getMarketUrl() {
        if(LocaleSettings.getLanguageCode().equals("en")){
            return "market://details?id=com.galnenia.celes_alpha_en";
        }
        return "market://details?id=com.galnenia.celes_gp";
    }

    /**
     * root check.
     * @return <b>true</b> root&nbsp;&nbsp;<b>false</b> not root.
     */
    //ROOTチェック
    protected boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        try {
            Process p = Runtime.getRuntime().exec("su -c");
            if (p != null) {
                p.destroy();
                return true;
            }
        } catch (final Exception e) {
        }
        return isPackageInstalled("com.noshufou.android.su");
    }

    /**
     * package check.
     * @param packageName package name
     * @return <b>true</b> installed&nbsp;&nbsp;<b>false</b> not installed.
     */
    protected boolean isPackageInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (final android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Cih game chk.
     * @return <b>true</b> have app&nbsp;&nbsp;<b>false</b> dont have app.
     */
    protected boolean hasCloneApp() {
        String[] packageNames = new String[]{
            "com.cih.game_cih",
            "com.cih.gamecih2"
        };
        for ( String packageName : packageNames ) {
            if (isPackageInstalled(packageName)) {
                return true;
            }
        }
        return false;
    }

    //ROOT＆クローンチェック
    public void checkRootAndCloneApps() {
        if (isRooted()) { ErrorLog.report(0x80010001); GameEngine.instance.exitApp(); }
        if (hasCloneApp()) { ErrorLog.report(0x80010002); GameEngine.instance.exitApp(); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultListener != null) {
            resultListener.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /** sets up the control configuration, including the Xperia Play flag from the system property */
    public void setupControls() {
        ControlConfig.enabled = true;
        if (!((DojaSystem) GameEngine.instance).isDualMode()) {
            ControlConfig.singleScreen = true;
        }
        ControlConfig.setHandler(new ControlHandler());
        String property = System.getProperty("dojamodoki.isXPediaPlay");
        if (property != null) {
            KeyConfig.setXperiaPlay(property.equals("true"));
        }
    }


}
