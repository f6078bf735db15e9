package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;

import java.io.IOException;

/**
 * Gets sign-in tokens from the device's Google accounts (the account manager).
 */
public class TokenFetcher {
    /** The token type of the publisher's sign-in. */
    static final String PUBLISHER = "galnenia";

    /** The publisher's token for the account of that name, or null when there is none. */
    public static String fetch(Activity activity, String accountName)
            throws AuthenticatorException, OperationCanceledException, IOException {
        for (Account a : AccountManager.get(activity).getAccountsByType("com.google")) {
            if (a.name.equals(accountName)) {
                return AccountManager.get(activity).blockingGetAuthToken(a, PUBLISHER, true);
            }
        }
        return null;
    }

    /** The token of the type for the first Google account, or null. */
    public static String fetchToken(Activity activity, String tokenType)
            throws AuthenticatorException, OperationCanceledException, IOException {
        return fetchToken(activity, tokenType, true);
    }

    /** As fetchToken; notify: let the account manager ask the player when it must. */
    public static String fetchToken(Activity activity, String tokenType, boolean notify)
            throws AuthenticatorException, OperationCanceledException, IOException {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.google");
        if (accounts.length == 0) return null;
        return AccountManager.get(activity).blockingGetAuthToken(accounts[0], tokenType, notify);
    }
}
