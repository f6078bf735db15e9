/*
 * Negative-button handler of VirtualPayCallback's insufficient-balance dialog; it reports -18004
 * with the pay result, the same outcome as cancelling the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.nd.commplatform.entry.NdVirtualPayResult;

final class PayRetryClickListener2 implements DialogInterface.OnClickListener {

    final VirtualPayCallback owner;
    final NdVirtualPayResult payResult;

    PayRetryClickListener2( VirtualPayCallback owner, NdVirtualPayResult payResult ) {
        this.owner = owner;
        this.payResult = payResult;
    }

    @Override
    public void onClick( DialogInterface dialog, int which ) {
        // The silent flag has no effect here, since hint 0 shows nothing.
        SdkFacade.notifyPayResult( owner.context, owner.nextCallback, -18004, payResult, 0, false );
    }
}
