/*
 * Supplies an empty JSON object as request data, so RequestParams sends data as {} rather than as
 * an empty string.
 */
package unnamed;

import org.json.JSONObject;

public class EmptyData implements JsonSerializable
{

    public EmptyData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        return jsonObj;
    }

}
