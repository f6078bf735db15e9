package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/** 
 * 支付服务的远程接口
 */
public interface TenpayService extends IInterface {
    /** 
     * 提交付款请求
     * 
     * @param requestData    支付请求的数据
     * @param callback       结果回调，可为空
     * @return               服务返回的结果
     */
    String sendPayRequest(Map requestData, ServiceCallback callback) throws RemoteException;

    /** 
     * 提交查询请求
     * 
     * @param requestData    查询请求的数据
     * @param callback       结果回调，可为空
     * @return               服务返回的结果
     */   
    String sendQueryRequest(Map requestData, ServiceCallback callback) throws RemoteException;
}
