/*
 * Positive-button handler of VirtualPayCallback's insufficient-balance dialog. It records
 * statistics and dispatches event 1121, and stores a pending payment without buy info when the
 * owner's request code is non-negative.
 */
package unnamed;

import android.content.DialogInterface;

final class RechargeDialogClickListener implements DialogInterface.OnClickListener {

    final VirtualPayCallback owner;

    RechargeDialogClickListener( VirtualPayCallback owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        StatisticsReporter.reportCallback( owner.nextCallback );

        StatisticsReporter.report( 2, -24003 );

        // For a non-negative code, the payAfterRecharge extra is removed from the current intent,
        // if one exists, before dispatching in-process. Otherwise the event is dispatched with the
        // owner's context and -1.
        if( owner.requestCode >= 0 ) {
            PendingPaymentManager.setPendingPayment( owner.requestCode, null );
            if( EventDispatcher.getCurrentIntent() != null ) {
                EventDispatcher.getCurrentIntent().removeExtra( "SNSBalanceNoEnoughView_payAfterRecharge" );
            }

            EventDispatcher.dispatch( 1121, null );

        } else {
            EventDispatcher.dispatch( owner.context, -1, 1121, null );
        }
    }
}
