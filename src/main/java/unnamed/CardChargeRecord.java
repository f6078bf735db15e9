package unnamed;

import java.io.Serializable;

/**
 * 充值记录
 */
public final class CardChargeRecord implements Serializable {
	/**
	 * CardType 卡类型
	 */
	public String cardType;

	/**
	 * CPOprID
	 */
	private String cpOprId;
	/**
	 * ChargeType 充值类型
	 */
	private int chargeType;

	/**
	 * 卡编号
	 */
	private String cardNo;

	/**
	 * 状态
	 */
	public String status;

	/**
	 * ErrCode 错误码
	 */
	private String errCode;

	/**
	 * ChargeTime 操作时间
	 */
	public String chargeTime;

	/**
	 * ReqSource 请求来源
	 */
	private int reqSource;

	/**
	 * IlAmount 到帐金额
	 */
	private int ilAmount;

	/**
	 * PayFee 支付金额
	 */
	private int payFee;

	/**
	 * Balance 余额
	 */
	private int balance;

	/**
	 * PAmount 面值
	 */
	public int payAmount;

	@Override
	public final String toString() {
		// Amounts print as the raw stored ints with no scaling. Unset strings print as null.
		return "CardType:" + cardType
				+ " CPOprID:" + cpOprId
				+ " CardNo:" + cardNo
				+ " ChargeTime:" + chargeTime
				+ " CPOprID:" + cpOprId
				+ " Status:" + status
				+ " ErrCode:" + errCode
				+ " ReqSource:" + reqSource
				+ " ChargeType:" + chargeType
				+ " IlAmount:" + ilAmount
				+ " PayFee:" + payFee
				+ " Balance:" + balance
				+ " PAmount:" + payAmount;
	}
}
