/*
 * Builds an XML-style appInfo string from the GameConstants ids plus fixed channel and key
 * elements. It then hands that string, the session's activity and a fresh Intent holding an empty
 * Bundle to the PlatformDispatcher singleton.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

// Sends the app info block to the platform channel
class AppInfoSender implements Runnable
  {
	final LoginSession loginSession;
	  
    AppInfoSender(LoginSession loginAction)
    {
      this.loginSession = loginAction;
    }

    @Override
    public void run()
    {
      PlatformDispatcher.getInstance();
      Intent localIntent = new Intent();
      localIntent.putExtras(new Bundle());
      StringBuilder localStringBuilder = new StringBuilder("<cpId>").append(GameConstants.cpId).append("</cpId>");
      localStringBuilder.append("<gameSeq>").append(GameConstants.gameSeq).append("</gameSeq>");
      localStringBuilder.append("<promptChannel>8</promptChannel>");
      localStringBuilder.append("<secretKey>YOUR_SECRET_KEY</secretKey>");
      // Example: with cpId 201 and gameSeq 1, the result begins
      // <appInfo><cpId>201</cpId><gameSeq>1</gameSeq> and ends with the channel and key elements
      // before </appInfo>.
      String appInfoData = "<appInfo>" + localStringBuilder.toString() + "</appInfo>";
      PlatformDispatcher.getInstance().dispatchChannel(appInfoData, this.loginSession.activity, localIntent);
    }
}
