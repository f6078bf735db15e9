/*
 * Holds registration fields (password, mobile, email, name and nickname) and serializes each one
 * under its own key, replacing nulls with empty strings. The setters fill the fields before toJson
 * reads them. The one getter gives back the password as it was set.
 */
package unnamed;

import org.json.JSONObject;

public class RegisterData implements JsonSerializable
{

    private String password;
    private String mobile;
    private String email;
    private String name;
    private String nickName;

    public RegisterData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        // Each key matches its field name exactly, so renaming a field must not change the key the
        // request sends.
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (password != null)
            {
                jsonObj.put("password", password);
            } else
            {
                jsonObj.put("password", "");
            }
            if (mobile != null)
            {
                jsonObj.put("mobile", mobile);
            } else
            {
                jsonObj.put("mobile", "");
            }
            if (email != null)
            {
                jsonObj.put("email", email);
            } else
            {
                jsonObj.put("email", "");
            }
            if (name != null)
            {
                jsonObj.put("name", name);
            } else
            {
                jsonObj.put("name", "");
            }
            if (nickName != null)
            {
                jsonObj.put("nickName", nickName);
            } else
            {
                jsonObj.put("nickName", "");
            }
        } catch (Exception e)
        {
            // A failure is logged as a warning and the keys added before it are kept.
            SdkLogger.logWarning("RegisterData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Returns the password as last set, or null if it was never set.
     */
    public String getPassword()
    {
        return password;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

}
