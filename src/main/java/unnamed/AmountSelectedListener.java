/*
 * Stores the spinner's chosen position on the owner's host, turns the matching value-list entry
 * into an amount, and writes a charge-total string built from that amount and a unit suffix into a
 * text view.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

final class AmountSelectedListener implements AdapterView.OnItemSelectedListener
{
	private OperatorSelectedListener owner;
	private final String precision;
	private final float rate;

	private final String unitSuffix;
	private final TextView amountView;

	AmountSelectedListener(
			final OperatorSelectedListener operatorSelectedListener,
			final String precision, final float rate,
			final String unitSuffix, final TextView amountView )
	{
		owner = operatorSelectedListener;
		this.precision = precision;
		this.rate = rate;
		this.unitSuffix = unitSuffix;
		this.amountView = amountView;
	}

	@Override
	public final void onItemSelected(
			final AdapterView adapterView, final View view, final int position,
			final long index )
	{
		owner.host.selectedValueIndex = position;
		// The entry is parsed as an integer, divided by rate and printed with precision decimals;
		// e.g. entry "1000", rate 100 and precision "2" give "10.00". A non-numeric entry throws
		// NumberFormatException.
		String amount = String.format( "%1." + precision + "f",
				((float) Integer.parseInt( (String) owner.host.valueList
						.get( owner.host.selectedValueIndex ) ))
						/ rate );
		// Trailing zeros are handed to NumberFormatter only when the formatted text ends in 0, as
		// "10.00" does.
		if ( amount.endsWith( "0" ) )
		{
			amount = NumberFormatter.trimZeros( amount );
		}
		final String total = String.format( PayResources
				.getString( "selrovan_pay_chargetotal" ),
				amount + unitSuffix );
		amountView.setText( total );
	}

	@Override
	public final void onNothingSelected( final AdapterView adapterView )
	{
		// With nothing selected, the index falls back to the first entry.
		owner.host.selectedValueIndex = 0;
	}
}
