/*
 * Runs the startup sequence on its own thread: device checks, resource and database setup, and
 * search paths for GameEngine. It then reads a remote properties file that picks the download type
 * and URL, followed by authentication, billing, an optional setup wait and ads. Last, it starts a
 * GameClient created reflectively by class name. Any exception along the way is logged with the
 * system initialization message and ends the sequence before the client starts.
 */
package unnamed;

import android.app.Activity;

import com.nortedex.app.AndroidNanaokActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class StartupTask implements Runnable
{
	final AndroidNanaokActivity nanaokActivity;
	final Activity activity;
	public StartupTask(AndroidNanaokActivity app, Activity activity)
	{
		this.nanaokActivity = app;
		this.activity = activity;
	}
	@Override
	public void run()
	{
		try {
			this.nanaokActivity.checkRootAndCloneApps();
			this.nanaokActivity.downloadNetDb();
			this.nanaokActivity.loadGameResources();
			
			String platformConfig = nanaokActivity.configurePlatform();
			String versionFile = nanaokActivity.getVersionFileName();
		      // The space-separated key=value pairs are split on single spaces below into
		      // GameEngine's search paths.
		      String str2 = String.format(new String("guid=%s dbg=0 ver_file=%s res=all_res.txt url_set=%s"), new Object[] { "", versionFile, platformConfig });
		      GameEngine.instance.searchPaths = KeyStateUtil.split(str2, ' ');
		      GameEngine.instance.defaultPath = (new String("http://alpha.game.example/test-alfa/RESOURCE_KEY/7okAlphaTest/"));

		      GameClient client = (GameClient) Class.forName("a").newInstance();
		      try
		      {
		    	  GameEngine.instance.baseUrl = new URL(nanaokActivity.getDlTypeUrl(0));
		      }
		      catch (Exception ee)
		      {
		    	  // ignored, the second URL is set below anyway
		      }

		      // Overwrites any URL set from type 0, so the properties below are always read from
		      // the type-1 URL; a malformed type-1 URL throws to the outer catch.
		      GameEngine.instance.baseUrl = new URL(nanaokActivity.getDlTypeUrl(1));

		      Properties localProperties = new Properties();
		      InputStream localInputStream;

		      // Makes three passes, each reading into the same Properties object and pausing 300
		      // ms after a failure. If every pass fails, the defaults below are used.
		      for (int sleepTime = 0; sleepTime < 3; sleepTime++)
		    	  {
		    	  try
		    	  {
		    		  localInputStream = GameEngine.instance.baseUrl.openStream();
					  try
					  {
						  localProperties.load(localInputStream);
					  }
					  finally
					  {
						  localInputStream.close();
					  }
				  }
		          catch (Exception e)
		          {
		        	  ErrorLog.sleep(300L);
		          }
		      }
		      String fileName = localProperties.getProperty("dlType", "0");
		      // A non-numeric dlType throws NumberFormatException, which the outer handler
		      // catches.
		      GameEngine.instance.flagBits = Integer.parseInt(fileName);
		      String apkUrl = localProperties.getProperty("dlUrl", "http://download.game.example/AndroidGameAlpha.apk");
		      GameEngine.instance.userAgentText = apkUrl;

		      boolean isStarted = nanaokActivity.isStarted();
		      nanaokActivity.authenticate(isStarted);
		      DojaSystem.billingService.start();
		      boolean flag1 = false;

		      // A launch Intent whose data string starts with the appcall URI skips waitForSetup.
		      if ((this.activity.getIntent() != null) && (this.activity.getIntent().getDataString() != null) && (this.activity.getIntent().getDataString().startsWith("appcall://android.game.example")))
		        flag1 = true;

		      if (!flag1)
		        nanaokActivity.waitForSetup();

		      nanaokActivity.configureAds();

		      // markStarted runs only when isStarted was false, after authenticate has been given
		      // that same value.
		      if (!isStarted)
		        nanaokActivity.markStarted();
		      client.start();
		    }
		    catch (Exception localException8)
		    {
		      ErrorLog.logError(LocalizedStrings.getString(6), localException8);
		    }
	}
}
