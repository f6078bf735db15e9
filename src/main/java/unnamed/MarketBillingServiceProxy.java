package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of MarketBillingService: sends code 1 as MarketBillingServiceStub reads it. */
class MarketBillingServiceProxy implements MarketBillingService {
	private final IBinder remote;

	MarketBillingServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public Bundle sendBillingRequest(Bundle request) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.vending.billing.IMarketBillingService");
			if (request != null) {
				data.writeInt(1);
				request.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(1, data, reply, 0);
			reply.readException();
			return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
