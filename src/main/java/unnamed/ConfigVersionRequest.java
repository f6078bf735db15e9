package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Pay server request 1: the login, with the session key sent under the server's public key. */
public class ConfigVersionRequest extends Order {
    public String deviceId;
    public String encryptedKey;
    public int loginType;
    public JSONObject deviceInfo;

    public ConfigVersionRequest() {
        super(1);
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public final void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public final void setDeviceInfo(LoginDeviceInfo info) {
        try {
            deviceInfo = new JSONObject(info.toString());
        } catch (JSONException e) {
            deviceInfo = null;
        }
    }
}
