/*
 * Holds user registration parameters and turns them into a JSON array of objects with ParamName
 * and ParamValue keys. Entries are added in a fixed order, and each string field is included only
 * when it is non-null and non-empty. toJsonArray also records in paramCount how many entries it
 * wrote, for getParamCount to report.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册参数
 */
public final class UserParams implements Serializable{

	/**
	 * 参数个数
	 */
	private int paramCount;

	/**
	 * 参数个数
	 * @return 参数个数
	 */
	public final int getParamCount() {
		// Counts the entries added by toJsonArray. It is 0 until that runs, and each call starts
		// counting again from 0.
		return paramCount;
	}

	/**
	 * 注册来源
	 */
	private String regSource;

	/**
	 * 用户绑定手机号
	 */
	private String msisdn;

	/**
	 * 用户邮箱
	 */
	private String email;

	/**
	 * 名称
	 */
	private String userName;

	/**
	 * 密码
	 */
	private String password;

	/**
	 * 支付密码
	 */
	private String payPwd;

	/**
	 * 是否接收短信通知
	 */
	private String ifSmsNotify;

	/**
	 * 密码找回问题编号
	 */
	private int questionId;

	/**
	 * 密码找回问题答案
	 */
	private String pwdAns;

	/**
	 * @return json数组
	 */
	public final JSONArray toJsonArray() throws JSONException {
		// A new array is built on every call; nothing is cached between calls.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = null;
		// Resetting here stops repeated calls from adding to an earlier count.
		paramCount = 0;

		// Null and empty strings add no entry and do not change the count.
		if (regSource != null && !"".equals(regSource)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "RegSource");
			jsonObject.put("ParamValue", regSource);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (msisdn != null && !"".equals(msisdn)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "Msisdn");
			jsonObject.put("ParamValue", msisdn);
			jsonArray.put(jsonObject);

			paramCount++;
		}

		if (email != null && !"".equals(email)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "Email");
			jsonObject.put("ParamValue", email);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (userName != null && !"".equals(userName)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "UserName");
			jsonObject.put("ParamValue", userName);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (password != null && !"".equals(password)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "Password");
			jsonObject.put("ParamValue", password);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (payPwd != null && !"".equals(payPwd)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "PayPwd");
			jsonObject.put("ParamValue", payPwd);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (ifSmsNotify != null && !"".equals(ifSmsNotify)) {
			jsonObject = new JSONObject();
			// This ParamName starts with a lower-case letter, ifSmsNotify, unlike the other names.
			jsonObject.put("ParamName", "ifSmsNotify");
			jsonObject.put("ParamValue", ifSmsNotify);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		// questionId is an int that defaults to 0 and the test is >= 0, so QuestionID is sent
		// unless a negative id is set. For example, an object with every field at its default
		// yields a one-entry array holding QuestionID 0, with paramCount 1.
		if (questionId >= 0) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "QuestionID");
			// ParamValue is a JSON number here, while every other entry carries a string.
			jsonObject.put("ParamValue", questionId);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		if (pwdAns != null && !"".equals(pwdAns)) {
			jsonObject = new JSONObject();
			jsonObject.put("ParamName", "PwdAns");
			jsonObject.put("ParamValue", pwdAns);
			jsonArray.put(jsonObject);
			paramCount++;
		}

		// The array length always equals paramCount.
		return jsonArray;
	}

}
