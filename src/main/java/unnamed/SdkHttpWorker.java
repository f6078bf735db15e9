/*
 * Sends a service request and turns the reply into an SdkResponse. Both sync entry points wrap the
 * caller's data in a RequestParams envelope and pass its JSON text to syncPostInternal. That
 * method picks a URL, encrypts the body, posts it, checks and decodes the reply, and logs each
 * step. The async entry hands the service name and data to a ResponseTask along with the callback.
 * Every failure path still returns a response from SdkResponse.forAction, so syncPostInternal does
 * not return null.
 */
package unnamed;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * <p/>
 * 网络请求类
 */

public class SdkHttpWorker
{
    /**
     * 网络请求
     *
     * @param urlAddr     自定义的SDK地址，为null或空时按服务名取地址
     * @param serviceName 服务名
     * @param data        请求数据
     * @return 请求结果
     */
    public static SdkResponse syncPostWithUrl(String urlAddr, String serviceName, JsonSerializable data)
    {
        RequestParams params = new RequestParams(serviceName);
        params.setData(data);
        return syncPostInternal(urlAddr, params.toString(), serviceName);
    }


    public static SdkResponse syncPost(String serviceName, JsonSerializable data)
    {
        RequestParams params = new RequestParams(serviceName);
        params.setData(data);
        return syncPostInternal(null, params.toString(), serviceName);
    }

    public static void syncPostAsync(String serviceName, JsonSerializable data, ResultCallback4 cb)
    {
        // The task gets a null URL along with the callback, service name and data.
        new ResponseTask(cb, null, serviceName, data).execute(null, null);
    }

    private static SdkResponse syncPostInternal(String urlAddr, String jsonData, String serviceName)
    {
        HttpRequester hr = new HttpRequester();
        SdkResponse result = null;
        // A null or empty URL falls back to the address looked up from the service name.
        if (urlAddr == null || "".equals(urlAddr))
        {
            urlAddr = ServerUrls.getUrlByPrefix(serviceName);
        }
        final String logMsgHeader = "request: service=" + serviceName + ", urlAddr=" + urlAddr;
        SdkLogger.logMessage("SdkHttpWorker", "syncPostInternal", logMsgHeader);
        // 请求体含密码等敏感信息，只记录长度
        SdkLogger.logMessage("SdkHttpWorker", "syncPostInternal", "request: service=" + serviceName + ", postBodyLength=" + (jsonData == null ? 0 : jsonData.length()));
        // The JSON text is encrypted to bytes before posting, and the reply is checked for the
        // matching M9Codec form below.
        byte[] sendData = SecurityUtil.encryptToBytes(jsonData);
        try
        {
            byte[] backData = hr.post(urlAddr, sendData);
            // Only replies that pass the M9Codec check are decoded and parsed; any other reply
            // yields the fallback response.
            if (M9Codec.isM9Encrypted(backData))
            {
                String backStr = SecurityUtil.decodeWithTableA(backData);
                SdkLogger.logMessage("SdkHttpWorker", "syncPostInternal", "response: service=" + serviceName + " , response=" + backStr);
                result = new SdkResponse(serviceName, backStr);
            } else
            {
                // 返回数据m9编码失败
                String verboseMessage = "fail response in m9decode";
                SdkLogger.logErrorMessage("SdkHttpWorker", "syncPostInternal", "parse json or int problem", verboseMessage);
                result = SdkResponse.forAction(serviceName);
            }
        } catch (ConnectTimeoutException e)
        {
            // Timeouts, protocol errors and IO errors are logged as warnings.
            // IllegalStateException and any other exception are logged as errors, which also
            // starts a log upload. Every catch branch leaves result null.
            SdkLogger.logWarning("SdkHttpWorker", "syncPostInternal", e.getMessage() + "@" + serviceName, e);
        } catch (ClientProtocolException e)
        {
            SdkLogger.logWarningMessage("SdkHttpWorker", "syncPostInternal", e.getMessage() + "@" + serviceName);
        } catch (IOException e)
        {
            SdkLogger.logWarningMessage("SdkHttpWorker", "syncPostInternal", e.getMessage() + "@" + serviceName);
        } catch (IllegalStateException e)
        {
            SdkLogger.logErrorWithException("SdkHttpWorker", "syncPostInternal", "specific interface network problem", e.getMessage() + "@" + serviceName, e);
        } catch (Exception e)
        {
            SdkLogger.logErrorWithException("SdkHttpWorker", "syncPostInternal", "specific interface network problem", e.getMessage() + "@" + serviceName, e);
        }
        // A null result here means an exception was caught, so the caller still gets the fallback
        // response.
        if (result == null)
        {
            result = SdkResponse.forAction(serviceName);
        }
        return result;
    }
}
