/*
 * Boot activity subclass that runs initialize on creation and then starts a StartupTask on
 * workerThread, or an ErrorDisplayTask thread if creation throws. It sets the check endpoints and
 * revision label by language, appends s=CR to the parent's account-ID URL, and supplies version
 * file names and app-call URLs chosen by language code and platform revision.
 */
package com.nortedex.app;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;

import unnamed.ErrorDisplayTask;
import unnamed.LocaleSettings;
import unnamed.RegisterLinkTask;
import unnamed.StartupTask;
import unnamed.VersionInfo;

public class AndroidNanaokActivity extends AndroidBootActivity {

	/**
	 * get URL of dl url
	 * @param rev server number
	 * @return dl type URL
	 */
	public String getDlTypeUrl(int rev){
	    // Any rev above zero selects the gs2 host; zero or a negative value uses gs1.
	    return rev > 0 ? "http://gs2.gamesite.example/bfZ3PMEMftBaD2TitBzK/dlPath.php?path=gumma/androidDlType_ver.properties" 
	            : "http://gs1.gamesite.example/bfZ3PMEMftBaD2TitBzK/dlPath.php?path=gumma/androidDlType_ver.properties" ;
	}

	/**
     * @param at access token to be sent
     * @return URL for fetching the account ID, with "s=CR" appended
     */
    @Override
    protected String buildGetAsoidUrl(final String at){
        return super.buildGetAsoidUrl(at) + "&s=CR";
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            // Runs before the worker thread is created, so everything initialize sets up is
            // complete when StartupTask begins.
            initialize();
            workerThread = new Thread(new StartupTask(this, this));
            workerThread.start();
       	 System.out.println("~AndroidViewerTest.onCreate()");
       } catch (Exception e) {
          // Any exception from super.onCreate or initialize, including a missing package or an I/O
          // failure, is handed to this thread instead.
          workerThread = new Thread(new ErrorDisplayTask(this, e));
          workerThread.start();
       }
    }

    //終了を起動
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // When bootFinished is false, leaving the app ends the whole process instead of just
        // pausing it.
        if (!bootFinished) {
            System.exit(0);
        }
    }

    	/**
    	 * Fills the three URLs the parent's check methods post to, which start out empty, so it
    	 * must run before those checks; en gets android_en and every other language gets
    	 * android_alpha.
    	 */
    	public String configurePlatform() {
    		String revision;
    		if(LocaleSettings.getLanguageCode().equals("en")){
    			gameMaintenanceUrl = "http://android.ue.gamesite.example/api/checkGameMaintenance";
                openBrowserUrl = "http://android.ue.gamesite.example/api/checkOpenBrowser";
                displayTitleUrl = "http://android.ue.gamesite.example/api/checkDisplayTitle";
                revision = "android_en";
    		} else {
                gameMaintenanceUrl = "http://android.gamesite.example/api/checkGameMaintenance";
                openBrowserUrl = "http://android.gamesite.example/api/checkOpenBrowser";
                displayTitleUrl = "http://android.gamesite.example/api/checkDisplayTitle";
                revision = "android_alpha";
    		}
            return revision;
        }

        /**
         * @return version file name
         */
        public String getVersionFileName(){
        	// Only jp on revision 1 uses the first file; for example, jp on revision 2 or en on
        	// any revision gets the google file.
        	return LocaleSettings.getLanguageCode().equals("jp") && VersionInfo.getRevision() == 1 ? "celes_android_ver.txt"
        			: "celes_android_ver_google.txt";
        }

        /**
         * @return app call URL
         */
        public String getAppCallUrl(){
        	// The values are percent-encoded (%3a%2f%2f decodes to ://), so they can go straight
        	// into a query string.
        	return LocaleSettings.getLanguageCode().equals("en") ? "appcall%3a%2f%2fandroid.gamesite-en.example%2fgoogle" 
        	        : (VersionInfo.getRevision() == 2 ? "appcall%3a%2f%2fandroid.gamesite.example%2fgoogle"
        	                : "appcall%3a%2f%2fandroid.gamesite.example%2fportal");
        }

        /**
         * runs the register link task on another thread and waits for it.
         */
        public void waitForSetup() {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                Thread registerThread = new Thread(new RegisterLinkTask(this, this, latch));
                registerThread.start();
                // Blocks the caller until RegisterLinkTask counts the latch down; an interrupt
                // ends the wait early and is ignored.
                latch.await();
            } catch (InterruptedException ignore) {
            }
        }

}
