package stubs;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in: the platform server's actions behind the SDK's pages, registered with
 * {@link NdServer} under the action codes the pages' requests send: the apps on promotion (1001),
 * answered from the list it keeps.
 */
public final class NdPagesServer {
    /** the apps on promotion: {AppId, AppName, CheckSum, GoodsName, AwardCount, Note, SoftIdentify} */
    private static final List<Object[]> PROMOTED = new CopyOnWriteArrayList<>();

    private NdPagesServer() {
    }

    public static void start() {
        NdServer.register(1001, NdPagesServer::promotedApps);
        NdServer.start();
    }

    /** Puts an app on promotion. */
    public static void promote(int appId, String name, String checkSum, String goods, int awards,
            String note, String packageName) {
        PROMOTED.add(new Object[] {appId, name, checkSum, goods, awards, note, packageName});
    }

    /** Up to MaxDisplay of the promoted apps (all when 0). */
    private static JSONObject promotedApps(JSONObject params, String session) throws Exception {
        int max = params.optInt("MaxDisplay", 0);
        JSONArray list = new JSONArray();
        for (Object[] app : PROMOTED) {
            if (max > 0 && list.length() >= max) {
                break;
            }
            JSONObject o = new JSONObject();
            o.put("AppId", app[0]);
            o.put("AppName", app[1]);
            o.put("CheckSum", app[2]);
            o.put("GoodsName", app[3]);
            o.put("AwardCount", app[4]);
            o.put("Note", app[5]);
            o.put("SoftIdentify", app[6]);
            list.put(o);
        }
        JSONObject answer = NdServer.ok();
        answer.put("AppList", list);
        return answer;
    }
}
