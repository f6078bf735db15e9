/*
 * Receiving side of the callback interface. The Binder registers itself under DESCRIPTOR, and
 * onTransact unpacks incoming onResult calls and hands them to the subclass. asInterface turns any
 * IBinder into a ServiceCallback: the local object in the same process, or a ServiceCallbackProxy
 * around a remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceCallbackStub extends Binder implements ServiceCallback {

	   public static final String DESCRIPTOR = "com.tenpay.android.service.IRemoteServiceCallback";
	   static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

	    public ServiceCallbackStub() {
	        // Registering makes queryLocalInterface in asInterface return this object directly to
	        // in-process callers.
	        this.attachInterface(this, DESCRIPTOR);
	    }

	    /**
	     * 转换remote binder的一个方法.
	     * 
	     * @return stub本地接口. 如果binder具备本地对象，则返回本地的stub接口对象；否则就是新的具备此接口与远程交互的binder proxy对象.
	     */
	    public static ServiceCallback asInterface(android.os.IBinder obj) {
	        if ((obj == null)) {
	            return null;
	        }
	        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if (((iin != null) && (iin instanceof ServiceCallback))) {
	            return ((ServiceCallback) iin);
	        }
	        return new ServiceCallbackProxy(obj);
	    }

	    @Override
	    public IBinder asBinder() {
	        return this;
	    }

	    @Override
	    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	            throws RemoteException {
	        switch (code) {
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            
	            case TRANSACTION_onResult: {
	                data.enforceInterface(DESCRIPTOR);
	                String _arg0;
	                _arg0 = data.readString();
	                String _arg1;
	                _arg1 = data.readString();
	                Bundle _arg2;
	                // A nonzero flag means a Bundle follows and zero gives null. Fields must be
	                // read in the order the caller wrote them.
	                if ((0 != data.readInt())) {
	                    _arg2 = Bundle.CREATOR.createFromParcel(data);
	                } else {
	                    _arg2 = null;
	                }
	                this.onResult(_arg0, _arg1, _arg2);
	                reply.writeNoException();
	                return true;
	            }
	        }
	        // Unknown codes fall through to Binder's default handling.
	        return super.onTransact(code, data, reply, flags);
	    }
}
