/*
 * Describes one node by its number and version, serialized as nbr and ver; UpdateMatchCheckData
 * puts these objects into its nodes array.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMatchNodeData implements JsonSerializable
{

    private String nodeNumber;
    private String version;

    public UpdateMatchNodeData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            jsonObj.put("nbr", nodeNumber);
            jsonObj.put("ver", version);
        } catch (JSONException e)
        {
            // Failures log a warning under the tag UpdateMatchCheckNodesData and return the object
            // as built so far.
            SdkLogger.logWarning("UpdateMatchCheckNodesData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setNodeNumber(String nodeNumber)
    {
        this.nodeNumber = nodeNumber;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }
}
