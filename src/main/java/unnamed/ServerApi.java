package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

/**
 * The game's web addresses and the data it fetches from the game server (AuthSession.gs1Url):
 * shop articles ("shop/item/N": "key=value" lines id, name, kind, slot, level, price, stock,
 * consumable, description) and item models ("model/N"). Fetches run in the background and fill
 * in the returned object when the answer arrives.
 */
public class ServerApi {
    public static String apiUrl = "";
    public static String apiKey = "";
    public static String apiSecret = "";
    public static String authToken = "";
    public static String startupUrl = "";
    public static String backupStartupUrl = "";
    public static String memberPageUrl = "";
    public static String newsPageUrl = "";
    public static String topPageUrl = "";
    public static String supportPageUrl = "";
    public static String returnUrl = "";
    public static int version;
    public static long lastSync;

    static byte[] fetch(String path) throws java.io.IOException {
        InputStream in = new URL(AuthSession.gs1Url + path).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public static ShopItem getShopItem(final int index) {
        final ShopItem item = new ShopItem(index);
        new Thread(new Runnable() {
            public void run() {
                try {
                    Hashtable v = new Hashtable();
                    for (String line : new String(fetch("shop/item/" + index), "UTF-8").split("\r?\n")) {
                        String[] kv = IniFile.splitPair(line.trim());
                        if (kv != null) v.put(kv[0], kv[1]);
                    }
                    Product p = new Product();
                    p.id = Integer.parseInt((String) v.get("id"));
                    p.name = (String) v.get("name");
                    p.description = v.containsKey("description") ? (String) v.get("description") : "";
                    p.kind = Integer.parseInt(v.containsKey("kind") ? (String) v.get("kind") : "0");
                    p.slot = Integer.parseInt(v.containsKey("slot") ? (String) v.get("slot") : "0");
                    p.level = Integer.parseInt(v.containsKey("level") ? (String) v.get("level") : "0");
                    p.stock = Integer.parseInt(v.containsKey("stock") ? (String) v.get("stock") : "0");
                    p.consumable = "1".equals(v.get("consumable"));
                    p.price = Integer.parseInt(v.containsKey("price") ? (String) v.get("price") : "0");
                    Entry e = new Entry(p, 1);
                    e.data = p;
                    item.entry = e;
                } catch (Exception e) {
                    ErrorLog.logError("shop_item_err", e);
                }
            }
        }).start();
        return item;
    }

    public static ModelResult fetchModel(final EquipData item) throws IOException {
        final ModelResult r = new ModelResult();
        new Thread(new Runnable() {
            public void run() {
                try {
                    r.data = new byte[][][] {{fetch("model/" + item.id)}};
                } catch (Exception e) {
                    ErrorLog.logError("model_err", e);
                }
            }
        }).start();
        return r;
    }

    /** The save block: the character's id and its stats block (Actor.writeStats). */
    public static final int SAVE_BLOCK = 1021;

    /** Saves the game (GameUtil.save) for the local player; notes the time. */
    public static void sync() {
        lastSync = System.currentTimeMillis();
        GameUtil.save(LocalPlayer.localInstance);
    }
}
