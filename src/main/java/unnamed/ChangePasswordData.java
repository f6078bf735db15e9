/*
 * Carries the session id, current password and new password for a password-change request and
 * turns them into one flat JSON object under the keys sid, password and newPassword. The setters
 * fill the fields and toJson reads them all at once. RequestParams.setData then embeds the result
 * as the request's data.
 */
package unnamed;

import org.json.JSONObject;

public class ChangePasswordData implements JsonSerializable
{

    private String sessionId;
    private String password;
    private String newPassword;

    public ChangePasswordData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // Each null field is written as an empty string, so the key still appears; e.g. with
            // only the session id "abc" set, the result is
            // {"sid":"abc","password":"","newPassword":""}.
            if (sessionId != null)
            {
                jsonObj.put("sid", sessionId);
            } else
            {
                jsonObj.put("sid", "");
            }
            if (password != null)
            {
                jsonObj.put("password", password);
            } else
            {
                jsonObj.put("password", "");
            }
            if (newPassword != null)
            {
                jsonObj.put("newPassword", newPassword);
            } else
            {
                jsonObj.put("newPassword", "");
            }
        } catch (Exception e)
        {
            // A failure is logged as a warning and the object built so far is still returned, so
            // this method does not return null.
            SdkLogger.logWarning("ChangePasswordData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setNewPassword(String newPassword)
    {
        this.newPassword = newPassword;
    }
}
