/*
 * Holds a charge request's session id, pay way, amount, callback info and URL, card number and
 * password, and game role fields, and serializes them into one flat JSON object. String fields
 * fall back to an empty string when null. Numeric fields are written as they are.
 */
package unnamed;

import org.json.JSONObject;

public class ChargeData implements JsonSerializable
{

    private String sessionId;
    /**
     * Primitive fields have no empty-string fallback, so an unset pay way or amount is sent as 0.
     */
    private int payWay;
    private float payAmount;
    private String callbackInfo;
    private String cardNumber;
    private String cardPassword;
    private String callbackUrl;
    // 游戏角色ID
    private String roleId;
    // 游戏角色名
    private String roleName;
    // 游戏角色等级
    private String grade;

    public ChargeData()
    {

    }

    @Override
    public JSONObject toJson()
    {
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (sessionId != null)
            {
                jsonObj.put("sid", sessionId);
            } else
            {
                jsonObj.put("sid", "");
            }
            jsonObj.put("payWay", payWay);
            // The float is widened to double before it is stored, so a value such as 0.1f is
            // written as 0.10000000149011612.
            jsonObj.put("payAmount", payAmount);
            if (callbackInfo != null)
            {
                jsonObj.put("callbackInfo", callbackInfo);
            } else
            {
                jsonObj.put("callbackInfo", "");
            }
            if (cardNumber != null)
            {
                // The card number goes out under the key cardNo, which differs from the field
                // name.
                jsonObj.put("cardNo", cardNumber);
            } else
            {
                jsonObj.put("cardNo", "");
            }
            if (cardPassword != null)
            {
                jsonObj.put("cardPassword", cardPassword);
            } else
            {
                jsonObj.put("cardPassword", "");
            }
            if (callbackUrl != null)
            {
                jsonObj.put("callbackUrl", callbackUrl);
            } else
            {
                jsonObj.put("callbackUrl", "");
            }
            if (roleId != null)
            {
                jsonObj.put("roleId", roleId);
            } else
            {
                jsonObj.put("roleId", "");
            }
            if (roleName != null)
            {
                jsonObj.put("roleName", roleName);
            } else
            {
                jsonObj.put("roleName", "");
            }
            if (grade != null)
            {
                jsonObj.put("grade", grade);
            } else
            {
                jsonObj.put("grade", "");
            }
        } catch (Exception e)
        {
            // Failures are logged as warnings and the keys added before the failure are kept in
            // the returned object.
            SdkLogger.logWarning("ChargeData", "toJsonObject", "", e);
        }
        return jsonObj;
    }
}
