/*
 * Builds the upload body: device ids, a "GroupList" array with one object per StatisticsEvent, and
 * the count in "GroupNum". toString gives the same JSON as text, or an empty string if building it
 * fails.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StatisticsPayload
{
  public String imei = null;
  public String imsi = null;
  public int groupNum = -1;
  public ArrayList groups;

  private JSONArray buildGroupList()
    throws JSONException
  {
    JSONArray jsonArray = new JSONArray();
    // A null list gives an empty array rather than an error.
    if (this.groups != null) {
      for (Iterator it = this.groups.iterator(); it.hasNext(); ) {
        StatisticsEvent event = (StatisticsEvent)it.next();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("EventID", event.eventId);
        jsonObject.put("Count", event.count);
        if (event.waresId != null) {
          jsonObject.put("WaresID", event.waresId);
        }
        // Optional fields are written only when set. An event with id 3, count 2, info "buy",
        // chargePoint -1 and a null waresId becomes {"EventID":3,"Count":2,"EventInfo":"buy"}.
        if (-1 != event.chargePoint) {
          jsonObject.put("ChargePoint", event.chargePoint);
        }
        if (event.eventInfo != null) {
          jsonObject.put("EventInfo", event.eventInfo);
        }
        jsonArray.put(jsonObject);
      }
    }
    return jsonArray;
  }

  final JSONObject toJson()
    throws JSONException
  {
    JSONObject jsonObject = new JSONObject();
    // JSONObject.put with a null value removes the key, so a null IMEI is left out just as a null
    // IMSI is.
    jsonObject.put("IMEI", this.imei);
    if (this.imsi != null) {
      jsonObject.put("IMSI", this.imsi);
    }
    jsonObject.put("GroupList", buildGroupList());
    // GroupNum comes from the caller and is not checked against the list length.
    jsonObject.put("GroupNum", this.groupNum);
    return jsonObject;
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    try {
      JSONObject jsonObject = toJson();
      stringBuilder.append(jsonObject.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return stringBuilder.toString();
  }
}
