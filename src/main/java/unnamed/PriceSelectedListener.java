/*
 * Records the chosen denomination: the spinner position indexes the page's denominationValues, and
 * the parsed value becomes selectedPrice, which submission later compares with the order price.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class PriceSelectedListener implements AdapterView.OnItemSelectedListener {
    private CardTypeSelectedListener owner;

    PriceSelectedListener(CardTypeSelectedListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int priceIndex, long id) {
        // The page is reached through the card-type listener's owner field.
        owner.owner.selectedPrice = Integer.parseInt((String) owner.owner.denominationValues.get(priceIndex));
        String str2 = "selectPrice = " + owner.owner.selectedPrice;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
