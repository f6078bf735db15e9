/*
 * Gathers game identifiers from GlobalState and serializes them as cpId, gameId, channelId and
 * serverId. loadFields runs in the constructor and again on every toJsonObject call. The JSON
 * therefore reflects the current global values even though RequestParams shares one instance.
 */
package unnamed;

import org.json.JSONObject;

public class GameParams
{
    private String channelId;
    private int gameId;
    private int cpId;
    private int serverId;

    public GameParams()
    {
        loadFields();
    }

    private void loadFields()
    {
        // The ids are read from the config as they stand: getHeight feeds cpId, getWidth feeds
        // gameId and getDepth feeds serverId.
        cpId = GlobalState.config.getHeight();
        gameId = GlobalState.config.getWidth();
        channelId = GlobalState.deviceId;
        serverId = GlobalState.config.getDepth();
    }

    public JSONObject toJsonObject()
    {
        JSONObject jsonObj = new JSONObject();
        loadFields();
        try
        {
            jsonObj.put("cpId", cpId);
            jsonObj.put("gameId", gameId);
            jsonObj.put("channelId", channelId);
            jsonObj.put("serverId", serverId);
        } catch (Exception e)
        {
            SdkLogger.logWarning("GameParams", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    @Override
    public String toString()
    {
        return toJsonObject().toString();
    }
}
