/*
 * Six membership ranks with codes 1 (ORDINARY) to 6 (DIAMOND), declared in ascending code order,
 * so each ordinal is its code minus one.
 */
package com.dorrevik.smartng.common.type;

public enum RankType {
	ORDINARY(1, "普通会员"), BRONZE(2, "铜牌会员"), 
	SILVER(3, "白银会员"), GOLDEN(4, "黄金会员"), 
	PLATINUM(5, "白金会员"), DIAMOND(6, "钻石会员");

	private Integer code;
	private String label;

	RankType(Integer code, String label) {
		this.code = code;
		this.label = label;
	}
}
