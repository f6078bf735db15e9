/*
 * Handles the reply to the async session refresh. A successful reply with a sid and timeout
 * schedules the next refresh and closes the loop. A failed call or a body that cannot be parsed
 * only logs an error, so refreshing stops until another call reschedules it.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class RefreshLoginCallback implements ResultCallback4 {
    @Override
    public void onResult(SdkResponse sdkResp) {
        if(sdkResp.isSuccess()) {
            JSONObject resp = (JSONObject)sdkResp.getData();

            try {
                String sid = resp.getString("sid");
                int timeout = resp.getInt("timeout");
                LoginController.scheduleRefresh(sid, timeout);
            } catch (JSONException e) {
                SdkLogger.logErrorMessage("LoginCtrl", "refreshLogin", "SDK INNER API call error", "Json解析失败");
            }
        } else {
            SdkLogger.logErrorMessage("LoginCtrl", "refreshLogin", "SDK INNER API call error", "sid刷新失败");
        }

    }
}
