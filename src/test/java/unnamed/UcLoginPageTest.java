package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.uc.gamesdk.view.SdkWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SDK's native login page, as SessionManager2 opens it for the game's login. */
@RunWith(RobolectricTestRunner.class)
public class UcLoginPageTest {
    private Activity game;
    private final List<String> results = new ArrayList<>();

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        GlobalState.appContext = game;
        GlobalState.config = new Dimensions();
    }

    /** The player waits until the page's history is loaded and its loading dialog has closed, before the next test opens a page. */
    @After
    public void loaded() throws InterruptedException {
        nd.NdWait.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The login page (native page 1) checks its fields and reports a cancel to the game. */
    @Test
    public void loginPageChecksFieldsAndReportsCancel() throws Exception {
        CallbackRegistry.setLoginListener(UcSdkTest.record(results, "login"));
        SdkWebActivity page = UcSdkTest.openPage(game, 4, "login", 1);
        assertTrue(SdkLauncher.instance instanceof UcidLoginViewCtrl);
        UcidLoginViewCtrl ctrl = (UcidLoginViewCtrl) SdkLauncher.instance;
        ctrl.getContentView().findViewById(10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) ctrl.getContentView().findViewById(3)).setText("a");
        ((EditText) ctrl.getContentView().findViewById(5)).setText("secret1");
        ctrl.getContentView().findViewById(10).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号或密码不正确", ShadowToast.getTextOfLatestToast());
        page.finish();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("login -600"), results);
    }

    /** The login page fills its fields with the last account of the login history. */
    @Test
    public void loginPageShowsTheSavedAccount() throws Exception {
        UcidHistory saved = new UcidHistory();
        saved.setAccount("player1");
        DaoFactory.createPlatformIdDao().insertRecord(saved);
        Intent intent = new Intent(game, SdkWebActivity.class).putExtra("activity_work_type", 4).putExtra("nativePageId", 1);
        ActivityController<SdkWebActivity> page = Robolectric.buildActivity(SdkWebActivity.class, intent).setup();
        EditText account = (EditText) SdkLauncher.instance.getContentView().findViewById(3);
        nd.NdWait.until(() -> account.getText().length() > 0);
        assertEquals("player1", account.getText().toString());
        page.destroy();
    }

    /** The login page's account links open the SDK's pages of their entries in the login business. */
    @Test
    public void accountLinksOpenTheirPages() {
        CallbackRegistry.setProfileLookup((table, user) -> null);
        UcSdkTest.openPage(game, 4, "login", 1);
        UcidLoginViewCtrl ctrl = (UcidLoginViewCtrl) SdkLauncher.instance;
        List<String> opened = new ArrayList<>();
        for (int id : new int[] {11, 7, 8}) {
            ctrl.getContentView().findViewById(id).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SdkWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("login", intent.getStringExtra("uiBusiness"));
            opened.add(intent.getStringExtra("h5EntryKey"));
        }
        assertEquals(List.of("register", "forget_pwd", "login_game"), opened);
        CallbackRegistry.setProfileLookup(null);
    }
}
