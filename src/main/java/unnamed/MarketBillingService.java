/*
 * Binder interface with one call that sends a request Bundle and returns a reply Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface MarketBillingService extends IInterface {
	
	public Bundle sendBillingRequest(Bundle request) throws RemoteException;
	
}
