/*
 * Reports the install channel to a server once per install. report checks the "is_send" flag in
 * the "payconnect" preferences and, if it is unset, stores the channel and starts a
 * ChannelReportTask with this reporter. sendReport posts a given JSON body and sets that flag only
 * on an HTTP 200 reply. The single instance keeps the first Context it is given and reads a device
 * id and a signature when it is built.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ChannelReporter {

    /**
     * Created on the first getInstance call and reused; Context arguments on later calls are
     * ignored.
     */
    private static ChannelReporter instance = null;

    Context context = null;

    String channel;

    String deviceId;

    String sign;

    SharedPreferences prefs;

    SharedPreferences.Editor editor;

    private ChannelReporter() {

    }

    private ChannelReporter(Context context) {
        this.context = context;
        this.deviceId = DeviceUtil.getImei(context);
        this.sign = SignUtil.getSign(context);
    }

    public static synchronized ChannelReporter getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelReporter(context);
        }
        return instance;
    }

    /**
     * Static and package-private, taking the reporter explicitly. Any exception, including a
     * failed connection, is swallowed and leaves the flag unset, so a later report call tries
     * again.
     */
    static void sendReport(ChannelReporter reporter, JSONObject entity) {
        try {
            HttpPost httppost = new HttpPost("http://pay-service.example/channel");
            String message = "entity: " + entity.toString();
            StringEntity requestEntity = new StringEntity(entity.toString());
            requestEntity.setContentEncoding("UTF-8");
            httppost.setEntity(requestEntity);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            int statusCode;
            try {
                HttpResponse response = httpClient.execute(httppost);
                statusCode = response.getStatusLine().getStatusCode();
                if (response.getEntity() != null) {
                    // Consuming the response body releases the connection before the manager is
                    // shut down.
                    response.getEntity().consumeContent();
                }
            } finally {
                // Runs whether execute returns or throws, so the client created for each call is
                // shut down.
                httpClient.getConnectionManager().shutdown();
            }
            // Only status 200 counts as sent; any other status leaves is_send false.
            if (statusCode == 200) {
                // remember the successful report so it is sent only once
                reporter.prefs = reporter.context.getSharedPreferences("payconnect", 0);
                reporter.editor = reporter.prefs.edit();
                reporter.editor.putBoolean("is_send", true);
                reporter.editor.commit();
            } else {
                message = "fail status: " + statusCode;
            }
        } catch (Exception e) {
            e.toString();
        }
    }

    public void report(String channel) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = context.getSharedPreferences("payconnect", 0);
        boolean isSend = prefs.getBoolean("is_send", false);
        // The flag is read on the calling thread and set only after a 200 reply, so two calls
        // before that each start a task.
        if (!isSend) {
            this.channel = channel;
            ChannelReportTask reportTask = new ChannelReportTask(this);
            reportTask.start();
        }
    }
}
