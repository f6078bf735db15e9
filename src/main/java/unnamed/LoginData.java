/*
 * Serializes a login name and password under the keys name and password, writing an empty string
 * for either one left null.
 */
package unnamed;

import org.json.JSONObject;

public class LoginData implements JsonSerializable
{

    private String userName;
    private String password;

    public LoginData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (userName != null)
            {
                jsonObj.put("name", userName);
            } else
            {
                jsonObj.put("name", "");
            }
            if (password != null)
            {
                jsonObj.put("password", password);
            } else
            {
                jsonObj.put("password", "");
            }
        } catch (Exception e)
        {
            // A failure here is logged as an error; through SdkLogger this writes an error record
            // and starts a log upload when the log level allows it.
            SdkLogger.logErrorWithException("LoginData", "toJsonObject", "json exception", "生成JSON对象出错", e);
        }
        return jsonObj;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

}
