/*
 * Supplies the header item of the balance page. The title comes from the account nickname, the
 * icon ID from the login UIN, and the detail text from the owner's current balance. The icon
 * checksum is only held in this object.
 */
package unnamed;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import java.text.DecimalFormat;

public final class BalanceInfoProvider extends DataItem {

	final com.nd.commplatform.d.c.AccountBalanceContent owner;
	
	public BalanceInfoProvider(com.nd.commplatform.d.c.AccountBalanceContent page) {
		owner = page;
	}

	@Override
	public String getIconChecksum() {
		return savedValue;
	}
	
	/**
	 * Stays null until setIconChecksum is called, and lives only in memory.
	 */
	private String savedValue = null;
	@Override
	public void setIconChecksum(String value) {
		savedValue = value;
	}

	@Override
	public String getTitle() {
		return AccountManager2.getInstance().getNickname();
	}

	@Override
	public String getIconId() {
		return AccountManager2.getInstance().getLoginUin();
	}

	@Override
	public CharSequence getDetail() {
		// Built as the label, the amount with two decimals, then currency b() and a(). Only the
		// amount is coloured, e.g. "12.50" for 12.5. Requires
		// AccountBalanceContent.balance(owner) and its currency to be non-null.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		
		builder.append(owner.getContext().getString(R.string.balance_label));
		int start3 = builder.length();
		
		// The "0.00" pattern always gives two decimals and at least one integer digit; for
		// example, 0.5 becomes "0.50".
		DecimalFormat fmt = new DecimalFormat("0.00");
		builder.append(fmt.format(com.nd.commplatform.d.c.AccountBalanceContent.balance(owner).getAmount()));
		int end3 = builder.length();
		
		builder.append(com.nd.commplatform.d.c.AccountBalanceContent.balance(owner).getCurrency().b());
		builder.append(com.nd.commplatform.d.c.AccountBalanceContent.balance(owner).getCurrency().a());
		
		
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps the currency text appended right after end3 from taking
		// the amount colour.
		builder.setSpan(new ForegroundColorSpan(owner.getContext().getResources()
				.getColor(ColorRes.balance_amount)), start3, end3,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		return builder;
	}

}
