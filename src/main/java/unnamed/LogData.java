/*
 * Serializes one log entry as content and logType so it can be sent as request data.
 */
package unnamed;

import org.json.JSONObject;

public class LogData implements JsonSerializable
{

    private int logType;
    private String content;

    public LogData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            // A null content drops its key, because put with null removes it, and an unset logType
            // goes out as 0.
            jsonObj.put("content", content);
            jsonObj.put("logType", logType);
        } catch (Exception e)
        {
            // 序列化失败时忽略
        }
        return jsonObj;
    }

    public void setLogType(int logType)
    {
        this.logType = logType;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
