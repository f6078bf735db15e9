/*
 * Wraps a session id under the key sid for a verification request.
 */
package unnamed;

import org.json.JSONObject;

public class UcidVerifyData implements JsonSerializable
{

    private String sessionId;

    public UcidVerifyData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // There is no empty-string fallback here: a null session id drops the sid key, leaving
            // {}.
            jsonObj.put("sid", sessionId);
        } catch (Exception e)
        {
            e.printStackTrace();
            SdkLogger.logErrorWithException("UcidVerifyData", "toString", "json exception", e.getMessage(), e);
        }
        return jsonObj;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

}
