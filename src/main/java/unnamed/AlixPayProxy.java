package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Calling side of IAlixPay: sends codes 1-4 as AlixPayStub reads them. */
class AlixPayProxy implements IAlixPay {
	private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
	private final IBinder remote;

	AlixPayProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	private Parcel call(int code, String arg, RemoteServiceCallback callback, boolean withCallback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			if (arg != null) {
				data.writeString(arg);
			}
			if (withCallback) {
				data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			}
			remote.transact(code, data, reply, 0);
			reply.readException();
			return reply;
		} finally {
			data.recycle();
		}
	}

	@Override
	public String pay(String payData) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeString(payData);
			remote.transact(1, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public String getResult() throws RemoteException {
		Parcel reply = call(2, null, null, false);
		try {
			return reply.readString();
		} finally {
			reply.recycle();
		}
	}

	@Override
	public void registerCallback(RemoteServiceCallback callback) throws RemoteException {
		call(3, null, callback, true).recycle();
	}

	@Override
	public void unregisterCallback(RemoteServiceCallback callback) throws RemoteException {
		call(4, null, callback, true).recycle();
	}
}
