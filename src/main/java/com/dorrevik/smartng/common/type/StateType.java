/*
 * Lifecycle states with codes 1 to 5 and display labels; ADVANCE_NOTICE, declared last, takes code
 * 5.
 */
package com.dorrevik.smartng.common.type;

public enum StateType {
	CLOSE_BETA_TEST(1, "内测"), PREOPEN_BETA_TEST(2, "公测"), OPERATIONS(3, "运营"), STOP(4, "下线"), ADVANCE_NOTICE(5, "预告");

	private Integer code;
	private String label;

	StateType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
