package unnamed;

import org.json.JSONObject;

/**
 * Sends the channel report off the caller's thread.
 */
final class ChannelReportTask extends Thread {
    private final ChannelReporter reporter;

    ChannelReportTask(ChannelReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public final void run() {
        try {
            JSONObject entity = new JSONObject();
            entity.put("channel", reporter.channel);
            entity.put("deviceid", reporter.deviceId);
            entity.put("sign", reporter.sign);
            ChannelReporter.sendReport(reporter, entity);
        } catch (Exception e) {
            e.toString();
        }
    }
}
