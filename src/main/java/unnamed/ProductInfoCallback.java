/*
 * Second step of the coin purchase: receives product details requested by
 * SdkFacade.fetchProductInfoThenPay. Unless the caller's callback is cancelled, it starts the
 * purchase with a BuyInfoCallback that reads this object's fields. A failed query reports -24002
 * with the productInfoFailed hint.
 */
package unnamed;

import android.content.Context;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdProductInfo;

final class ProductInfoCallback extends ResultCallback {

    final SdkFacade manager;
    final ResultCallback nextCallback;
    /**
     * Set from the amount argument of fetchProductInfoThenPay; BuyInfoCallback multiplies the
     * price by it and stores it in the buy info.
     */
    final int requestCode;
    final NdBaseProductInfo productInfo;
    /**
     * Set from the goods id argument; in BuyInfoCallback a negative value leads to the activity
     * path.
     */
    final int quantity;
    final Context context;

    ProductInfoCallback( SdkFacade manager, ResultCallback nextCallback, int requestCode, NdBaseProductInfo productInfo, int quantity, Context context ) {
        this.manager = manager;
        this.nextCallback = nextCallback;
        this.requestCode = requestCode;
        this.productInfo = productInfo;
        this.quantity = quantity;
        this.context = context;
    }

    public void onProductInfo( int result, NdProductInfo data ) {
        // A null next callback still proceeds; only an explicit cancel stops the chain, and then
        // nothing is reported.
        if( nextCallback == null || !nextCallback.isCancelled() ) {
            if( result == 0 && data != null ) {
                BuyInfoCallback buyCallback = new BuyInfoCallback( this, data );
                // The purchase uses the id from the caller's original product info, not from the
                // fetched data.
                AccountManager2.getInstance().purchaseProduct(
                        AccountManager2.getInstance().getState(),
                        productInfo.a(),
                        requestCode,
                        null,
                        context,
                        buyCallback
                );

            } else {
                SdkFacade.notifyPayResult( context, nextCallback, -24002, null, StringRes.productInfoFailed, false );
            }
        }
    }

    @Override
    public void onResult( int result, Object data ) {
        onProductInfo( result, ( NdProductInfo ) data );
    }
}
