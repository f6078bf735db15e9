/*
 * Server side of the "com.android.vending.billing.IMarketBillingService" Binder interface.
 * asInterface wraps a binder for callers, and onTransact unpacks transaction 1 into
 * sendBillingRequest and writes its result back.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MarketBillingServiceStub extends Binder implements MarketBillingService {

	/**
	 * Null stays null. A same-process implementation is returned as is; anything else is wrapped
	 * in a MarketBillingServiceProxy.
	 */
	public static MarketBillingService asInterface(IBinder obj) {
		MarketBillingService result = null;
		if (obj == null) {
			result = null;
		} else {
			IInterface iin = obj.queryLocalInterface("com.android.vending.billing.IMarketBillingService");
			if ((iin != null) && (iin instanceof MarketBillingService)) {
				return (MarketBillingService) iin;
			}
			result = new MarketBillingServiceProxy(obj);
		}
		return result;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.android.vending.billing.IMarketBillingService");
				return true;
			}
			case 1: {
				data.enforceInterface("com.android.vending.billing.IMarketBillingService");
				Bundle _arg0;
				// A leading int tells whether a Bundle follows: 0 means null, and any other value
				// means a Bundle was written.
				if (0 != data.readInt()) {
					_arg0 = (Bundle) Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg0 = null;
				}
				Bundle _result = this.sendBillingRequest(_arg0);
				reply.writeNoException();
				// The reply uses the same format: 1 followed by the Bundle, or 0 alone for null.
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
