/*
 * Runs the login handshake and then settles the account credentials. startLogin installs a
 * LoginResultHandler as the activity-result listener and sends app info on the UI thread. It then
 * repeatedly posts PromptChannelTask and blocks on a fresh latch until release() counts it down,
 * looping while state is not 1 or an exception occurs. Afterwards it removes the listener and
 * calls verifyToken, which checks the saved token with the server or registers the stored ticket,
 * retrying failed fetches after a dialog loop. Finally the id and ticket go to the activity.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.nortedex.app.AndroidBootActivity;

import java.util.concurrent.CountDownLatch;

public class LoginSession {
    final AndroidBootActivity activity;
    /**
     * Non-null only while startLogin is waiting; release() must be called within that window.
     */
    CountDownLatch latch;
    /**
     * Starts at 1, so one release() with no setState call ends the wait loop.
     */
    private int state;
    /**
     * Starts as the default channel and is replaced by the PROMPT_CHANNEL value in
     * sendPromptChannel. It goes into every certification URL and into the x-prompt-channel-id
     * property.
     */
    private int prtchid;
    private boolean flag;

    public LoginSession(final AndroidBootActivity activity) {
        super();
        this.state = 1;
        this.prtchid = GameConstants.defaultChannelId;
        this.flag = false;
        this.activity = activity;
    }

    private String tokenParam(final String s) {
        return "token=" + s;
    }

    private String buildRegisterUrl(final String s) {
        return this.baseUrl() + "/registerToken?" + this.titleCodeParam() + "&" + this.prtchidParam() + "&"
                + this.tokenParam(s);
    }

    private String baseUrl() {
        return "http://certification.example";
    }

    private String buildCheckAuthUrl(final String s) {
        return this.baseUrl() + "/checkAuth?" + this.titleCodeParam() + "&" + this.prtchidParam() + "&"
                + this.tokenParam(s);
    }

    private String titleCodeParam() {
        String s = "";
        // gameSeq 1 gives title_code=clar, 2 gives title_code=iruna, and any other value leaves
        // the parameter value empty.
        switch (GameConstants.gameSeq) {
            case 1: {
                s = "clar";
                break;
            }
            case 2: {
                s = "iruna";
                break;
            }
        }
        return "title_code=" + s;
    }

    private String prtchidParam() {
        return "prtchid=" + this.prtchid;
    }

    private void verifyToken() {
        final SharedPreferences prefs = this.activity.getSharedPreferences("pref", 0);
        String galneniaId = this.activity.getAccountId(prefs);
        final SharedPreferences prefs2 = this.activity.getSharedPreferences("pref", 0);
        final String token = this.activity.getToken(prefs2);
        String ticket = this.loadTicket();
        boolean bool = false;
        // 保存済みトークンがチケットと一致すれば認証済みか確認する
        if (token != null && token.equals(ticket)) {
            // Only a saved token equal to the stored ticket is checked. The loop repeats after
            // each failed fetch, and a body of exactly true marks the session as authenticated.
            while (true) {
                try {
                    final String buildCheckAuthUrl = this.buildCheckAuthUrl(token);
                    final byte[] fetch = HttpClient2.get(buildCheckAuthUrl);
                    final String str = new String(fetch);
                    bool = str.equals("true");
                    break;
                } catch (Exception ex) {
                    this.activity.runDialogLoop();
                }
            }
        }
        // Reached when the token was missing, differed from the ticket or was rejected. The ticket
        // is registered until a fetch succeeds, and the response body becomes the account id. A
        // null ticket is concatenated as the text null.
        if (!bool) {
            while (true) {
                try {
                    final String registerUrl = this.buildRegisterUrl(ticket);
                    final byte[] fetch2 = HttpClient2.get(registerUrl);
                    galneniaId = new String(fetch2);
                } catch (Exception ex2) {
                    this.activity.runDialogLoop();
                    continue;
                }
                // Saved only after a successful fetch, so a failed fetch never overwrites the
                // stored id or token.
                this.activity.saveAccountId(prefs, galneniaId);
                this.activity.saveToken(prefs2, ticket);
                break;
            }
        } else {
            ticket = token;
        }
        this.activity.setAuthCredentials(galneniaId, ticket);
        System.setProperty("x-prompt-channel-id", Integer.toString(this.prtchid));
    }

    private void sendAppInfo() {
        Runnable r = new AppInfoSender(this);
        DojaSystem.runOnUiThreadAndWait(r);
    }

    public void startLogin() {
        ActivityResultListener listener = new LoginResultHandler(this);
        this.activity.setResultListener(listener);
        this.sendAppInfo();
        while (true) {
            try {
                // A new latch is created for each attempt, because a counted-down latch cannot be
                // reused.
                this.latch = new CountDownLatch(1);
                Runnable r = new PromptChannelTask(this);
                DojaSystem.runOnUiThreadAndWait(r);
                this.latch.await();
                this.latch = null;
                if (this.state != 1) {
                    continue;
                }
            } catch (Exception ex) {
                ex.getStackTrace();
                continue;
            }
            break;
        }
        this.activity.setResultListener((ActivityResultListener) null);
        this.verifyToken();
    }

    protected void setState(final int state) {
        this.state = state;
    }

    protected void saveTicket(final String s) {
        final SharedPreferences.Editor edit = this.activity.getSharedPreferences("pref", 0).edit();
        edit.putString("ticket", s);
        edit.commit();
    }

    protected void setFlag(final boolean flag) {
        this.flag = flag;
    }

    protected String loadTicket() {
        return this.activity.getSharedPreferences("pref", 0).getString("ticket", (String) null);
    }

    protected void saveYouyouId(final String s) {
        final SharedPreferences.Editor edit = this.activity.getSharedPreferences("pref", 0).edit();
        edit.putString("youyouId", s);
        edit.commit();
    }

    protected void sendPromptChannel() {
        final String property = PropertyUtil.getProperty("PROMPT_CHANNEL");
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        final String appInfoXml = "<appInfo>"
                + "<action>action_login_view</action>"
                + "<cpId>" + GameConstants.cpId
                + "</cpId><gameSeq>" + GameConstants.gameSeq
                + "</gameSeq><promptChannel>" + property
                + "</promptChannel>"
                + "<secretKey>YOUR_SECRET_KEY</secretKey></appInfo>";
        final PlatformDispatcher instance = PlatformDispatcher
                .getInstance();
        instance.execute(appInfoXml, this.activity,
                intent);
        // Parsed after the dispatch; a property that is not an integer throws here and leaves
        // prtchid unchanged.
        this.prtchid = Integer.parseInt(property);
    }

    protected void release() {
        this.latch.countDown();
    }
}
