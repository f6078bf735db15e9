/*
 * Handles the reply to a card charge request. After the base class processes a reply, a successful
 * one has its charge transaction id stored in a static field on PayStatusView, and a follow-up
 * card request is sent through PayManager. The type given at construction picks the request. Type
 * 0 sends a PayOrder with the password DES-encrypted. Type 1 sends a CardPayRequest with the
 * password as typed. Any other type sends nothing.
 */
package unnamed;

import android.app.Activity;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

final class CardChargeCallback extends ActivityProgressTask
{
	final CardSubmitClickListener owner;

	private final int type;

	private final String cardNumber;
	private final String password;

	private final int amount;

	CardChargeCallback(
			final CardSubmitClickListener cardSubmitClickListener,
			final Activity activity, final String title, final int type,
			final String cardNumber, final String password, final int amount )
	{
		super( activity, title );
		owner = cardSubmitClickListener;
		this.type = type;
		this.cardNumber = cardNumber;
		this.password = password;
		this.amount = amount;
	}

	@Override
	public final void onResponse( final BaseResponse response )
	{
		super.onResponse( response );
		// A nonzero retCode ends here with no follow-up; the cast below expects a successful reply
		// to be a ChargeResponse.
		if ( response.retCode == 0 )
		{
			PayStatusView.chargeTransId = ((ChargeResponse) response).chargeTransId;
			if ( this.type == 0 )
			{
				final PayOrder request = new PayOrder();
				request.cardNumber = this.cardNumber;
				// The card type comes from the host's current selection, not from this callback.
				request.cardPassword = DesProxy.encrypt( password, PayActivity.desKey );
				request.cardType = owner.host.selectedIndex;
				request.faceValue = this.amount;
				request.payAmount = this.amount;
				request.chargeTransId = PayStatusView.chargeTransId;
				PayManager.getInstance().send(
						((PayStatusView) owner.host).activity,
						request,
						new CardOrderCallback(
								this,
								((PayStatusView) owner.host).activity,
								PayResources.getString( "szfcard_charging" ) ) );
			} else if ( this.type == 1 )
			{
				final CardPayRequest request = new CardPayRequest();
				request.cardNumber = this.cardNumber;
				request.faceValue = this.amount;
				// payType is looked up in the host's payTypeMap by that same selected index.
				request.payType = (String) owner.host.payTypeMap
						.get( owner.host.selectedIndex );
				request.payAmount = this.amount;
				request.cardPassword = this.password;
				request.chargeTransId = PayStatusView.chargeTransId;
				PayManager.getInstance().send(
						((PayStatusView) owner.host).activity,
						request,
						new CardPayCallback(
								this,
								((PayStatusView) owner.host).activity,
								PayResources
										.getString( "szfcard_charging" ) ) );
			}
		}
	}
}
