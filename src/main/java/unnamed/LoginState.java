package unnamed;

import android.content.Context;

/**
 * The platform as the game's channel code drives it: initialising it (with the app's id and key),
 * logging in and out, the user centre and orders. Counts the successful initialisations; a
 * channel that set status 1 has the user restart the game to switch accounts.
 */
public final class LoginState {
    private static final LoginState INSTANCE = new LoginState();
    private int initialised;
    private int status;

    private LoginState() {
    }

    public static LoginState getInstance() {
        return INSTANCE;
    }

    /** Initialises the platform with the context, app id (code) and app key (message); 0 when done. */
    public synchronized int register(int timeout, ContextParams params) {
        int r = SdkFacade.getInstance().init(timeout, params);
        if (r == 0) {
            initialised++;
        }
        return r;
    }

    /** How many times the platform was initialised. */
    public synchronized int count() {
        return initialised;
    }

    public synchronized void clearStatus(int status) {
        this.status = status;
    }

    /** Whether switching accounts restarts the game. */
    public synchronized boolean isRestartRequired() {
        return status == 1;
    }

    public void login(Context context, LoginResultListener listener) {
        SdkFacade.getInstance().login(context, false, null, listener);
    }

    public void logout(int type, Context context) {
        SdkFacade.getInstance().logout(type, context);
    }

    /** Opens the control centre's home page for a logged-in user. */
    public int enterUserCenter(int flag, Context context) {
        if (!SdkFacade.getInstance().isLoggedIn()) {
            return -11;
        }
        EventDispatcher.dispatch(context, 0, -1, null);
        return 0;
    }

    public int submitPayment(String orderSerial, int amount, String goodsName, Context context) {
        return SdkFacade.getInstance().submitOrder(orderSerial, amount, goodsName, context);
    }

    /** The logged-in account's name. */
    public String getUsername() {
        return AccountManager2.getInstance().k();
    }

    /** The logged-in account's password. */
    public String getPassword() {
        return AccountManager2.getInstance().getPassword();
    }
}
