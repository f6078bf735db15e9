/*
 * Produces and checks request signatures with a per-domain key fetched from the payment server.
 * sign and verifySign pick MD5 or RSA from a type that ignores case. Both signing paths get the
 * key through getDomainKey, which fetches and caches it on first use under the domain and version
 * joined by an underscore. A failed fetch is not cached, so the next call asks the server again.
 */
package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SignController {
    /**
     * Created on first use by keyCache; maps domain_version strings to key text.
     */
    private static HashMap signKeyCache;

    /**
     * Returns the cached key, or an empty string when the server supplied none; the signing paths
     * treat a blank key as a -10 failure.
     */
    public static String getDomainKey(String domain, String version) {
        cacheDomainKey(domain, version);
        String key = "";
        if(hasCachedKey(domain, version)) {
            SdkLogger.logMessage("SignCtrl", "getKey", "从缓存获取域名密钥");
            String cacheKey = domain + "_" + version;
            key = (String)keyCache().get(cacheKey);
        }

        return key;
    }

    private static SdkResponse rsaSign(String signStr, String domain, String version) {
        String domainKey = getDomainKey(domain, version);
        if(StringUtils2.isBlank(domainKey)) {
            return SdkResponse.failure(-10, "域名私钥获取失败");
        } else {
            RsaSigner signResult = new RsaSigner();
            JSONObject ret = new JSONObject();

            try {
                ret.put("result", signResult.sign(signStr, domainKey));
                return SdkResponse.success(ret, "生成RSA签名成功");
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.logWarning("SignCtrl", "signResult", "生成RSA签名出错", e);
                return SdkResponse.error("生成RSA签名出错");
            }
        }
    }

    private static SdkResponse md5Sign(String signStr, String domain, String version) {
        String domainKey = getDomainKey(domain, version);
        if(StringUtils2.isBlank(domainKey)) {
            return SdkResponse.failure(-10, "域名密钥获取失败");
        } else {
            // The signature is the MD5 hex of the input with the key appended, in upper case.
            String signResult = SecurityUtil.md5Hex(signStr + domainKey).toUpperCase();
            JSONObject ret = new JSONObject();

            try {
                ret.put("result", signResult);
                return SdkResponse.success(ret, "生成MD5签名成功");
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.logWarning("SignCtrl", "signResult", "生成MD5签名失败", e);
                return SdkResponse.error("生成MD5签名失败");
            }
        }
    }

    /**
     * Recomputes the MD5 signature and compares its bytes with MessageDigest.isEqual. The
     * comparison is case-sensitive, so a lower-case hex signature yields false, and a null
     * signResult also yields false. When the key fetch fails, the signing failure is returned
     * unchanged.
     */
    private static SdkResponse md5Verify(String signStr, String signResult, String domain, String version) {
        SdkResponse sdkResp = md5Sign(signStr, domain, version);
        if(sdkResp.isSuccess()) {
            JSONObject temp = (JSONObject)sdkResp.getData();
            String tempSign = temp.optString("result");
            JSONObject ret = new JSONObject();

            try {

                if (signResult != null && MessageDigest.isEqual(tempSign.getBytes(Charset.forName("UTF-8")), signResult.getBytes(Charset.forName("UTF-8")))) {
                    ret.put("result", true);
                } else {
                    ret.put("result", false);
                }

                return SdkResponse.success(ret, "验证签名调用成功");
            } catch (JSONException e) {
                SdkLogger.logWarning("SignCtrl", "verifySignMD5", "验证签名调用失败", e);
                return SdkResponse.error("验证签名调用失败");
            }
        } else {
            return sdkResp;
        }
    }

    private static SdkResponse rsaVerify(String signStr, String signResult, String domain, String version) {
        return SdkResponse.error("RSA签名没有数据");
    }

    private static void cacheDomainKey(String domain, String version) {
        if(!hasCachedKey(domain, version)) {
            // Nothing is stored for an empty result, so a failed fetch is retried on the next
            // call.
            String cacheKey = fetchRsaCert(domain, version);
            if(cacheKey != null && cacheKey.length() > 0) {
                keyCache().put(domain + "_" + version, cacheKey);
            }
        }
    }

    private static String fetchRsaCert(String domain, String version) {
        GetRsaCertData getRsaCertData = new GetRsaCertData();
        getRsaCertData.setSessionId(GlobalState.userId);
        getRsaCertData.setDomain(domain);
        getRsaCertData.setVersion(version);
        SdkResponse sdkResp = SdkHttpWorker.syncPost("pay.charge.config.getRSACert", getRsaCertData);
        String cacheKey = "";
        if(sdkResp.isSuccess()) {
            JSONObject temp = (JSONObject)sdkResp.getData();

            try {
                // The response may carry a renewed sid and timeout, which reschedule the session
                // refresh.
                LoginController.scheduleRefresh(sdkResp);
                cacheKey = temp.optString("certData", "");
                if(cacheKey == null || cacheKey.length() <= 2) {
                    return "";
                }

                // The first two characters are dropped; for example, a certData of ABkey becomes
                // key, and any value of two characters or fewer gives an empty string.
                cacheKey = cacheKey.substring(2, cacheKey.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return cacheKey;
    }

    private static boolean hasCachedKey(String domain, String version) {
        String cacheKey = domain + "_" + version;
        return keyCache().containsKey(cacheKey);
    }

    /**
     * Creates the map on first use; the lock covers only this creation and return.
     */
    private static synchronized HashMap keyCache() {
        if(signKeyCache == null) {
            signKeyCache = new HashMap();
        }

        return signKeyCache;
    }

    /**
     * A null or unknown signType, such as sha1, gives a -1 failure; MD5 and md5 are both accepted.
     */
    public static SdkResponse sign(String signStr, String domain, String version, String signType) {
        SdkResponse sdkResp = null;
        if(signType != null) {
            String signType2 = signType.toLowerCase();
            if("md5".equals(signType2)) {
                sdkResp = md5Sign(signStr, domain, version);
            } else if("rsa".equals(signType2)) {
                sdkResp = rsaSign(signStr, domain, version);
            }
        }

        if(sdkResp == null) {
            sdkResp = SdkResponse.failure(-1, "签名方式错误");
        }

        return sdkResp;
    }

    /**
     * The argument order differs from sign: signType comes before domain and version.
     */
    public static SdkResponse verifySign(String signStr, String signResult, String signType, String domain, String version) {
        SdkResponse sdkResp = null;
        if(signType != null) {
            String signType2 = signType.toLowerCase();
            if("md5".equals(signType2)) {
                sdkResp = md5Verify(signStr, signResult, domain, version);
            } else if("rsa".equals(signType2)) {
                sdkResp = rsaVerify(signStr, signResult, domain, version);
            }
        }

        if(sdkResp == null) {
            sdkResp = SdkResponse.failure(-1, "签名方式错误");
        }

        return sdkResp;
    }
}
