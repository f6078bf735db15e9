package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device as the pay client's login describes it.
 */
public final class LoginDeviceInfo {
    public String acId;
    public String encryptedImsi;
    public String clientType;
    public String imsi;
    public String model;
    public String osVersion;
    public String screenInfo;
    public String networkType;
    public String macAddress;
    public String osType;
    public String status;
    public String sdkVersion;

    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("AcID", acId).put("EncryptedImsi", encryptedImsi).put("ClientType", clientType)
                    .put("Imsi", imsi).put("Model", model).put("OsVersion", osVersion)
                    .put("ScreenInfo", screenInfo).put("NetworkType", networkType)
                    .put("MacAddress", macAddress).put("OsType", osType).put("Status", status)
                    .put("SdkVersion", sdkVersion);
        } catch (JSONException e) {
            return "{}";
        }
        return json.toString();
    }
}
