/*
 * Serializes a single debug flag as the integer 1 or 0 under the key debug; the no-argument
 * constructor starts the flag as false.
 */
package unnamed;

import org.json.JSONObject;

public class SystemConfigData implements JsonSerializable
{

    private boolean debug;

    public SystemConfigData()
    {
        this(false);
    }

    public SystemConfigData(boolean debug)
    {
        this.debug = debug;
    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // The flag is sent as a number, not a JSON boolean; e.g. true becomes {"debug":1}.
            if (debug)
            {
                jsonObj.put("debug", 1);
            } else
            {
                jsonObj.put("debug", 0);
            }
        } catch (Exception e)
        {
            SdkLogger.logWarning("SystemConfigData", "toString", "", e);
        }
        return jsonObj;
    }

    public void setDebug(boolean debug)
    {
        this.debug = debug;
    }

}
