/*
 * Activity that collects the installed launcher apps whose package names start with com.galnenia.,
 * posts their names and versions to a portal page in a WebView, and registers a JavaScript bridge
 * for that page. onCreate must fill the package map before setupWebView reads it, so the order of
 * those two steps is required. onActivityResult opens the package installer on a file path
 * returned for request code 1, and onRestart reloads the page.
 */
package com.galnenia.installer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.InstallerWebViewClient;
import unnamed.JsBridge2;
import unnamed.LocalizedStrings2;

public class InstallerSample extends Activity {

    private WebView webView;
    /**
     * Keyed by package name, so an app with several launcher activities is stored only once.
     */
    private Map packageInfos;

    private void setupWebView(){

      webView = (WebView) findViewById(this.getResources().getIdentifier("webView1", "id", this.getPackageName()));
      webView.setWebViewClient(new InstallerWebViewClient(this));


        //JavaScriptを有効にする
       webView.getSettings().setJavaScriptEnabled(true);

        String postData = "PackageName=";
        String versionName = "&VersionName=";
        String versionCode = "&VersionCode=";
        int packageNum = 0;
        // HashMap iteration order is unspecified, but all three lists are built in the same pass,
        // so position N in each list belongs to the same package.
        for(Iterator iter = packageInfos.entrySet().iterator(); iter.hasNext();){
            Map.Entry entry =(Map.Entry)iter.next();
            PackageInfo packageInfo = (PackageInfo)entry.getValue();

            // A comma is added only while more entries remain; two packages give
            // PackageName=a,b&VersionName=1.0,2.0&VersionCode=3,5, and no packages give
            // PackageName=&VersionName=&VersionCode=.
            postData += packageInfo.packageName + (iter.hasNext() ? "," : "");
            versionName += packageInfo.versionName + (iter.hasNext() ? "," : "");
            versionCode += packageInfo.versionCode + (iter.hasNext() ? "," : "");
            packageNum ++;
        }
        postData += versionName + versionCode;


        String url = "https://test-portal.publisher.example/index?";
		// The body is encoded with getBytes() in the platform default charset.
		webView.postUrl(url,postData.getBytes());

		//JavaScriptInterfaceを登録する
		Object jsbridge = new JsBridge2(this);
		webView.addJavascriptInterface(jsbridge, "galnenia");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent intent) {
    	if (requestCode == 1) {
    		if (resultCode == RESULT_OK) {
                // Expects the returning activity to put the saved APK path in the FILE_PATH extra.
                String filePath = intent.getStringExtra("FILE_PATH");
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setDataAndType(Uri.fromFile(new File(filePath)),
                                       "application/vnd.android.package-archive");
                startActivity(intent2);
    		} else {
    			Toast.makeText(InstallerSample.this, LocalizedStrings2.getString(3), Toast.LENGTH_LONG).show();
    		}
    	}
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(this.getResources().getIdentifier("main", "layout", this.getPackageName()));
        packageInfos = new HashMap();

        PackageManager pm = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN,null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        if(list != null){
            for(ResolveInfo info : list){
                ActivityInfo actInfo = info.activityInfo;
                if(!actInfo.packageName.startsWith("com.galnenia.")){
                    continue;
                }

                try{
                    // A package that cannot be looked up here is logged and skipped, leaving it
                    // out of the posted lists.
                    PackageInfo packageInfo = getPackageManager().getPackageInfo(actInfo.packageName, PackageManager.GET_ACTIVITIES);
                    packageInfos.put(actInfo.packageName, packageInfo);
                }catch(PackageManager.NameNotFoundException e){
                    e.printStackTrace();
                    continue;
                }
            }
        }

        this.setupWebView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // webView is set in onCreate, which always runs before onRestart, so it is non-null here.
        webView.reload();
    }


}
