/*
 * Builds an update check request from a project number and a list of UpdateMatchNodeData. It emits
 * projectNbr plus a nodes array whose items are each node's own JSON, in list order.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMatchCheckData implements JsonSerializable
{

    private String projectNumber;
    /**
     * Raw list; toJson casts every element to UpdateMatchNodeData, so any other element type
     * throws ClassCastException, which the JSONException handler does not catch.
     */
    private ArrayList nodes;

    public UpdateMatchCheckData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            jsonObj.put("projectNbr", projectNumber);
            JSONArray jsonArray = new JSONArray();
            if (nodes != null)
            {
                for (UpdateMatchNodeData nodeData : (ArrayList<UpdateMatchNodeData>) nodes)
                {
                    jsonArray.put(nodeData.toJson());
                }

                jsonObj.put("nodes", jsonArray);
            } else
            {
                // A null list sends nodes as an empty string, while an empty list sends the empty
                // array [].
                jsonObj.put("nodes", "");
            }
        } catch (JSONException e)
        {
            SdkLogger.logWarning("UpdateMatchCheckData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setProjectNumber(String projectNumber)
    {
        this.projectNumber = projectNumber;
    }

    public void setNodes(ArrayList nodes)
    {
        this.nodes = nodes;
    }


}
