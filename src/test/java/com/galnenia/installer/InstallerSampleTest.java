package com.galnenia.installer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.InstallerWebViewClient;
import unnamed.JsBridge2;

/** The installer shows its page with the publisher's installed apps. */
@RunWith(RobolectricTestRunner.class)
public class InstallerSampleTest {
    @Test
    public void showsThePortalPageWithTheBridge() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.galnenia.celes_alpha";
        game.versionName = "1.2";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = game.packageName + ".Main";
        Intent main = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(main, launcher);

        InstallerSample installer = Robolectric.buildActivity(InstallerSample.class).setup().get();

        WebView page = installer.findViewById(installer.getResources().getIdentifier("webView1", "id", installer.getPackageName()));
        assertNotNull(page);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(page).getWebViewClient() instanceof InstallerWebViewClient);
        assertTrue(shadowOf(page).getJavascriptInterface("galnenia") instanceof JsBridge2);
    }
}
