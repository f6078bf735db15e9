/*
 * Pairs an amount with the virtual currency it is counted in, as a plain mutable holder that
 * checks neither value.
 */
package unnamed;

import com.nd.commplatform.entry.NdVirtualCurrency;

public class CurrencyBalance {
  private double amount;
  private NdVirtualCurrency currency;

  public NdVirtualCurrency getCurrency() {
    return currency;
  }

  public void setAmount(double v) {
    amount = v;
  }

  public void setCurrency(NdVirtualCurrency value) {
    currency = value;
  }

  public double getAmount() {
    return amount;
  }
}
