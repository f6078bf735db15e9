package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's keys and account, kept in "selrovan_pay_cardinfo": the account ("device|credential"
 * or "device|imsi|credential"), the sign key in use, the channel and game, and the server's
 * RSA public exponent and modulus (hex).
 */
public final class CardInfoStore {
    private static final String FILE = "selrovan_pay_cardinfo";
    private static CardInfoStore instance = new CardInfoStore();

    private String accountInfo = "";
    private int keyIndex = -1;
    private String channelId = "";
    private String gameId = "";
    private String publicKey = "";
    private String modKey = "";

    private CardInfoStore() {
    }

    public static CardInfoStore getInstance() {
        return instance;
    }

    public final void reload(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
        accountInfo = prefs.getString("account", "");
        keyIndex = prefs.getInt("key_index", -1);
        channelId = prefs.getString("channel_id", "");
        gameId = prefs.getString("game_id", "");
        publicKey = prefs.getString("public_key", "");
        modKey = prefs.getString("mod_key", "");
    }

    public final void save(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString("account", accountInfo).putInt("key_index", keyIndex)
                .putString("channel_id", channelId).putString("game_id", gameId)
                .putString("public_key", publicKey).putString("mod_key", modKey).commit();
    }

    public final void clear() {
        accountInfo = "";
        keyIndex = -1;
        channelId = "";
        gameId = "";
        publicKey = "";
        modKey = "";
    }

    public final void clearPrefs(Context context) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public final String getAccountInfo() {
        return accountInfo;
    }

    public final void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo == null ? "" : accountInfo;
    }

    public final int getKeyIndex() {
        return keyIndex;
    }

    public final void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public final void setChannelId(String channelId) {
        this.channelId = channelId == null ? "" : channelId;
    }

    public final void setGameId(String gameId) {
        this.gameId = gameId == null ? "" : gameId;
    }

    public final String getPublicKey() {
        return publicKey;
    }

    public final void setPublicKey(String publicKey) {
        this.publicKey = publicKey == null ? "" : publicKey;
    }

    public final String getModKey() {
        return modKey;
    }

    public final void setModKey(String modKey) {
        this.modKey = modKey == null ? "" : modKey;
    }
}
