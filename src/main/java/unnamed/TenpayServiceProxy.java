/*
 * Client side of the payment service interface. Each method packs the request map and optional
 * callback into a Parcel, makes a blocking transact call on the remote binder and reads back a
 * string result.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

class TenpayServiceProxy implements TenpayService {
    private IBinder binder;
    
    /**
     * 构造IBinder接口.
     * 
     * @param obj binder对象，用于通信传输.
     */
    TenpayServiceProxy(IBinder obj) {
        binder = obj;
    }
    
    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public String sendPayRequest(Map requestData, ServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            // The token and transaction codes come from the stub class and must match what its
            // onTransact checks and reads.
            _data.writeInterfaceToken(TenpayServiceStub.DESCRIPTOR);
            _data.writeMap(requestData);
            // A null callback is sent as a null binder, which the receiving side's asInterface
            // turns back into null.
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
            binder.transact(TenpayServiceStub.TRANSACTION_sendPayRequest, _data, _reply, 0);
            // Rethrows any exception the remote side recorded, before the result string is read.
            _reply.readException();
            _result = _reply.readString();
        } finally {
            // Both parcels are recycled even when transact throws.
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public String sendQueryRequest(Map requestData, ServiceCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken(TenpayServiceStub.DESCRIPTOR);
            _data.writeMap(requestData);
            _data.writeStrongBinder((((callback != null)) ? (callback.asBinder()) : (null)));
            binder.transact(TenpayServiceStub.TRANSACTION_sendQueryRequest, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

}
