/*
 * Binder-backed base for callback objects under the
 * "com.alipay.android.app.IRemoteServiceCallback" descriptor. A subclass supplies onResult, and
 * onTransact decodes transaction 1 into that call.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceCallbackStub extends Binder implements RemoteServiceCallback {

	/**
	 * Attaching the interface lets queryLocalInterface on this binder return the object itself, so
	 * asInterface calls in the same process skip the proxy.
	 */
	public RemoteServiceCallbackStub() {
		this.attachInterface(this, "com.alipay.android.app.IRemoteServiceCallback");
	}

	/**
	 * Null gives null; otherwise it returns the local object or a RemoteServiceCallbackProxy
	 * around the binder.
	 */
	public static RemoteServiceCallback asInterface(IBinder obj) {
		RemoteServiceCallback result = null;
		if (obj == null) {
			result = null;
		} else {
			IInterface iin = obj.queryLocalInterface("com.alipay.android.app.IRemoteServiceCallback");
			if ((iin != null) && (iin instanceof RemoteServiceCallback)) {
				return (RemoteServiceCallback) iin;
			}
			result = new RemoteServiceCallbackProxy(obj);
		}
		return result;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString("com.alipay.android.app.IRemoteServiceCallback");
				return true;
			}
			case 1: {
				// Arguments are read in the order the sender wrote them: two strings, an int, then
				// a flag int and, if that is nonzero, a Bundle.
				data.enforceInterface("com.alipay.android.app.IRemoteServiceCallback");
				String _arg0;
				_arg0 = data.readString();
				String _arg1;
				_arg1 = data.readString();
				int _arg2;
				_arg2 = data.readInt();
				Bundle _arg3;
				if (0 != data.readInt()) {
					_arg3 = (Bundle) Bundle.CREATOR.createFromParcel(data);
				} else {
					_arg3 = null;
				}
				// writeNoException runs only if onResult returns normally; a RemoteException
				// thrown there propagates out of onTransact.
				this.onResult(_arg0, _arg1, _arg2, _arg3);
				reply.writeNoException();
				return true;
			}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
