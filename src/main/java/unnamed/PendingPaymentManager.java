/*
 * Keeps at most one pending payment in static fields shared by all callers, and a second set
 * overwrites the first. setPendingPayment records the payment and flags the current activity's
 * intent. hasPendingPayment tests for it. resumePendingPayment dispatches its id again through
 * EventDispatcher, and clearPendingPayment drops it.
 */
package unnamed;

import com.nd.commplatform.entry.NdBuyInfo;

// 处理准备支付的相关挂起操作，如设置、恢复和清除处于挂起状态的支付信息
public class PendingPaymentManager {
	private static int pendingPayId = -1; // 目前等待处理的支付的ID，-1 表示没有任何等待处理的支付
	private static NdBuyInfo pendingBuyInfo = null; // NdBuyInfo 对象，用来记录当前交易的详细信息
	private static int pendingPayType = -1; // pendingPayType用于记录当前等待的支付类型

	public static NdBuyInfo getPendingBuyInfo() {
		return pendingBuyInfo;
	}

	public static void setPendingPayType(int payType) {
		pendingPayType = payType;
	}
	
	// 用于设置当前待处理的支付流程的相关信息
	public static void setPendingPayment(int payType, NdBuyInfo buyInfo) {
		// Reads the activity from EventDispatcher, so one must be set before this call. The intent
		// extra is written before any field changes.
		EventDispatcher.getActivity().getIntent().putExtra("SNSBalanceNoEnoughView_payAfterRecharge", true);
		
		pendingPayId = payType; // 用于标识当前待处理的支付
		pendingBuyInfo = buyInfo; // 将购买信息存储在 pendingBuyInfo 变量中
		pendingPayType = -1;
	}
	
	// hasPendingPayment() 方法用于判断当前是否存在待处理的支付流程。
	public static boolean hasPendingPayment() {
		// Only ids above zero count. After clearPendingPayment the id is -1, so this is false.
		// After setPendingPayment(5, info) it is true, and a pay type of 0 would count as none.
		return pendingPayId > 0;
	}

	// resumePendingPayment() 方法用于恢复处于挂起状态的支付流程
	public static void resumePendingPayment() {
		// 如果当前存在未完成的支付流程，就会进入该方法
		if (hasPendingPayment())
			EventDispatcher.dispatch(pendingPayId, null);
	}

	public static void clearPendingPayment() {
		pendingBuyInfo = null;
		pendingPayId = -1;
		pendingPayType = -1;
	}
}
