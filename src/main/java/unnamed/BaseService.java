package unnamed;

import android.webkit.WebView;

import cn.uc.gamesdk.bridge.WebBridge;
import cn.uc.gamesdk.bridge.api.ServiceResult;

import org.json.JSONObject;

/** A service that the SDK's pages call through the JS bridge, by action name. */
public abstract class BaseService {
    protected WebBridge activity;
    protected WebView webView;

    public void setContext(WebBridge activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public abstract ServiceResult handle(String action, JSONObject params, String callbackId);

    /** Whether the action answers at once even when the page calls it asynchronously. */
    public boolean isSyncAction(String action) {
        return false;
    }

    /** Runs the action; an action that throws answers a failure. */
    public ServiceResult invoke(String action, JSONObject params, String callbackId) {
        try {
            ServiceResult result = handle(action, params, callbackId);
            return result != null ? result : ServiceResults.serviceNotFound(getClass().getSimpleName(), action);
        } catch (RuntimeException e) {
            SdkLogger.logErrorWithException(getClass().getSimpleName(), action, "SDK INNER API call error", "执行出错", e);
            return ServiceResults.failureFromException(action, e);
        }
    }
}
