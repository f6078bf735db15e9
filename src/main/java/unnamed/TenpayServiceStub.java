/*
 * Service side of the payment interface. onTransact checks the interface token, unpacks the
 * request map and callback binder, calls the subclass's sendPayRequest or sendQueryRequest, and
 * writes the string result back. asInterface gives callers either an in-process service object or
 * a proxy around a remote binder.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public abstract class TenpayServiceStub extends Binder implements TenpayService{

    static final String DESCRIPTOR = "com.tenpay.android.service.ITenpayService";
    
    /**
     * These codes are shared with the proxy class, and they alone tell the two requests apart.
     */
    static final int TRANSACTION_sendPayRequest = (IBinder.FIRST_CALL_TRANSACTION + 0);
    
    static final int TRANSACTION_sendQueryRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
    
    /**
     * 转换remote binder的一个方法.
     * 
     * @return stub本地接口. 如果binder具备本地对象，则返回本地的stub接口对象；否则就是新的具备此接口与远程交互的binder proxy对象.
     */
    public static TenpayService asInterface(android.os.IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        // An in-process object is returned directly, so its calls skip parceling.
        if (((iin != null) && (iin instanceof TenpayService))) {
            return ((TenpayService) iin);
        }
        return new TenpayServiceProxy(obj);
    }
    
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {

        switch (code) {
        // Answers a query for this binder's interface name.
        case INTERFACE_TRANSACTION: {
            reply.writeString(DESCRIPTOR);
            return true;
        }

        case TRANSACTION_sendPayRequest: {
            data.enforceInterface(DESCRIPTOR);
            Map _arg0;
            // The map is read with this class's loader so that its values can be rebuilt on this
            // side.
            ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
            _arg0 = data.readHashMap(cl);
            ServiceCallback _arg1;
            // Null when the client sent no callback.
            _arg1 = ServiceCallbackStub.asInterface(data.readStrongBinder());
            String _result = this.sendPayRequest((Map) _arg0, _arg1);
            // The success marker goes before the result, matching the proxy's readException
            // followed by readString.
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }

        case TRANSACTION_sendQueryRequest: {
            data.enforceInterface(DESCRIPTOR);
            Map _arg0;
            ClassLoader cl = (ClassLoader) this.getClass().getClassLoader();
            _arg0 = data.readHashMap(cl);
            ServiceCallback _arg1;
            _arg1 = ServiceCallbackStub.asInterface(data.readStrongBinder());
            String _result = this.sendQueryRequest((Map) _arg0, _arg1);
            reply.writeNoException();
            reply.writeString(_result);
            return true;
        }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
