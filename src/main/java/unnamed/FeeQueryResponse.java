/*
 * Parses the fee-query reply, command 33026, which describes a charge: fee type, transaction, CP
 * and product names, CP service contacts, and four nested lists. Each list is turned into an
 * ArrayList of simple records by its own static helper (FeeInfo, PayChannelInfo, ActivityItem,
 * AccountRecord2), with one element per JSON entry in array order. Count keys such as PaytypeNum
 * and AccountNum are stored as sent and never compared with the list sizes. A list whose key is
 * absent stays null.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FeeQueryResponse extends BaseResponse {
	/**
	 * 计费类型
	 */
	public int feeType;

	/**
	 * 免费体验次数
	 */
	public int freeuseCount;

	/**
	 * EndTime 截止时间
	 */
	public String endTime = null;

	/**
	 * 提示语
	 */
	private String tips = null;

	/**
	 * Copied from ActivityNum as sent; it is not derived from activityList.
	 */
	private int activityNum;

	/**
	 * TransID 交易号
	 */
	public String transId = null;

	/**
	 * CpName CP名称
	 */
	public String cpName = null;

	/**
	 * WaresName 商品名称
	 */
	public String waresName = null;

	/**
	 * ChargePointName 计费点名称
	 */
	public String chargePointName = null;

	/**
	 * FeeinfoList 计费信息列表 (计费点信息)
	 */
	public ArrayList feeinfoList = null;

	/**
	 * Copied from PaytypeNum; it is independent of paytypeList's size.
	 */
	private int paytypeNum;

	/**
	 * PaytypeList 支付方式列表
	 */
	public ArrayList paytypeList = null;

	/**
	 * Copied from AccountNum; it is independent of accountList's size.
	 */
	private int accountNum;

	/**
	 * AppRespKey
	 */
	public String appRespKey = null;

	/**
	 * AppModKey
	 */
	public String appModKey = null;

	/**
	 * ExCpId
	 */
	private String exCpId = null;

	/**
	 * AccountList 支付账户列表
	 */
	private ArrayList accountList = null;

	/**
	 * CacheFlag 缓存标识
	 */
	private int cacheFlag = 1;

	/**
	 * SyncRespFlag 同步响应标识
	 */
	public int syncRespFlag = 1;

	/**
	 * CpServiceNo CP客服电话
	 */
	public String cpServiceNo = null;
	
	/**
	 * ActivityList 计费点优惠活动列表
	 */
	public ArrayList activityList = null;
	
	/**
	 * CpServiceEmail CP客服邮箱
	 */
	public String cpServiceEmail = null;

	/**
	 * CpServiceTime CP客服服务时间
	 */
	public String cpServiceTime = null;

	/**
	 * CpHelpInfo CP帮助页面信息
	 */
	public String cpHelpInfo = null;
	
	public FeeQueryResponse() {
		super();
		// This is the default command code until parse reads CommandID.
		commandId = 33026;
	}

	/**
	 * 报文解析
	 * @param output
	 */
	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		// A failure reply returns before the body check, so every list stays null.
		if (retCode != 0) {
			return;
		}

		// A success reply with no Body throws ResponseFormatException.
		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("FeeType")) {
			feeType = body.getInt("FeeType");
		}

		if (!body.isNull("FreeuseCount")) {
			freeuseCount = body.getInt("FreeuseCount");
		}

		if (!body.isNull("EndTime")) {
			endTime = body.getString("EndTime");
		}

		if (!body.isNull("Tips")) {
			tips = body.getString("Tips");
		}

		if (!body.isNull("TransID")) {
			transId = body.getString("TransID");
		}

		if (!body.isNull("CpName")) {
			cpName = body.getString("CpName");
		}

		if (!body.isNull("WaresName")) {
			waresName = body.getString("WaresName");
		}

		if (!body.isNull("ChargePointName")) {
			chargePointName = body.getString("ChargePointName");
		}

		// This uses has, not isNull. A key that is present with a JSON null value passes the test,
		// and getJSONArray then throws JSONException instead of skipping the key.
		if (body.has("FeeinfoList")) {
			// The field is replaced by a new list on each parse and is never merged.
			feeinfoList = parseFeeList(body.getJSONArray("FeeinfoList"));
		}

		if (!body.isNull("PaytypeNum")) {
			paytypeNum = body.getInt("PaytypeNum");
		}
		
		if(body.has("PaytypeList")){
			paytypeList = parsePaytypeList(body.getJSONArray("PaytypeList"));
		}
		
		//解析计费点优惠活动列表
		if (!body.isNull("ActivityNum")) {
			// If ActivityNum is absent, this stays 0 even when ActivityList has entries.
			activityNum = body.getInt("ActivityNum");
		}
		if (body.has("ActivityList")) {
			activityList = parseActivityList(body.getJSONArray("ActivityList"));
		}

		if (!body.isNull("AccountNum")) {
			accountNum = body.getInt("AccountNum");
		}
		
		if (body.has("AccountList")) {
			// Account entries become AccountRecord2 objects, which are kept only in this private
			// field and in toString output.
			accountList = parseAccountList(body.getJSONArray("AccountList"));
		}

		if (!body.isNull("AppRespKey")) {
			appRespKey = body.getString("AppRespKey");
		}

		if (!body.isNull("AppModKey")) {
			appModKey = body.getString("AppModKey");
		}
		
		if (!body.isNull("ExCpId")) {
			exCpId = body.getString("ExCpId");
		}

		// cacheFlag and syncRespFlag start at 1 rather than 0, so a reply without these keys
		// leaves them at 1.
		if (!body.isNull("CacheFlag")) {
			cacheFlag = body.getInt("CacheFlag");
		}

		if (!body.isNull("SyncRespFlag")) {
			syncRespFlag = body.getInt("SyncRespFlag");
		}
		
		//CP客服信息
		if (!body.isNull("CpServiceNo")) {
			cpServiceNo = body.getString("CpServiceNo");
		}

		if (!body.isNull("CpServiceEmail")) {
			cpServiceEmail = body.getString("CpServiceEmail");
		}

		if (!body.isNull("CpServiceTime")) {
			cpServiceTime = body.getString("CpServiceTime");
		}

		if (!body.isNull("CpHelpInfo")) {
			cpHelpInfo = body.getString("CpHelpInfo");
		}

	}

	/**
	 * 解析计费点列表
	 * @param feeList
	 * @throws JSONException
	 */
	private static ArrayList parseFeeList(JSONArray feeList) throws JSONException {
		// A null array is rejected rather than turned into an empty list; an empty JSON array
		// gives an empty list.
		if (feeList == null) {
			throw new ResponseFormatException("JSONArray is null");
		}

		ArrayList list = new ArrayList();

		FeeInfo feeInfo = null;
		JSONObject jsonTmp = null;

		// The length is read once, and entry i becomes list element i.
		for (int i = 0, len = feeList.length(); i < len; i++) {
			feeInfo = new FeeInfo();

			// getJSONObject throws JSONException when an entry is not an object, so one bad entry
			// aborts the whole parse.
			jsonTmp = feeList.getJSONObject(i);

			if (jsonTmp == null) {
				throw new ResponseFormatException("JSONObject is null");
			}

			// Every key is optional; a missing key leaves that field of the new FeeInfo untouched.
			if (!jsonTmp.isNull("FeeID")) {
				feeInfo.feeId = jsonTmp.getString("FeeID");
			}

			if (!jsonTmp.isNull("FeeUrl")) {
				feeInfo.feeUrl = jsonTmp.getString("FeeUrl");
			}

			if (!jsonTmp.isNull("FeeTip")) {
				feeInfo.feeTip = jsonTmp.getString("FeeTip");
			}

			if (!jsonTmp.isNull("FeeType")) {
				feeInfo.feeType = jsonTmp.getInt("FeeType");
			}

			if (!jsonTmp.isNull("Price")) {
				feeInfo.price = jsonTmp.getInt("Price");
			}

			if (!jsonTmp.isNull("Count")) {
				feeInfo.count = jsonTmp.getInt("Count");
			}

			if (!jsonTmp.isNull("Unit")) {
				feeInfo.unit = jsonTmp.getInt("Unit");
			}

			// Every entry is added even if none of its keys matched, so the list length equals the
			// array length.
			list.add(feeInfo);
		}

		return list;
	}

	/**
	 * 解析支付账户列表
	 * @param jsonArray
	 * @throws JSONException
	 */
	private static ArrayList parseAccountList(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null) {
			throw new ResponseFormatException("JSONArray is null");
		}
		
		ArrayList list = new ArrayList();

		AccountRecord2 record = null;
		JSONObject jsonTmp = null;

		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			// A new record is created for each entry, so list elements never share state.
			record = new AccountRecord2();

			jsonTmp = jsonArray.getJSONObject(i);

			if (jsonTmp == null) {
				throw new ResponseFormatException("JSONObject is null");
			}

			if (!jsonTmp.isNull("AccountID")) {
				record.accountId = jsonTmp.getString("AccountID");
			}
			
			if (!jsonTmp.isNull("Status")) {
				record.status = jsonTmp.getString("Status");
			}

			if (!jsonTmp.isNull("AccountDesc")) {
				record.accountDesc = jsonTmp.getString("AccountDesc");
			}

			if (!jsonTmp.isNull("AccountType")) {
				record.accountType = jsonTmp.getInt("AccountType");
			}

			if (!jsonTmp.isNull("Amount")) {
				record.amount = jsonTmp.getInt("Amount");
			}

			list.add(record);
		}

		return list;
	}

	/**
	 * 解析支付方式列表
	 * @param jsonArray
	 * @throws JSONException
	 */
	private static ArrayList parsePaytypeList(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null) {
			throw new ResponseFormatException("JSONArray is null");
		}
		
		ArrayList list = new ArrayList();

		PayChannelInfo payType = null;
		JSONObject jsonTmp = null;

		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			payType = new PayChannelInfo();

			jsonTmp = jsonArray.getJSONObject(i);

			// Reading the entry's fields is left to PayChannelInfo.parse, which gets the object
			// exactly as getJSONObject returned it.
			payType.parse(jsonTmp);

			list.add(payType);
		}

		return list;
	}

	/**
	 * 解析计费点优惠活动列表
	 * @param jsonArray
	 * @throws JSONException
	 */
	private static ArrayList parseActivityList(JSONArray jsonArray) throws JSONException {
		if (jsonArray == null) {
			throw new ResponseFormatException("JSONArray is null");
		}
		
		ArrayList list = new ArrayList();

		ActivityItem activityItem = null;
		JSONObject jsonTmp = null;
		for (int i = 0, len = jsonArray.length(); i < len; i++) {
			activityItem = new ActivityItem();

			jsonTmp = jsonArray.getJSONObject(i);

			if (jsonTmp == null) {
				throw new ResponseFormatException("JSONObject is null");
			}

			if (!jsonTmp.isNull("Title")) {
				activityItem.title = jsonTmp.getString("Title");
			}

			if (!jsonTmp.isNull("Detail")) {
				activityItem.detail = jsonTmp.getString("Detail");
			}

			if (!jsonTmp.isNull("Url")) {
				activityItem.url = jsonTmp.getString("Url");
			}

			if (!jsonTmp.isNull("PicUrl")) {
				activityItem.picUrl = jsonTmp.getString("PicUrl");
			}

			// PayType is read as an int, while Title, Detail, Url and PicUrl are strings.
			if (!jsonTmp.isNull("PayType")) {
				activityItem.payType = jsonTmp.getInt("PayType");
			}
			
			list.add(activityItem);
		}

		return list;
	}

	/**
	 * 转变成字符串形式
	 */
	@Override
	public final String toString() {
		// The string is built in a new StringBuffer, so the result holds only this class's fields
		// and not the header text that super.toString() puts in buffer.
		super.toString();
		return new StringBuffer()
				.append(" FeeType:" + feeType)
				.append(" FreeuseCount:" + freeuseCount)
				.append(" EndTime:" + endTime)
				.append(" Tips:" + tips)
				.append(" TransID:" + transId)
				.append(" CpName:" + cpName)
				.append(" WaresName:" + waresName)
				.append(" ChargePointName:" + chargePointName)
				.append(" FeeinfoList:" + DeviceUtil.join(feeinfoList))
				.append(" PaytypeList:" + DeviceUtil.join(paytypeList))
				.append(" AccountList:" + DeviceUtil.join(accountList))
				.append(" ActivityList:" + DeviceUtil.join(activityList))
				.append(" AppRespKey:" + appRespKey)
				.append(" AppModKey:" + appModKey)
				.append(" CacheFlag:" + cacheFlag)
				.append(" SyncRespFlag:" + syncRespFlag)
				.append(" CpServiceNo:" + cpServiceNo)
				.append(" CpServiceEmail:" + cpServiceEmail)
				.append(" CpServiceTime:" + cpServiceTime)
				.append(" CpHelpInfo:" + cpHelpInfo)
				.toString();
	}
}
