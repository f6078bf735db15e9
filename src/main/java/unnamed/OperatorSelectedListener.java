/*
 * Reacts to a choice in the operator spinner. It loads the denomination list for that operator and
 * channel from PayConfig and sets the length bounds and regex patterns that
 * CardSubmitClickListener enforces. It then refills the amount spinner with labels and installs a
 * fresh AmountSelectedListener on it. For an index above 2, the bounds and patterns keep their
 * earlier values.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;

final class OperatorSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {

    OperatorSelectedListener(PayStatusView view, int channelIndex, Spinner spinner, String payType,
                             float rate, String strUnit, TextView textView) {
      this.host = view;
      this.channel = channelIndex;
      this.operatorSpinner = spinner;
      this.payType = payType;
      this.rate = rate;
      this.strUnit = strUnit;
      this.cardTextView = textView;
    }

      @Override
      public final void onItemSelected(AdapterView parent, View arg1, int location, long arg3) {
        // CardSubmitClickListener reads selectedIndex; index 0 switches it to the fixed
        // card/password length pairs.
        host.selectedIndex = location;
        host.displayItems.clear();
        host.valueList.clear();
        // A channel other than 0 or 1 leaves valueList as the list just cleared, so the amount
        // spinner ends up empty.
        if (location == 0) {
          if (channel == 0) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("shenzhoufu_pay_szx");
          } else if (channel == 1) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("yeepayphone_szx");
          }
          // These bounds cover the full range of the fixed length pairs checked for operator 0:
          // cards of 10 to 17 characters and passwords of 8 to 21.
          host.minCardLen = 10;
          host.maxCardLen = 17;
          host.minPwdLen = 8;
          host.maxPwdLen = 21;
          host.cardPattern = "^[0-9]+$";
          host.pwdPattern = "^[0-9]+$";
        } else if (location == 1) {
          if (channel == 0) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("shenzhoufu_pay_unicom");
          } else if (channel == 1) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("yeepayphone_unicom");
          }
          // Operator 1 needs exactly 15 card digits and 19 password digits.
          host.minCardLen = 15;
          host.maxCardLen = 15;
          host.minPwdLen = 19;
          host.maxPwdLen = 19;
          host.cardPattern = "^[0-9]+$";
          host.pwdPattern = "^[0-9]+$";
        } else if (location == 2) {
          if (channel == 0) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("shenzhoufu_pay_telecom");
          } else if (channel == 1) {
            host.valueList = PayConfig.getInstance(host.context).getConfigList("yeepayphone_telecom");
          }

          // Operator 2 needs a 19-character card of letters or digits and an 18-digit password.
          host.minCardLen = 19;
          host.maxCardLen = 19;
          host.minPwdLen = 18;
          host.maxPwdLen = 18;
          host.cardPattern = "^[A-Za-z0-9]+$";
          host.pwdPattern = "^[0-9]+$";

        }
        host.displayItems.clear();
        for (String value : (ArrayList<String>) host.valueList) {
          // The label uses integer division by 100, so "5000" becomes 50 and "150" becomes 1
          // followed by the unit. A non-numeric entry throws.
          String money = Integer.parseInt(value) / 100 + PayResources.getString("selrovan_pay_unit");
          host.displayItems.add(money);
        }
        ArrayAdapter adapter = new ArrayAdapter(host.context, PayResources.id(host.context, "layout",
            "selrovan_pay_spinner_selected_view"), host.displayItems);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        operatorSpinner.setAdapter(adapter);
        // The listener is replaced on each operator change so that it uses the current payType,
        // rate, unit and text view.
        operatorSpinner.setOnItemSelectedListener(new AmountSelectedListener( this, payType, rate,
            strUnit, cardTextView));

        }

        @Override
        public final void onNothingSelected(AdapterView parent) {
        }
    final PayStatusView host;
    private final int channel;
    private final Spinner operatorSpinner;
    private final String payType;
    private final float rate;
    private final String strUnit;
    private final TextView cardTextView;
  }
