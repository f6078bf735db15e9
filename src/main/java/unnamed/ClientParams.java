/*
 * Collects the client-side block of each request and renders it as JSON under the short keys ex,
 * fr, os, si and ve. The block holds the session id, source, OS name, a fixed version string and a
 * device-info extra field. The constructor reads the session id and source once, and the extra
 * field stays null until refreshExtraInfo builds it from device queries. RequestParams keeps one
 * shared instance, refreshes its extra field before each serialization, and replaces the instance
 * when isSessionValid reports no session.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

public class ClientParams
{

    /**
     * Snapshot of the stored session id taken at construction; it is not re-read later, so a newly
     * stored session needs a new instance.
     */
    private String sessionId;
    private String fromSource;
    private String version;
    /**
     * Stays null until refreshExtraInfo runs and is serialized as an empty string until then.
     */
    private String extraInfo;
    private String osName;

    /**
     * 构建客户端上传参数
     */
    public ClientParams()
    {
        initFields();
    }

    /**
     * 构建客户端上传参数Extra字段
     */
    public static String buildDeviceInfo()
    {
        // Every device value is queried again on each call, so the string reflects the device
        // state at the moment it is built.
        Context context = AppUtil.getContext();
        final String imei = PhoneUtil.getImei(context);
        final String imsi = PhoneUtil.getImsi(context);
        final String mobi = PhoneUtil.getMobi(context);
        final String model = Build.MODEL;
        final String net = ApnUtil.getApnName(context);

        int resX = PhoneUtil.getResolutionX(context);
        int resY = PhoneUtil.getResolutionY(context);
        String mac = PhoneUtil.getMacAddress(context);
        // Pairs are joined as key:value with | in a fixed order, e.g.
        // imei:X|imsi:Y|model:Z|net:N|mobi:M|resX:720|resY:1280|mac:A; a null string is appended
        // as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("imei:").append(imei).append("|").append("imsi:").append(imsi).append("|").append("model:").append(model).append("|").append("net:")
                .append(net).append("|").append("mobi:").append(mobi).append("|").append("resX:").append(resX).append("|").append("resY:").append(resY)
                .append("|").append("mac:").append(mac);
        return sb.toString();
    }

    private void initFields()
    {
        // Reads the session from preferences, so a fresh instance picks up whatever session was
        // last stored.
        sessionId = SdkPreferences.getSi();
        fromSource = DeviceInfo.DEVICE_INFO;
        osName = "android";
        version = "2.1.0";
    }

    /**
     * session是否已经有效
     *
     * @return session是否有效
     */
    public boolean isSessionValid()
    {
        // Both null and empty count as no session.
        return sessionId != null && sessionId.length() > 0;
    }

    /**
     * 序列化成json对象
     *
     * @return json对象
     */
    public JSONObject toJsonObject()
    {
        // Each null field becomes an empty string, so all five keys are written.
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (extraInfo != null)
            {
                jsonObj.put("ex", extraInfo);
            } else
            {
                jsonObj.put("ex", "");
            }
            if (fromSource != null)
            {
                jsonObj.put("fr", fromSource);
            } else
            {
                jsonObj.put("fr", "");
            }
            if (osName != null)
            {
                jsonObj.put("os", osName);
            } else
            {
                jsonObj.put("os", "");
            }
            if (sessionId != null)
            {
                jsonObj.put("si", sessionId);
            } else
            {
                jsonObj.put("si", "");
            }
            if (version != null)
            {
                jsonObj.put("ve", version);
            } else
            {
                jsonObj.put("ve", "");
            }
        } catch (Exception e)
        {
            // The error is both printed and logged as a warning, and the partial object is
            // returned.
            e.printStackTrace();
            SdkLogger.logWarning("ClientParams", "toJsonObject", "", e);

        }
        return jsonObj;
    }

    public void refreshExtraInfo()
    {
        // Called by RequestParams before each serialization, so values such as the network name
        // are current for that request.
        extraInfo = buildDeviceInfo();
    }

    /**
     * 序列化成json字符串
     *
     * @return json字符串
     */
    @Override
    public String toString()
    {
        // Writes the same five keys as toJsonObject but logs failures as errors and returns the
        // JSON text; a key added to one method must also be added to the other.
        JSONObject jsonObj = new JSONObject();
        try
        {
            if (extraInfo != null)
            {
                jsonObj.put("ex", extraInfo);
            } else
            {
                jsonObj.put("ex", "");
            }
            if (fromSource != null)
            {
                jsonObj.put("fr", fromSource);
            } else
            {
                jsonObj.put("fr", "");
            }
            if (osName != null)
            {
                jsonObj.put("os", osName);
            } else
            {
                jsonObj.put("os", "");
            }
            if (sessionId != null)
            {
                jsonObj.put("si", sessionId);
            } else
            {
                jsonObj.put("si", "");
            }
            if (version != null)
            {
                jsonObj.put("ve", version);
            } else
            {
                jsonObj.put("ve", "");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            SdkLogger.logErrorWithException("ClientParams", "toString", "json exception", e.getMessage(), e);
        }
        return jsonObj.toString();
    }
}
