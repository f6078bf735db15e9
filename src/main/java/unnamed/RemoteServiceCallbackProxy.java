package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of RemoteServiceCallback: sends code 1 as RemoteServiceCallbackStub reads it. */
class RemoteServiceCallbackProxy implements RemoteServiceCallback {
	private final IBinder remote;

	RemoteServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onResult(String rawKey, String rawStatus, int what, Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.alipay.android.app.IRemoteServiceCallback");
			data.writeString(rawKey);
			data.writeString(rawStatus);
			data.writeInt(what);
			if (bundle != null) {
				data.writeInt(1);
				bundle.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
