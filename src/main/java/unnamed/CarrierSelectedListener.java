/*
 * Does the same carrier setup as the card-page listener, but for PayBaseView. Here the spinner
 * position itself picks the limits, the patterns and the denomination config list, and the
 * position is saved as carrierIndex. It rebuilds the label list and the denomination adapter but
 * attaches no price listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class CarrierSelectedListener implements AdapterView.OnItemSelectedListener {
    private PayBaseView owner;

    CarrierSelectedListener(PayBaseView owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        owner.carrierIndex = position;
        // The list is cleared before it is replaced; for a position other than 0, 1 or 2 it stays
        // empty, and the limits keep their previous values.
        owner.denominationValues.clear();
        if (position == 0) {
            owner.cardNoMin = 10;
            owner.cardNoMax = 17;
            owner.cardPwdMin = 8;
            owner.cardPwdMax = 21;
            owner.cardNoInputType = "^[0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("yeepayphone_szx");
        } else if (position == 1) {
            owner.cardNoMin = 15;
            owner.cardNoMax = 15;
            owner.cardPwdMin = 19;
            owner.cardPwdMax = 19;
            owner.cardNoInputType = "^[0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("yeepayphone_unicom");
        } else if (position == 2) {
            owner.cardNoMin = 19;
            owner.cardNoMax = 19;
            owner.cardPwdMin = 18;
            owner.cardPwdMax = 18;
            owner.cardNoInputType = "^[A-Za-z0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("yeepayphone_telecom");
        }
        // Labels are rebuilt from the new values so spinner position i matches value i; "2000"
        // becomes 20 followed by the unit string.
        owner.denominationLabels.clear();
        for (String value : (ArrayList<String>) owner.denominationValues) {
            int price = Integer.parseInt(value) / 100;
            String priceString = new StringBuilder(String.valueOf(price)).append(PayResources.getString("selrovan_pay_unit")).toString();
            owner.denominationLabels.add(priceString);
        }
        ArrayAdapter<String> priceAdapter = new ArrayAdapter<String>(owner.payActivity,
                PayResources.id(owner.payActivity, "layout", "selrovan_pay_pay_spinner_selected_view"), owner.denominationLabels);
        priceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.denominationSpinner.setAdapter(priceAdapter);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
