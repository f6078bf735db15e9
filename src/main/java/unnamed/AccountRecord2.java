/*
 * Holds one payment account entry that FeeQueryResponse's account-list parser fills key by key
 * from JSON. It renders itself as a labelled one-line string.
 */
package unnamed;

import java.io.Serializable;

public final class AccountRecord2 implements Serializable{
	/**
	 * AccountID  账户编号
	 */
	public String accountId = null;
	
	/**
	 * Status  账户状态
	 */
	public String status = null;
	
	/**
	 * AccountDesc  账户描述
	 */
	public String accountDesc = null;
	
	/**
	 * AccountType  账户类型
	 */
	public int accountType;
	
	/**
	 * Amount  账户余额
	 */
	public int amount;

	@Override
	public final String toString() {
		// Strings that were never set print as "null", and int fields that were never set print as
		// 0.
		return "AccountID:" + accountId
				+ " Status:" + status
				+ " AccountDesc:" + accountDesc
				+ " AccountType:" + accountType
				+ " Amount:" + amount;
	}
}
