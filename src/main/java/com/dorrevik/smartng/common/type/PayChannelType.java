/*
 * Payment channels, each with a numeric code and display label; the codes are neither contiguous
 * nor declared in ascending order.
 */
package com.dorrevik.smartng.common.type;

public enum PayChannelType {
	/**
	 * Labels repeat across constants (SZF_LT and YEEPAY_LT, SZF_DX and YEEPAY_DS), so a label
	 * alone cannot identify a constant.
	 */
	WAP_SZF(1, "神州行一"), SZF_YD(2, "移动"), SZF_LT(3, "联通"), SZF_DX(4, "电信"), 
	YEEPAY_SD(5, "盛大"), YEEPAY_SZX(6, "神州行二"), YEEPAY_LT(7, "联通"), 
	YEEPAY_JW(10, "骏网"), YEEPAY_ZT(12, "征途"), YEEPAY_DS(16, "电信"), 
	ALIPAY_MOBILE(14, "支付宝手机支付"), TENPAY_MOBILE(15, "财付通手机支付"), 
	ALIPAY_WEB(22, "支付宝(Web)支付"), SZF_WEB_WY(17, "神州付Web(网银)"), 
	SZF_WEB_SZX(18, "神州付Web(神州行)"), SZF_WEB_LT(19, "神州付Web(联通)"), 
	SZF_WEB_DS(20, "神州付Web(电信)"), SZF_WEB_YL(21, "神州付Web(银联在线)");

	private Integer code;
	private String label;

	PayChannelType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
