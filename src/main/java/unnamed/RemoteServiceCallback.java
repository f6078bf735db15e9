/*
 * Callback interface a client implements to receive a result as two strings, an int and an
 * optional Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * alix sdk 回调
 */
public interface RemoteServiceCallback extends IInterface {

	public void onResult(String rawKey, String rawStatus, int what, Bundle bundle) throws RemoteException;

}
