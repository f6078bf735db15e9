/*
 * First step of SdkFacade.buyProduct: receives the currency balance and, unless the caller's
 * callback is cancelled, stores the account and balance in UserManager. It then picks the payment
 * path: a CUSTOM currency type goes to SdkFacade.pay and any other type to payWithInfo. A failed
 * fetch reports -24001.
 */
package unnamed;

import android.content.Context;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdVirtualCurrency;

final class VirtualCurrencyCallback extends ResultCallback {

    final SdkFacade manager;
    final ResultCallback nextCallback;
    /**
     * buyProduct's productId, passed on as the first argument of pay or payWithInfo.
     */
    final int requestCode;
    final NdBaseProductInfo productInfo;
    /**
     * buyProduct's amount, passed on as the amount argument.
     */
    final int payType;
    final Context context;

    VirtualCurrencyCallback( SdkFacade manager, ResultCallback nextCallback, int requestCode, NdBaseProductInfo productInfo, int payType, Context context ) {
        this.manager = manager;
        this.nextCallback = nextCallback;
        this.requestCode = requestCode;
        this.productInfo = productInfo;
        this.payType = payType;
        this.context = context;
    }

    public void onCurrencyInfo( int result, CurrencyBalance data ) {
        if( nextCallback == null || !nextCallback.isCancelled() ) {
            if( result == 0 && data != null ) {
                UserManager userManager = UserManager.getInstance();
                userManager.setAccount( AccountManager2.getInstance().k() );
                userManager.setCurrencyBalance( data );

                if( data.getCurrency().c() == NdVirtualCurrency.NdVirtualCurrencyType.CUSTOM ) {
                    manager.pay( requestCode, productInfo, payType, context, nextCallback );

                } else {
                    manager.payWithInfo( requestCode, productInfo, payType, context, nextCallback );
                }

            } else {
                // The fetch result code is also used as the hint id, so it is shown only when
                // positive, through the callback-aware error display.
                SdkFacade.notifyPayResult( context, nextCallback, -24001, null, result, true );
            }
        }
    }

    @Override
    public void onResult( int resultCode, Object result ) {
        onCurrencyInfo( resultCode, ( CurrencyBalance ) result );
    }
}
