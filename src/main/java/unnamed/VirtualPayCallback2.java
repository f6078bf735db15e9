/*
 * Handles the result of a virtual-currency purchase for ProductBuyContent. The progress view is
 * always hidden and buying re-enabled before any branch. On success with ndResult.c() equal to 0
 * and a cached balance of CUSTOM type, the cost is subtracted from that cached balance locally.
 * Result -24003 opens the recharge page instead.
 */
package unnamed;

import android.view.View;

import com.nd.commplatform.entry.NdVirtualCurrency;
import com.nd.commplatform.entry.NdVirtualCurrency.NdVirtualCurrencyType;
import com.nd.commplatform.entry.NdVirtualPayResult;

public final class VirtualPayCallback2 extends ResultCallback {

	final com.nd.commplatform.d.c.ProductBuyContent owner;

	public VirtualPayCallback2(final com.nd.commplatform.d.c.ProductBuyContent page) {
		owner = page;
	}

	@Override
	public void onResult(int resultCode, Object result) {
		onPayResult(resultCode, (NdVirtualPayResult) result);
	}

	public void onPayResult(int resultCode, NdVirtualPayResult ndResult) {
		com.nd.commplatform.d.c.ProductBuyContent.progress(owner).setVisibility(View.GONE);
		com.nd.commplatform.d.c.ProductBuyContent.enableBuy(owner);

		if (resultCode == 0 && ndResult != null) {
			if (ndResult.c() == 0) {
				final UserManager umi = UserManager.getInstance();
				CurrencyBalance cb = umi.getCurrencyBalance();
				// With no cached balance, nothing is deducted.
				if (cb != null) {
					final NdVirtualCurrency cur = cb.getCurrency();
					NdVirtualCurrencyType type = cur.c();
					if (type == NdVirtualCurrencyType.CUSTOM) {
						// 自己扣除自定义货币
						double bf = com.nd.commplatform.d.c.ProductBuyContent.product(owner).e() * com.nd.commplatform.d.c.ProductBuyContent.quantity(owner);
						cb.setAmount(cb.getAmount() - bf);
					}
				}
			}
			
		} else if (resultCode == -24003) {
			UserManager.getInstance().openRecharge(owner.getContext(), null, false);
		}
	}
}
