/*
 * Serializes a file name and a download key under the keys file and downKey for a download
 * request.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMatchDownData implements JsonSerializable
{
    private String fileName;
    private String downloadKey;

    public UpdateMatchDownData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // Null values are not replaced, so an unset field drops its key from the output.
            jsonObj.put("file", fileName);
            jsonObj.put("downKey", downloadKey);
        } catch (JSONException e)
        {
            SdkLogger.logWarning("UpdateMatchDownData", "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setDownloadKey(String downloadKey)
    {
        this.downloadKey = downloadKey;
    }
}
