/*
 * Handles the reply to the purchase started by ProductInfoCallback. On success it builds an
 * NdBuyInfo from the fetched product, the parent's request code and the order serial. It then
 * compares price times request code with the user's coins, records statistics, and either stores a
 * pending payment and dispatches an event or starts the control-center activity. On failure it
 * reports -24002 to the parent's next callback.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.nd.commplatform.activity.SNSControlCenterActivity;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.entry.NdProductInfo;

final class BuyInfoCallback extends ResultCallback {

    final ProductInfoCallback parent;
    final NdProductInfo productInfo;

    BuyInfoCallback( ProductInfoCallback parent, NdProductInfo data ) {
        this.parent = parent;
        this.productInfo = data;
    }

    public void onBuyResult( int result, BuyResult data ) {
        // Success needs a zero result, a reply object, a zero code inside the reply and its
        // success flag; anything else goes to the error branch.
        if( result == 0 && data != null && data.getResultCode() == 0 && data.isSuccess() ) {
            int eventId;
            NdBuyInfo buyInfo = new NdBuyInfo();
            buyInfo.a( parent.requestCode );
            buyInfo.d( productInfo.b() );
            buyInfo.b( parent.productInfo.a() );
            buyInfo.c( productInfo.c() );
            buyInfo.b( productInfo.d() );
            buyInfo.a( productInfo.e() );
            buyInfo.a( data.getSerial() );

            // Multiplies the value from buyInfo.d() by the parent's requestCode and compares the
            // product with the account's coins. Example: 5 times 3 is 15, which against 20 coins
            // gives event 1302.
            boolean enough = ( buyInfo.d() * parent.requestCode <= UserManager.getInstance().getAccountInfo().getCoins() );
            if( enough ) {
                eventId = 1302;

            } else {
                // When coins fall short, the pending pay type is set to -3 and event 1114 is used
                // instead.
                PendingPaymentManager.setPendingPayType( -3 );
                eventId = 1114;
            }

            // Statistics are recorded on both the pending-payment path and the activity path.
            StatisticsReporter.reportCallback( parent.nextCallback );
            StatisticsReporter.report( 2, -18004 );

            // A non-negative parent quantity keeps the buy info as a pending payment and
            // dispatches in-process; a negative one opens the activity instead.
            if( parent.quantity >= 0 ) {
                PendingPaymentManager.setPendingPayment( parent.quantity, buyInfo );
                EventDispatcher.dispatch( eventId, null );

            } else {
                Intent intent;
                // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start an
                // activity from outside an Activity.
                intent = new Intent( parent.context.getApplicationContext(), SNSControlCenterActivity.class );
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.putExtra( "productInfo", buyInfo );
                intent.putExtra( "nd_cooOrderSerial", buyInfo.a() );
                intent.putExtra( "SNSBalanceNoEnoughView_payAfterRecharge", true );
                EventDispatcher.startActivity( parent.context, intent, -1, eventId );
            }

        } else {
            // A server message is toasted directly and hint 0 is passed, so notifyPayResult adds
            // no second message; otherwise the productInfoFailed string is shown.
            if( data != null && !TextUtils.isEmpty( data.getMessage() ) ) {
                ErrorToaster.toast( parent.context, data.getMessage() );
                SdkFacade.notifyPayResult(
                        parent.context,
                        parent.nextCallback,
                        -24002,
                        null,
                        0,
                        false
                );

            } else {
                SdkFacade.notifyPayResult(
                        parent.context,
                        parent.nextCallback,
                        -24002,
                        null,
                        StringRes.productInfoFailed,
                        false
                );
            }
        }
    }

    @Override
    public void onResult( int resultCode, Object result ) {
        // A result of another type throws ClassCastException here.
        onBuyResult( resultCode, ( BuyResult ) result );
    }
}
