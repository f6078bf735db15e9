/*
 * Active/inactive flag where ACTIVE is code 1 and INACTIVE is code 0, so codes do not follow
 * ordinals.
 */
package com.dorrevik.smartng.common.type;

public enum StatusType {
	ACTIVE(1, "有效"), INACTIVE(0, "停用");

	private Integer code;
	private String label;

	StatusType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
