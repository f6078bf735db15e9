/*
 * Boolean-like pair with NO as code 0 and YES as code 1.
 */
package com.dorrevik.smartng.common.type;

public enum YesNoType {
	NO(0, "否"), YES(1, "是");

	private Integer code;
	private String label;

	YesNoType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
