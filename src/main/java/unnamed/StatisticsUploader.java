/*
 * Thread that takes a snapshot of every count in the statistics preferences and turns each key
 * into a StatisticsEvent tagged with the owner's version code and channel. It POSTs them as UTF-8
 * JSON. After the attempt, it subtracts the snapshot from the stored counts under the owner's
 * lock, so only what was read is removed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

final class StatisticsUploader extends Thread {
	private Statistics owner;

	StatisticsUploader(Statistics owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		StatisticsPayload payload = new StatisticsPayload();

		ArrayList groups = new ArrayList();

		// getAll returns a snapshot. A key without a leading integer makes parseInt below throw,
		// which ends the thread before anything is sent.
		Map keyValues = owner.prefs.getAll();
		for (Iterator it = keyValues.keySet().iterator(); it.hasNext();) {
			String key = (String) it.next();
			StatisticsEvent event = new StatisticsEvent();

			// The key "3_buy" gives eventId 3 and eventInfo "buy". The split stops at the first "_",
			// so the info may hold further "_" characters.
			String[] infos = key.split("_", 2);
			event.eventId = Integer.parseInt(infos[0]);

			if (infos.length == 2 && infos[1].length() > 0) {
				event.eventInfo = infos[1];
			}

			// The cast relies on each value being an Integer, as countEvent writes it.
			event.count = ((Integer) keyValues.get(key)).intValue();

			// The version code is sent as "ChargePoint" and the channel as "WaresID". A version
			// code of 0 is still sent, since only -1 is skipped, while a null channel is left out.
			event.chargePoint = owner.versionCode;

			event.waresId = owner.channel;

			groups.add(event);
		}

		payload.groupNum = groups.size();

		payload.groups = groups;

		payload.imei = owner.imei;
		payload.imsi = owner.imsi;
		try {
			if (Statistics.debug)
				StatisticsLog.log(payload.toString());

			JSONObject entity = payload.toJson();
			try {
				HttpPost httppost = new HttpPost("http://pay-service.example/statistics");
				if (Statistics.debug)
					StatisticsLog.log("entity: " + entity.toString());

				// The charset argument encodes the body as UTF-8 bytes; setContentEncoding below
				// only adds a header.
				StringEntity requestEntity = new StringEntity(entity.toString(), "UTF-8");

				requestEntity.setContentEncoding("UTF-8");

				httppost.setEntity(requestEntity);

				DefaultHttpClient httpclient = new DefaultHttpClient();
				try {
				HttpResponse response = httpclient.execute(httppost);
				int statusCode = response.getStatusLine().getStatusCode();
				// The status code only decides what is logged.
				if (statusCode == HttpStatus.SC_OK) {
					if (Statistics.debug)
						StatisticsLog.log("success");
				} else {
					if (Statistics.debug)
						StatisticsLog.log("fail status: " + statusCode);
				}
				} finally {
					httpclient.getConnectionManager().shutdown();
				}
			} catch (Exception e) {
				if (Statistics.debug)
					StatisticsLog.log(e.toString());
			}
			// The uploaded counts are taken off once the JSON is built, whether or not the POST
			// succeeded; counts made meanwhile stay for the next upload. Only a JSONException keeps
			// them all.
			synchronized (owner) {
				for (Iterator it = keyValues.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();
					// Example: a snapshot of 2 for "3_buy" with 3 stored now, after one more
					// countEvent, leaves 1; with 2 stored it leaves 0 and the key is removed.
					int left = owner.prefs.getInt(key, 0) - ((Integer) keyValues.get(key)).intValue();
					if (left > 0)
						owner.editor.putInt(key, left);
					else
						owner.editor.remove(key);
				}
				// countEvent uses the same editor, so the puts and the commit stay inside one lock
				// to keep its changes from interleaving with these.
				owner.editor.commit();
			}
		} catch (JSONException ex) {
			if (Statistics.debug)
				StatisticsLog.log(ex.toString());
		}
	}
}
