package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host that starts one program under Robolectric: its launcher activity is created and set
 * going, the main looper runs for a while, then what the screen shows is printed.
 * Run: mvn -q test -Dtest=ProgramHost -Dprogram=LAUNCHER_CLASS [-Dseconds=N] [-Dqualifiers=land] [-Dok=true] [-Daccount=NAME]
 * (surefire picks it only when asked by name: it is not a test of the suite).
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramHost {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        String name = System.getProperty("program", "com.nortedex.app.AndroidNanaokActivity");
        Class<? extends Activity> launcher;
        try {
            launcher = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println(name + " is not in the build yet");
            return;
        }
        if (System.getProperty("qualifiers") != null) {
            org.robolectric.RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        stubs.StandInServer.startAll();
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // the phone's device id
        shadowOf((android.telephony.TelephonyManager) app.getSystemService(android.content.Context.TELEPHONY_SERVICE))
                .setDeviceId("356938035643809");
        String account = System.getProperty("account");
        if (account != null) {
            // the device's account, as its user added it, with the token the publisher's sign-in gives
            android.accounts.Account device = new android.accounts.Account(account, "com.google");
            shadowOf(android.accounts.AccountManager.get(app)).addAccount(device);
            android.accounts.AccountManager.get(app).setAuthToken(device, "galnenia", "tok-" + account);
        }
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 3);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.getBoolean("ok")) {
                pressOk();
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        if (unnamed.AdManager.instance != null) {
            System.out.println("the game's scene: " + (unnamed.AdManager.scene == null ? null
                    : unnamed.AdManager.scene.getClass().getSimpleName()) + ", its help lines: \""
                    + unnamed.Screen.current().getSoftLabel(0) + "\" \"" + unnamed.Screen.current().getSoftLabel(1) + "\"");
            // the game ends before the host returns: its frame loop stops and its thread is waited for
            unnamed.AdManager.instance.quit();
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("game")) t.join(5000);
            }
        }
    }

    /** The user answers the alert dialog that shows (-Dok=true): its first entry, else its positive button. */
    private static void pressOk() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return;
        }
        AlertDialog alert = (AlertDialog) dialog;
        android.widget.ListView list = alert.getListView();
        android.widget.Button ok = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
            System.out.println("chose " + list.getAdapter().getItem(0) + " in: " + shadowOf(alert).getTitle());
            shadowOf(alert).clickOnItem(0);
        } else if (ok != null && ok.getVisibility() == View.VISIBLE) {
            System.out.println("pressed " + ok.getText() + " on: " + shadowOf(alert).getMessage());
            ok.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        printTree(activity.getWindow().getDecorView(), "  ");
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            System.out.println("started: " + next);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("dialog: " + dialog.getClass().getName() + (dialog.isShowing() ? "" : " (closed)"));
            if (dialog instanceof AlertDialog) {
                ShadowAlertDialog alert = shadowOf((AlertDialog) dialog);
                System.out.println("  title: " + alert.getTitle() + "  message: " + alert.getMessage());
            }
            if (dialog.getWindow() != null) {
                printTree(dialog.getWindow().getDecorView(), "  ");
            }
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toasts shown: " + ShadowToast.shownToastCount()
                    + ", the last: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void printTree(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.getVisibility() != View.VISIBLE) {
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
