package unnamed;

import org.json.JSONObject;

public class NullData implements JsonSerializable
{

    public NullData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        // Returning null makes RequestParams.setData clear data, so the request sends "data":"".
        return null;
    }

}
