/*
 * Wraps a single session id under the key sid, sending an empty string when none is set.
 */
package unnamed;

import org.json.JSONObject;

public class RefreshLoginData implements JsonSerializable
{

    private String sessionId;

    public RefreshLoginData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (sessionId != null)
            {
                jsonObj.put("sid", sessionId);
            } else
            {
                jsonObj.put("sid", "");
            }
        } catch (Exception e)
        {
            // A failure is logged as a warning and the object is still returned.
            SdkLogger.logWarning("RefreshLoginData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

}
