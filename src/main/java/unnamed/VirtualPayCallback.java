/*
 * Handles the reply to SdkFacade.pay. When data.c() is 11, it opens a recharge dialog whose
 * positive button goes to recharge and whose negative button or cancel reports -18004. Other
 * failures report -18003, with the server message when one is present.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class VirtualPayCallback extends ResultCallback {

    final SdkFacade manager;
    final Context context;
    final ResultCallback nextCallback;
    /**
     * Holds pay's productId; RechargeDialogClickListener stores a pending payment only when it is
     * non-negative.
     */
    final int requestCode;

    VirtualPayCallback( SdkFacade manager, Context context, ResultCallback nextCallback, int requestCode ) {
        this.manager = manager;
        this.context = context;
        this.nextCallback = nextCallback;
        this.requestCode = requestCode;
    }

    public void onPayResult( int result, NdVirtualPayResult data ) {
        // The success branch does not check cancellation first, so the paySuccess toast shows even
        // when the caller's callback is cancelled; notifyPayResult still skips that callback.
        if( result == 0 && data != null && data.c() == 0 ) {
            SdkFacade.notifyPayResult( context, nextCallback, result, data, StringRes.paySuccess, false );

        } else if( nextCallback == null || !nextCallback.isCancelled() ) {
            if( result == 0 && data != null && data.c() == 11 ) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder( context );
                builder.setTitle( StringRes.rechargeTitle );
                builder.setMessage( StringRes.rechargeMessage );
                builder.setPositiveButton( StringRes.rechargeButton, new RechargeDialogClickListener( this ) );
                builder.setNegativeButton( StringRes.cancelButton, new PayRetryClickListener2( this, data ) );
                builder.setOnCancelListener( new PayRetryCancelListener( this, data ) );

                AlertDialog dialog = builder.show();
                // Tapping outside does not dismiss the dialog, but the back key can still cancel
                // it, which runs PayRetryCancelListener.
                dialog.setCanceledOnTouchOutside( false );

            } else {
                // A server message is toasted directly with hint 0; without one, the payFailed
                // string is shown.
                if( data != null && !TextUtils.isEmpty( data.b() ) ) {
                    ErrorToaster.toast( context, data.b() );
                    SdkFacade.notifyPayResult( context, nextCallback, -18003, data, 0, false );

                } else {
                    SdkFacade.notifyPayResult( context, nextCallback, -18003, data, StringRes.payFailed, false );
                }
            }
        }
    }

    @Override
    public void onResult(int resultCode, Object result) {
        onPayResult(resultCode, (NdVirtualPayResult) result );
    }
}
