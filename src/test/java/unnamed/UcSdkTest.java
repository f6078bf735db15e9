package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.JsPromptResult;

import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.log.LogType;
import cn.uc.gamesdk.log.StorageType;
import cn.uc.gamesdk.view.SdkWebActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UC SDK's jobs as the middleware and the SDK's own pages start them. */
@RunWith(RobolectricTestRunner.class)
public class UcSdkTest {
    private Activity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalState.appContext = game;
        GlobalState.initialized = false;
        GlobalState.loggedIn = false;
        Dimensions dims = new Dimensions();
        dims.setHeight(1);
        dims.setWidth(2);
        dims.setDepth(3);
        GlobalState.config = dims;
    }

    /** A callback that adds "name code" to the results. */
    static ResultCallback3 record(final List<String> results, final String name) {
        return new ResultCallback3() {
            public void onResult(int code, Object value) {
                results.add(name + " " + code);
            }
        };
    }

    /** The SDK's page as the SDK opens it over the game. */
    static SdkWebActivity openPage(Activity game, int workType, String business, int nativePageId) {
        Intent intent = new Intent(game, SdkWebActivity.class);
        intent.putExtra("activity_work_type", workType);
        intent.putExtra("uiBusiness", business);
        intent.putExtra("nativePageId", nativePageId);
        return Robolectric.buildActivity(SdkWebActivity.class, intent).setup().get();
    }

    /** Before init the game's calls are refused through their callbacks. */
    @Test
    public void callsBeforeInitAreRefused() throws Exception {
        SdkFacade2.getInstance().login(game, record(results, "login"));
        SdkFacade2.getInstance().pay(game, new PayInfo(), record(results, "pay"));
        SdkFacade2.getInstance().enterUserCenter(game, record(results, "userCenter"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login -10", "pay -10", "userCenter -10"), results);
        try {
            SdkFacade2.getInstance().init(game, UCLogLevel.DEBUG, false, GlobalState.config, null);
            throw new AssertionError("init without a listener");
        } catch (UcException e) {
            assertNotNull(e.getMessage());
        }
    }



    /** The login history is kept in the SDK's database with its SD-card copy, synced both ways. */
    @Test
    public void loginHistoryIsKeptAndSynced() {
        UcidDao dao = DaoFactory.createPlatformIdDao();
        UcidHistory first = new UcidHistory();
        first.setAccount("player1");
        first.setLastLoginTime(100);
        assertTrue(dao.insertRecord(first));
        UcidHistory second = new UcidHistory();
        second.setAccount("player2");
        second.setLastLoginTime(200);
        assertTrue(dao.insertRecord(second, 0));
        assertEquals(1, dao.getAllRecords().size());
        new PlatformIdSyncer(game).sync();
        ArrayList main = dao.getAllRecords();
        assertEquals(2, main.size());
        assertEquals("player2", ((UcidHistory) main.get(0)).getAccount());
        assertEquals(2, dao.getRecords(0).size());
        assertEquals(1, dao.deleteRecord(first));
        assertEquals(1, dao.getAllRecords().size());
        assertEquals(1, dao.getRecords(0).size());

        GameUserHistoryDao games = DaoFactory.createGameUserHistoryDao();
        GameUserHistory old = new GameUserHistory();
        old.setAccount("hero");
        old.setBoundPlatformId("100001");
        old.setLastLoginTime(300);
        assertTrue(games.saveHistory(old));
        GameUserHistory read = (GameUserHistory) games.listHistory().get(0);
        assertEquals("100001", read.getBoundPlatformId());
        assertEquals("", read.getPassword());
        assertEquals(1, games.deleteHistory(old));
        assertTrue(games.listHistory().isEmpty());
    }

    /** The resource projects and their nodes are kept in the game's private database until reset. */
    @Test
    public void resourceRecordsAreKeptUntilReset() {
        RexProj proj = new RexProj();
        proj.setProjNbr("ui-1");
        proj.setValid(true);
        proj.setUsingSd(false);
        long projId = DaoFactory.createGameDao().saveRexProj(proj);
        RexProj found = DaoFactory.createGameDao().findValidRexProj(false);
        assertEquals("ui-1", found.getProjNbr());
        RexNode node = new RexNode();
        node.setRexNodeNbr("login");
        node.setEntry("login.html");
        node.setValid(true);
        node.setFileSize(projId);
        DaoFactory.createTokenDao().saveRexNode(node);
        assertEquals("login.html", ((RexNode) DaoFactory.createTokenDao().getNodesByProject(found).get(0)).getEntry());
        ResourceUpdateController.resetAll();
        assertNull(DaoFactory.createGameDao().findValidRexProj(false));
        assertTrue(DaoFactory.createTokenDao().getNodesByProject(found).isEmpty());
    }

    /** Clearing a storage's projects drops the file rows of their nodes, which go by the node's id. */
    @Test
    public void clearingAStoragesProjectsDropsTheFilesOfTheirNodes() {
        RexProj onSd = new RexProj();
        onSd.setProjNbr("ui-sd");
        onSd.setUsingSd(true);
        DaoFactory.createGameDao().saveRexProj(onSd);
        RexProj proj = new RexProj();
        proj.setProjNbr("ui-1");
        proj.setValid(true);
        RexNode node = new RexNode();
        node.setRexNodeNbr("login");
        node.setValid(true);
        node.setFileSize(DaoFactory.createGameDao().saveRexProj(proj)); // a project id other than the node's
        DaoFactory.createTokenDao().saveRexNode(node);
        RexFile file = new RexFile();
        file.setNodeId(node.getRowId());
        file.setPath("login.html");
        DaoFactory.createLegacyDao().saveRexFile(file);
        ResourceUpdateController.clearRexData(false);
        assertNull(DaoFactory.createLegacyDao().findFile(node.getRowId(), "login.html"));
    }

    private String prompt(SdkWebActivity page, String message, String call) {
        final String[] answer = new String[1];
        JsPromptResult result = new JsPromptResult(null) {
            @Override
            public void confirm(String value) {
                answer[0] = value;
            }
        };
        new BridgeChromeClient(page).onJsPrompt(null, "file:///", message, call, result);
        return answer[0];
    }

    /** The SDK's web page reaches its services through the JS bridge; close reports to the game. */
    @Test
    public void webPageCallsServicesThroughTheBridge() throws Exception {
        UcidHistory record = new UcidHistory();
        record.setAccount("player1");
        DaoFactory.createPlatformIdDao().insertRecord(record);
        CallbackRegistry.setUserCenterListener(record(results, "userCenter"));
        SdkWebActivity page = openPage(game, 3, "userCenter", 0);

        assertEquals("OK", prompt(page, "{\"appKey\":\"k1\"}", "gap_init:"));
        assertEquals("k1", page.getAppKey());
        JSONObject history = new JSONObject(prompt(page, "{\"accountType\":0}",
                "gap:[\"LoginService\",\"getLoginHistory\",\"{\\\"accountType\\\":0}\",false]"));
        JSONArray accounts = history.getJSONArray("data");
        assertEquals("player1", accounts.getJSONObject(0).getString("account"));
        assertEquals("", prompt(page, "cb1", "gap:[\"LoginService\",\"getLoginHistory\",\"{}\",true]"));
        String queued = "";
        for (long end = System.currentTimeMillis() + com.nortedex.app.BootTest.HANG; queued.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            queued = prompt(page, "", "gap_poll:");
        }
        JSONObject callback = new JSONObject(queued);
        assertEquals("cb1", callback.getString("callbackId"));
        assertEquals(1, callback.getJSONObject("message").getJSONArray("data").length());
        JSONObject game = new JSONObject(prompt(page, "", "gap:[\"CommonService\",\"getGameInfo\",\"{}\",false]"));
        assertEquals(2, game.getJSONObject("data").getInt("gameId"));
        JSONObject missing = new JSONObject(prompt(page, "", "gap:[\"PayService\",\"pay\",\"{}\",false]"));
        assertFalse(missing.getBoolean("success"));
        JSONObject deleted = new JSONObject(prompt(page, "",
                "gap:[\"LoginService\",\"deleteLoginHistory\",\"{\\\"accountType\\\":0,\\\"account\\\":\\\"player1\\\"}\",false]"));
        assertTrue(deleted.getBoolean("success"));
        assertTrue(DaoFactory.createPlatformIdDao().getAllRecords().isEmpty());

        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("userCenter 0"), results);
    }

    /** Log lines are kept in files by level. */
    @Test
    public void logLinesAreKeptByLevel() throws Exception {
        SdkLogger.setLogLevel(UCLogLevel.ERROR);
        SdkLogger.logWarningMessage("Test", "warn", "filtered");
        SdkLogger.logErrorMessage("Test", "error", "problem", "kept");
        File dir = new File(GameLogger.buildLogPath(LogType.ERROR,
                CommonUtil.isSdCardWritable() ? StorageType.SDCARD : StorageType.INTERNAL));
        File[] files = dir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        String text = FileUtil2.readFileToString(files[0]);
        assertTrue(text, text.contains("Test`error`"));
        assertTrue(text.contains("kept"));
        assertNull(new File(GameLogger.buildLogPath(LogType.WARN, StorageType.SDCARD)).listFiles());
        SdkLogger.setLogLevel(UCLogLevel.DEBUG);
    }
}
