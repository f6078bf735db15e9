/*
 * Runs when VirtualPayCallback's insufficient-balance dialog is cancelled and reports -18004 with
 * the pay result to the owner's next callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayRetryCancelListener implements DialogInterface.OnCancelListener {

    final VirtualPayCallback owner;
    final NdVirtualPayResult payResult;

    PayRetryCancelListener( VirtualPayCallback owner, NdVirtualPayResult payResult ) {
        this.owner = owner;
        this.payResult = payResult;
    }

    @Override
    public void onCancel( DialogInterface dialog ) {
        // Hint 0 means notifyPayResult shows no message.
        SdkFacade.notifyPayResult( owner.context, owner.nextCallback, -18004, payResult, 0, false );
    }
}
