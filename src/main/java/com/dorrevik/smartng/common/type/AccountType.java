/*
 * Enumerates account identifier kinds, each pairing a numeric code, 1 to 3, with a display label.
 */
package com.dorrevik.smartng.common.type;

public enum AccountType {
	USERNAME(1, "个性用户名"), EMAIL(2, "邮箱"), MOBILE_NUMBER(3, "手机号");

	private Integer code;
	private String label;

	AccountType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
