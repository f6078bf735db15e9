/*
 * Server side of a Binder interface under the descriptor "com.alipay.android.app.IAlixPay".
 * asInterface turns an IBinder into an IAlixPay for callers. onTransact decodes each incoming
 * transaction, calls the matching abstract method that a subclass implements, and writes the
 * reply. Codes 1 to 4 map to pay, getResult, registerCallback and unregisterCallback in that
 * order, so the sending side must use the same numbering and argument order.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AlixPayStub extends Binder implements IAlixPay {

	/**
	 * Returns null for a null binder. An object in the same process registered under the
	 * descriptor is returned as is; any other binder is wrapped in an AlixPayProxy.
	 */
	public static IAlixPay asInterface(IBinder obj) {
		IAlixPay result = null;
		if (obj == null) {
			result = null;
		} else {
			IInterface iin = obj.queryLocalInterface("com.alipay.android.app.IAlixPay");

			if (((iin != null) && (iin instanceof IAlixPay))) {
				result = ((IAlixPay) iin);
			} else {
				result = new AlixPayProxy(obj);
			}
		}
		return result;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean result = true;
		switch (code) {
			// This is Binder's interface-descriptor query code (INTERFACE_TRANSACTION), answered
			// with the descriptor string alone.
			case 1598968902: {
				reply.writeString("com.alipay.android.app.IAlixPay");
				break;
			}
			case 1: {
				// enforceInterface checks that the caller wrote the same descriptor first; a
				// mismatch throws before pay runs.
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				String _arg0;
				_arg0 = data.readString();
				String _result = this.pay(_arg0);
				// The no-exception header comes before the result so the reading side can check it
				// before reading the string.
				reply.writeNoException();
				reply.writeString(_result);
				break;
			}
			case 2: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				String _result = this.getResult();
				reply.writeNoException();
				reply.writeString(_result);
				break;
			}
			case 3: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				RemoteServiceCallback _arg0;
				// A null binder from the parcel stays a null callback, because asInterface passes
				// null through.
				_arg0 = RemoteServiceCallbackStub.asInterface(data.readStrongBinder());
				this.registerCallback(_arg0);
				reply.writeNoException();
				break;
			}
			case 4: {
				data.enforceInterface("com.alipay.android.app.IAlixPay");
				RemoteServiceCallback _arg0;
				_arg0 = RemoteServiceCallbackStub.asInterface(data.readStrongBinder());
				this.unregisterCallback(_arg0);
				reply.writeNoException();
				break;
			}
			default: {
				// Unknown codes fall back to Binder's default handling, and its return value is
				// passed back.
				result = super.onTransact(code, data, reply, flags);
				break;
			}
		}
		return result;
	}

}
