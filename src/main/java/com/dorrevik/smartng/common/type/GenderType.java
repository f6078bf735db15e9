/*
 * Gender values with numeric codes, where UNKNOWN is 0 and MALE and FEMALE are 1 and 2.
 */
package com.dorrevik.smartng.common.type;

public enum GenderType {
	UNKNOWN(0, "未知"), MALE(1, "男"), FEMALE(2, "女");

	private Integer code;
	private String label;

	GenderType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
