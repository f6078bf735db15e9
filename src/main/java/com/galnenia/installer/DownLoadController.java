/*
 * Activity that reads a download URL from its launching intent and hands it, with itself as
 * context, to a DownloadTask. It also offers installApk, which opens the system package installer
 * on a saved APK file or shows a localized toast when no file is given, and then closes the
 * activity.
 */
package com.galnenia.installer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.io.File;

import unnamed.DownloadTask;
import unnamed.LocalizedStrings2;

/*
 * 配布APK保存＆インストールアプリ
 */
public class DownLoadController extends Activity {

    /**
     * Both branches end in finish(), so the activity closes whether the installer was launched or
     * the toast was shown.
     */
    public void installApk(File saveFile){
        if(saveFile != null){
            String path = saveFile.getPath();
            System.out.println("ファイルパス:"+path);
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            intent.setDataAndType(
                    Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            startActivity(intent);
        }else{
            Toast.makeText(DownLoadController.this, LocalizedStrings2.getString(3) ,Toast.LENGTH_LONG).show();
        }
        finish();
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

	    super.onCreate(savedInstanceState);
	    Intent intent = getIntent();
	    String downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
	    // Without a DOWNLOAD_URL extra the activity closes at once and nothing is downloaded.
	    if(downloadUrl == null){
	        finish();
	    } else {
	        DownloadTask task = new DownloadTask(this,this);
	        task.execute(downloadUrl);
	    }


	}
}
