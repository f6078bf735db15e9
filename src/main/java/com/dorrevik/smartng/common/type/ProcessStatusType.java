/*
 * Processing outcomes keyed by code: 0 for not yet processed, 1 for success, 2 for failure.
 */
package com.dorrevik.smartng.common.type;

/** 处理情况 */
public enum ProcessStatusType {
	ON_PROCESS(0, "未处理"), SUCCESS(1, "处理成功"), BAD(2, "处理失败");
	
	private Integer code;
	private String label;

	ProcessStatusType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
