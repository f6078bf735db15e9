package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * alix sdk 对外接口
 */
public interface IAlixPay extends IInterface {

	/**
	 * 执行支付
	 */
	public String pay(String payData) throws RemoteException;

	/**
	 * 获取支付结果
	 */
	public String getResult() throws RemoteException;

	/**
	 * 注册回调，即添加监听
	 */
	public void registerCallback(RemoteServiceCallback callback) throws RemoteException;

	/**
	 * 注销回调，即去掉监听
	 */
	public void unregisterCallback(RemoteServiceCallback callback) throws RemoteException;

}
