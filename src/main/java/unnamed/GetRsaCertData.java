/*
 * Serializes the session id, domain and version of a certificate request under the keys sid,
 * domain and ver.
 */
package unnamed;

import org.json.JSONObject;

public class GetRsaCertData implements JsonSerializable
{

    private String sessionId;
    private String domain;
    private String version;

    public GetRsaCertData()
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
            // Domain and version have no empty-string fallback; org.json's put removes the key
            // when the value is null, so an unset domain or version is left out of the output.
            jsonObj.put("domain", domain);
            jsonObj.put("ver", version);
        } catch (Exception e)
        {
            SdkLogger.logWarning("GetRSACertData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

}
