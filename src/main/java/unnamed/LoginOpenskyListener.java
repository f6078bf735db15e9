/*
 * Click handler that starts a login view through the platform dispatcher on channel 160 in debug
 * mode. It fills the activity's config, serializes it to XML, sets the isDebug tag to true,
 * records the XML with ApiClient and passes it to execute.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.brivalio.middleware.activity.MainActivity;

public class LoginOpenskyListener implements View.OnClickListener {

    public LoginOpenskyListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtras(new Bundle());
        MainActivity.setSdk(activity, PlatformDispatcher.getInstance());
        // No ticket is set here, so the ticket field keeps whatever value the config object
        // already holds when toXml runs.
        MainActivity.getConfig(activity).setAction("action_login_view");
        MainActivity.getConfig(activity).setChannelId(160);// Opensky渠道
        MainActivity.getConfig(activity).setExtraInfo("test:opensky");
        // 设定测试模式
        String xmlStr = XmlUtil.toXml(MainActivity.getConfig(activity));
        xmlStr = XmlUtil.setXmlTagValue(xmlStr, "isDebug", "true");
        ApiClient.setUserInfo(xmlStr);
        MainActivity.getSdk(activity).execute(xmlStr, MainActivity.getContext(activity), intent);
    }

    final MainActivity activity;

}
