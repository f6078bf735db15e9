package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of ServiceCallback: sends its one call as ServiceCallbackStub reads it. */
class ServiceCallbackProxy implements ServiceCallback {
	private final IBinder remote;

	ServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onResult(String state, String statusCode, Bundle param) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.tenpay.android.service.IRemoteServiceCallback");
			data.writeString(state);
			data.writeString(statusCode);
			if (param != null) {
				data.writeInt(1);
				param.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
