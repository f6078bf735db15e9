/*
 * Background task that pauses, verifies the account from two system properties, and builds a
 * registration or shop URL. The URL depends on the activity's displayTitle and openBrowser flags
 * and on the language code. The task then opens it in a browser, sends it to GameClient, or only
 * sets it on an Intent. The CountDownLatch is counted down in the finally block on every exit
 * path, so a thread awaiting it is released even when the sleep is interrupted.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.nortedex.app.AndroidNanaokActivity;

import java.util.concurrent.CountDownLatch;

// ---------------------------------------
// The task used for handling registration
public class RegisterLinkTask implements Runnable
{
	final AndroidNanaokActivity nanaokActivity;
	final Activity activity;
	final CountDownLatch doneLatch;

	public RegisterLinkTask(AndroidNanaokActivity nanaokActivity, Activity activity, CountDownLatch doneLatch)
	{
		this.nanaokActivity = nanaokActivity;
		this.activity = activity;
		this.doneLatch = doneLatch;
	}

	@Override
	public void run()
	{
		try 
		{
			// Waits 500 ms before reading the account properties; an interrupt skips the rest and
			// goes to the finally block.
			Thread.sleep(500);

			String authToken = System.getProperty("galnenia.authToken");
			String galneniaId = System.getProperty("galnenia.id");
			Intent intent = new Intent();

		    nanaokActivity.verifyAccount(galneniaId, authToken);
		    if (Config.instance.maintenance)
		    {
		        ErrorLog.debug(LocalizedStrings.getString(7));
		    }
		    // Later checks override earlier ones: openBrowser wins over a false displayTitle, and
		    // the en host replaces the default host. Example: with displayTitle false, openBrowser
		    // true and language en, the result is the en register URL carrying the scheme
		    // parameter.
		    String url = "";
		    if (!nanaokActivity.displayTitle) {
		      url = "https://android.game.example/register_free?platform_code=android&account_id=" + galneniaId + "&account_token=" + authToken;
		    }
		    if (nanaokActivity.openBrowser) {
		      url = "https://android.game.example/register?platform_code=android&account_id=" + galneniaId + "&account_token=" + authToken + "&scheme=" + nanaokActivity.getAppCallUrl();
		    }
		    if (LocaleSettings.getLanguageCode().equals("en"))
		    {
		      if (!nanaokActivity.displayTitle) {
		        url = "https://android-en.game.example/register_free?platform_code=android&account_id=" + galneniaId + "&account_token=" + authToken;
		      }
		      if (nanaokActivity.openBrowser) {
		        url = "https://android-en.game.example/register?platform_code=android&account_id=" + galneniaId + "&account_token=" + authToken + "&scheme=" + nanaokActivity.getAppCallUrl();
		      }
		    }
		    intent.setAction("android.intent.action.VIEW");
			if (nanaokActivity.openBrowser) 
			{
				AppSignatureReader localh;
				String equl;

				// The first package's signature is used; the second package is tried only when the
				// first yields an empty string.
				localh = new AppSignatureReader(activity, "com.galnenia.celes_alpha");
				equl = localh.getSignature(activity);
				if (equl.length() <= 0)
				{
					localh = new AppSignatureReader(activity, "com.galnenia.celes_alpha2");
					equl = localh.getSignature(activity);
				}
				String str4 = url + "&eqssid=" + equl;
				// Revision 2 tags the URL as googleplay; every other revision tags it as direct.
				if (VersionInfo.getRevision() == 2)
					str4 = str4 + "&d=googleplay&p=android";
				else
					str4 = str4 + "&d=direct&p=android";
				intent.setData(Uri.parse(str4));
				nanaokActivity.startActivity(intent);
			}
			else if (!nanaokActivity.displayTitle)
			{
				String str5 = url;
				if (VersionInfo.getRevision() == 2)
					str5 = str5 + "&d=googleplay&p=android";
				else
					str5 = str5 + "&d=direct&p=android";
				intent.setData(Uri.parse(str5));
				// In this branch the URL goes to GameClient as message 14 with three empty
				// companion strings instead of starting the Intent.
				GameClient.getInstance().send(14, new String[] { str5, "", "", "" });
			}
			else if (LocaleSettings.getLanguageCode().equals("en"))
			{
				intent.setData(Uri.parse("https://android-en.game.example/shop.php?act=login&l=index&a=" + galneniaId + "&s=" + authToken));
			}
			else
			{
				intent.setData(Uri.parse("https://android.game.example/shop.php?act=login&l=index&a=" + galneniaId + "&s=" + authToken));
			}
		} 
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		finally
		{
			doneLatch.countDown();
		}
	}
};
