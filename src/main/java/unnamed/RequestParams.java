/*
 * Assembles the full request envelope from a timestamp id, the service name, the caller's data
 * object, and game and client blocks. The client and game parameter objects are static and shared
 * by every instance. The constructor creates them on first use and replaces the client one
 * whenever its session is empty. toString stamps a new id and refreshes the client's device info
 * on each call, so two calls give different output.
 */
package unnamed;

import org.json.JSONObject;

public class RequestParams
{
    /**
     * Shared by all requests and kept while it holds a session, so the session is read from
     * preferences again only when none is held.
     */
    private static ClientParams clientParams;

    private static GameParams gameParams;

    private JSONObject data;

    private String service;
    private long timestamp;

    public RequestParams(String service)
    {
        if (clientParams == null)
        {
            clientParams = new ClientParams();
        } else
        {
            boolean isSessionValid = clientParams.isSessionValid();
            // session无效时重新创建客户端参数
            if (isSessionValid == false)
            {
                clientParams = new ClientParams();
            }
        }

        if (gameParams == null)
        {
            gameParams = new GameParams();
        }

        this.service = service;
    }

    /**
     * 填充主要参数data
     */
    public void setData(JsonSerializable jsonData)
    {
        if (jsonData != null)
        {
            // The data is converted right away, so later changes to jsonData's fields are not
            // sent, and a null argument keeps any earlier data.
            data = jsonData.toJson();
        }
    }

    @Override
    public String toString()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // The id is the current time in milliseconds, reset on every call.
            timestamp = System.currentTimeMillis();
            jsonObj.put("id", timestamp);
            jsonObj.put("service", service);
            if (data != null)
            {
                jsonObj.put("data", data);
            } else
            {
                // With no data, the data key holds an empty string instead of an object.
                jsonObj.put("data", "");
            }
            if (gameParams != null)
            {
                jsonObj.put("game", gameParams.toJsonObject());
            } else
            {
                jsonObj.put("game", "");
            }
            if (clientParams != null)
            {
                clientParams.refreshExtraInfo();
                jsonObj.put("client", clientParams.toJsonObject());
            } else
            {
                jsonObj.put("client", "");
            }
        } catch (Exception e)
        {
            SdkLogger.logWarning("RequestParams", "toString", "", e);

        }
        String result = jsonObj.toString();
        return result;
    }
}
