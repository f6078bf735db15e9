/*
 * Parses the pay-XML reply, command 33315. It reads a payment XML string, spId, sysProvider and an
 * ifTest flag from the body of a successful reply, and the getters return them.
 */
package unnamed;

import org.json.JSONException;

/**
 * @desc 充值XML响应报文
 */
public final class PayXmlResponse extends BaseResponse {

	/**
	 * PayXml 充值xml
	 */
	private String payXml = null;
	
	/**
	 * spId spId
	 */
	private String spId = null;
	
	/** 系统提供方 */
	private String sysProvider = null;
	
	/** 是否为测试环境 */
	private int ifTest;

	public PayXmlResponse() {
		super();
		commandId = 33315;
	}

	/**
	 * 报文解析
	 * 
	 * @param output
	 */
	@Override
	public final void parse(String output) throws JSONException {
		super.parse(output);

		if (retCode != 0) {
			return;
		}

		if (body == null) {
			throw new ResponseFormatException("body is null");
		}

		if (!body.isNull("PayXml")) {
			payXml = body.getString("PayXml");
		}
		
		// spId, sysProvider and ifTest are lower camel case, unlike PayXml, and must match
		// exactly.
		if (!body.isNull("spId")) {
			spId = body.getString("spId");
		}

		if (!body.isNull("sysProvider")) {
			sysProvider = body.getString("sysProvider");
		}
		
		// ifTest has no isNull guard. getInt throws JSONException when the key is missing, JSON
		// null or not numeric, so a success reply must carry it.
		ifTest = body.getInt("ifTest");
	}
	/**
	 * 获取xml
	 * @return  充值xml字符串
	 */
	public final String getPayXml() {
		// Null until a successful parse finds PayXml.
		return payXml;
	}
	
	/**
	 * 获取spId
	 * @return  spId
	 */
	public final String getSpId() {
		return spId;
	}
	
	/**
	 * 获取sysProvider
	 * @return  sysProvider
	 */
	public final String getSysProvider() {
		return sysProvider;
	}
	
	/**
	 * 获取ifTest
	 * @return  ifTest
	 */
	public final int getIfTest() {
		// 0 when parse returned early on a non-zero retCode.
		return ifTest;
	}
}
