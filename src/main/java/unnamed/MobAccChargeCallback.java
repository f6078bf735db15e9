/*
 * Reply handler for a mobile-account charge: after base processing, a successful reply's charge
 * transaction id goes into PayStatusView's static field and onChargeSuccess runs for the owner's
 * view.
 */
package unnamed;

import android.app.Activity;

final class MobAccChargeCallback extends ActivityProgressTask {
	private MobAccPayClickListener owner;

	MobAccChargeCallback(
			final MobAccPayClickListener mobAccPayClickListener,
			final Activity activity, final String title ) {
		super( activity, title );
		owner = mobAccPayClickListener;
	}

	@Override
	public final void onResponse( final BaseResponse response ) {
		super.onResponse( response );
		if ( response.retCode == 0 ) {
			PayStatusView.chargeTransId = ((ChargeResponse) response).chargeTransId;
			PayStatusView.onChargeSuccess( owner.owner );
		}
	}
}
