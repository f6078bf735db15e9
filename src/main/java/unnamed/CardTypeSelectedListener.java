/*
 * Reacts to a card-type choice in one of two modes. Built with a panel, it copies the code and
 * name at the chosen position into the panel. Built with a CardPayPage, it stores the type code in
 * the order and sets the page's card number and password limits and patterns for types 0, 1 and 2.
 * It then reloads the denominations from the matching config list, rebuilds the denomination
 * spinner and attaches a PriceSelectedListener that reaches the page through the owner field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

final class CardTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final CardPayPage owner;
    private CardPayPanel panel;
    private java.util.List cardCodes;
    private java.util.List cardNames;

    CardTypeSelectedListener(CardPayPage owner) {
        this.owner = owner;
    }

    /** The game card panel's card types: the chosen code and name become the panel's. */
    CardTypeSelectedListener(CardPayPanel panel, java.util.List cardCodes, java.util.List cardNames) {
        this.owner = null;
        this.panel = panel;
        this.cardCodes = cardCodes;
        this.cardNames = cardNames;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Panel mode is recognised by a non-null panel; owner is null in that mode, so the page
        // branch below must not run.
        if (panel != null) {
            panel.cardType = (String) cardCodes.get(position);
            panel.cardTypeName = (String) cardNames.get(position);
            return;
        }
        owner.denominationLabels.clear();
        owner.denominationValues.clear();
        // The position indexes cardTypeValues, which show() filled in spinner order.
        owner.payOrder.cardType = (Integer) owner.cardTypeValues.get(position);
        if (owner.payOrder.cardType == 0) {
            owner.cardNoMin = 10;
            owner.cardNoMax = 17;
            owner.cardPwdMin = 8;
            owner.cardPwdMax = 21;
            owner.cardNoInputType = "^[0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("shenzhoufu_pay_szx");
        } else if (owner.payOrder.cardType == 1) {
            owner.cardNoMin = 15;
            owner.cardNoMax = 15;
            owner.cardPwdMin = 19;
            owner.cardPwdMax = 19;
            owner.cardNoInputType = "^[0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("shenzhoufu_pay_unicom");
        } else if (owner.payOrder.cardType == 2) {
            owner.cardNoMin = 19;
            owner.cardNoMax = 19;
            owner.cardPwdMin = 18;
            owner.cardPwdMax = 18;
            owner.cardNoInputType = "^[A-Za-z0-9]+$";
            owner.cardPwdInputType = "^[0-9]+$";
            owner.denominationValues = PayConfig.getInstance(owner.payActivity).getConfigList("shenzhoufu_pay_telecom");
        }
        // Each config value is divided by 100 with integer division and given the unit suffix, so
        // "5000" gives 50 and "1050" gives 10.
        for (String s : (ArrayList<String>) owner.denominationValues) {
            String denomination = new StringBuilder(String.valueOf(Integer.parseInt(s) / 100)).append(PayResources.getString("selrovan_pay_unit")).toString();
            owner.denominationLabels.add(denomination);
        }
        ArrayAdapter<String> denominationAdapter = new ArrayAdapter<String>(owner.payActivity,
                PayResources.id(owner.payActivity, "layout", "selrovan_pay_spinner_selected_view"), owner.denominationLabels);
        denominationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.denominationSpinner.setAdapter(denominationAdapter);
        // A fresh price listener is attached on each type change, and it resolves the page through
        // this listener's owner.
        owner.denominationSpinner.setOnItemSelectedListener(new PriceSelectedListener(this));
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
