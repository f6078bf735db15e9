/*
 * Parses the transaction-history reply, command 33030. It reads the TotalNum and RecordNum counts
 * and a SubHisList array, which parseHistoryList turns into TransRecord objects, one per entry in
 * array order. A failure reply skips the body, and a success reply without Body throws
 * ResponseFormatException. toString appends the counts and the joined list to the header text.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HistoryResponse extends BaseResponse {

	/**
	 * Copied from TotalNum as sent, not counted from the list.
	 */
	private int totalNum;

	/**
	 * Copied from RecordNum; nothing checks it against subHisList's size.
	 */
	private int recordNum;

	/**
	 * SubHisList 历史纪录列表
	 */
	public ArrayList subHisList = null;

	public HistoryResponse() {
		super();
		commandId = 33030;
	}

	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("TotalNum")) {
			totalNum = body.getInt("TotalNum");
		}

		if (!body.isNull("RecordNum")) {
			recordNum = body.getInt("RecordNum");
		}

		// has is true for a key with a JSON null value, and getJSONArray then throws
		// JSONException.
		if (body.has("SubHisList")) {
			subHisList = parseHistoryList(body.getJSONArray("SubHisList"));
		}
	}

	/**
	 * 解析历史纪录列表
	 * @param jsonArray 历史纪录列表
	 * @return 历史纪录列表
	 */
	private static ArrayList parseHistoryList(JSONArray jsonArray) throws JSONException {
		// A null array is rejected; an empty array yields an empty list.
		if (jsonArray == null) {
			throw new ResponseFormatException("JSONArray is null");
		}

		ArrayList list = new ArrayList();

		TransRecord record = null;
		JSONObject jsonTmp = null;

		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			record = new TransRecord();

			// An entry that is not a JSON object makes getJSONObject throw, which ends the whole
			// parse.
			jsonTmp = jsonArray.getJSONObject(i);

			if (jsonTmp == null) {
				throw new ResponseFormatException("JSONObject is null");
			}

			if (!jsonTmp.isNull("TransID")) {
				record.transId = jsonTmp.getString("TransID");
			}

			if (!jsonTmp.isNull("CPOprID")) {
				record.cpOprId = jsonTmp.getString("CPOprID");
			}

			if (!jsonTmp.isNull("TransTime")) {
				record.transTime = jsonTmp.getString("TransTime");
			}

			if (!jsonTmp.isNull("CpName")) {
				record.cpName = jsonTmp.getString("CpName");
			}

			if (!jsonTmp.isNull("WaresName")) {
				record.waresName = jsonTmp.getString("WaresName");
			}

			// The JSON key here is ChrPointName, unlike the ChargePointName used by the fee-query
			// reply, and it is stored in chargePointName.
			if (!jsonTmp.isNull("ChrPointName")) {
				record.chargePointName = jsonTmp.getString("ChrPointName");
			}

			if (!jsonTmp.isNull("Price")) {
				record.price = jsonTmp.getInt("Price");
			}

			if (!jsonTmp.isNull("PayAccount")) {
				// PayAccount is an int here, while AccountDesc is read as a string.
				record.payAccount = jsonTmp.getInt("PayAccount");
			}

			if (!jsonTmp.isNull("AccountDesc")) {
				record.accountDesc = jsonTmp.getString("AccountDesc");
			}

			// Every array entry yields one record, even one with no known keys.
			list.add(record);
		}

		return list;
	}

	/**
	 * 转变成字符串形式
	 * @return 格式化字符串
	 */
	@Override
	public final String toString() {
		super.toString();
		// This appends to the buffer that super.toString() just filled, so the output starts with
		// the header fields.
		return buffer.append(" TotalNum:" + totalNum)
				.append(" RecordNum:" + recordNum)
				.append(" SubHisList:" + DeviceUtil.join(subHisList))
				.toString();
	}
}
