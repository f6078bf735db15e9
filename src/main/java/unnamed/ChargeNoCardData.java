/*
 * Builds the JSON body of a charge request that carries no card details. It holds the session id,
 * pay way, callback info and game role fields, and rounds the amount to two decimals. Callers fill
 * the fields through the setters, and toJson reads them all at once, so it must be called after
 * the setters.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

public class ChargeNoCardData implements JsonSerializable
{
    /**
     * Class tag passed to the logger when toJson fails; it holds ChargeData's fully qualified
     * name, so those warnings appear under that name.
     */
    private static final String CLASS_NAME = ChargeData.class.getName();
    private String sessionId;
    private int payWay;
    private float payAmount;
    private String callbackInfo;
    // 游戏角色ID
    private String roleId;
    // 游戏角色名
    private String roleName;
    // 游戏角色等级
    private String grade;

    public ChargeNoCardData()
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
            // The pattern #.00 keeps two fraction digits, and Locale.US fixes the separator to a
            // dot so parseDouble can read it under any device locale; e.g. 12.3456f becomes
            // "12.35", and 0.5f becomes ".50", which still parses as 0.5.
            DecimalFormat decimalFormat = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
            String payAmountString = decimalFormat.format(payAmount);
            // Storing the re-parsed double keeps float widening noise out of the JSON; e.g. 0.1f
            // goes out as 0.1 instead of 0.10000000149011612.
            jsonObj.put("payAmount", Double.parseDouble(payAmountString));
            if (callbackInfo != null)
            {
                jsonObj.put("callbackInfo", callbackInfo);
            } else
            {
                jsonObj.put("callbackInfo", "");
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
            // Any failure is logged and the partially filled object is returned.
            SdkLogger.logWarning(CLASS_NAME, "toJsonObject", "", e);
        }
        return jsonObj;
    }

    public void setPayAmount(float payAmount)
    {
        this.payAmount = payAmount;
    }

    public void setPayWay(int payWay)
    {
        this.payWay = payWay;
    }

    public void setSessionId(String sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setCallbackInfo(String callbackInfo)
    {
        this.callbackInfo = callbackInfo;
    }

    public void setRoleId(String roleId)
    {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName)
    {
        this.roleName = roleName;
    }

    public void setGrade(String grade)
    {
        this.grade = grade;
    }
}
