/*
 * Handles the result of the saved-account login started by SdkFacade.login. Success records
 * statistics and has ConfirmHelper run PostLoginAction. Codes -104 and -114 clear the saved
 * session and login state, then reopen the login UI with the original arguments. Any other code
 * goes to ResultReporter.
 */
package unnamed;

import android.content.Context;

final class SessionCallback extends ResultCallback {

    final SdkFacade manager;
    final Context context;
    /**
     * Holds login's handleOtherEvent flag, passed back to dispatchLogin on the retry path.
     */
    final boolean keepSession;
    /**
     * Holds login's custominfo, which is null or empty on this path, because non-empty values
     * return before this callback is built.
     */
    final String userName;

    SessionCallback( SdkFacade manager, Context context, boolean keepSession, String userName ) {
        this.manager = manager;
        this.context = context;
        this.keepSession = keepSession;
        this.userName = userName;
    }

    @Override
    public void onResult( int result, Object data ) {
        if( result == 0 ) {
            StatisticsReporter.report( 1, 0 );
            ConfirmHelper.confirm( context, new PostLoginAction( this, result ) );

        } else if( result == -104 || result == -114 ) {
            AccountManager2.getInstance().clearSession( context, true );
            StatisticsReporter.flush();
            AccountManager2.getInstance().clearLoginState();
            StatisticsReporter.report( 1, -12 );
            EventDispatcher.dispatchLogin( context, keepSession, userName );

        } else {
            ResultReporter.reportResult( result );
        }
    }
}
