/*
 * Binder callback interface that delivers a result as state, status code and an optional Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ServiceCallback extends IInterface {    
    void onResult(String state, String statusCode, Bundle param) throws RemoteException;
}
