/*
 * Points the parent activity at fixed server, download-type and platform-check URLs, names its
 * version file, and reports locale flag 1 and not rooted. authenticate starts a LoginSession, then
 * runs the parent's screen setup.
 */
package com.nortedex.app;

import unnamed.LoginSession;

public class AndroidNanaokActivity_cn extends AndroidNanaokActivity
{
	@Override
	protected String getGameServerUrl( final int _serverIdNo )
	{
		return "http://tkgjgame1.brivalio.cn/cn-test/";
	}

	@Override
	public void authenticate( final boolean _newGame )
	{
		new LoginSession( this ).startLogin();

		// Calls the parent's setupScreen directly, because this class overrides it with an empty
		// body.
		super.setupScreen();
	}

	@Override
	public String getDlTypeUrl( int serverId ) {
		return "http://tkgjgame1.brivalio.cn/cn-release/dlPath.php?path=gumma/androidDlType_ver.properties";
	}

	@Override
	protected void setupScreen() {
	}
	
	@Override
	public String getVersionFileName() {
		return "celes_android_ver_brivalio.txt";
	}

	@Override
	public String configurePlatform() {
		gameMaintenanceUrl = "http://android.clar.jp/api/checkGameMaintenance";
		openBrowserUrl = "http://android.clar.jp/api/checkOpenBrowser";
		displayTitleUrl = "http://android.clar.jp/api/checkDisplayTitle";
		
		return "android_cn";
	}
	
	@Override
	protected int getLocaleFlag() {
		return 1;
	}

	@Override
	protected boolean isRooted() {
		return false;
	}

	@Override
	public void waitForSetup() {
	}
}
