/*
 * Validates the game card amount, id and password fields in a fixed order and shows a toast for
 * the first failure. On success it stores the values on the PayStatusView and shows a formatted
 * total. It sends nothing itself. PayButtonClickListener and PayButtonCallback later read the
 * stored fields and multiply the amount by 100.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class ChargeSubmitClickListener implements android.view.View.OnClickListener {

    ChargeSubmitClickListener(PayStatusView view, EditText idText, EditText pwdText, EditText amountText, String cardPoint, float floatPayValuePrecision, String strUnit) {
      this.host = view;
      this.idText = idText;
      this.pwdText = pwdText;
      this.amountText = amountText;
      this.cardPoint = cardPoint;
      this.floatPayValuePrecision = floatPayValuePrecision;
      this.strUnit = strUnit;
    }

    @Override
    public final void onClick(View v) {
      PayStatusView.clearMessages(host);
      String id = idText.getText().toString();
      String pwd = pwdText.getText().toString();
      String amount = amountText.getText().toString();
      if (TextUtils.isEmpty(amount)) {
        Toast.makeText(host.context, PayResources.getString("gamecard_card_amount"), 0).show();
      } else if (TextUtils.isEmpty(id)) {
        Toast.makeText(host.context, PayResources.getString("gamecard_id_error"), 0).show();
      } else if (TextUtils.isEmpty(pwd)) {
        Toast.makeText(host.context, PayResources.getString("gamecard_pwd_error"), 0).show();
      } else if (!PayStatusView.isValidAmount(amountText)) {
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_input_correct_deno"), 0).show();
      } else {
        // These fields are read later by the pay button flow, so this click must happen before
        // paying.
        host.cardNumber = id;
        host.cardPassword = pwd;
        host.amount = amount;
        // cardPoint sets the number of decimals in the pattern. For example, with cardPoint "2",
        // amount "5" and precision 100: 5*100/100 = 5.0, giving "5.00". Integer.parseInt throws if
        // the amount is not integer text.
        String value = String.format("%1."+cardPoint+"f", Integer.parseInt(host.amount) * 100
                                     / floatPayValuePrecision);
        // Only values ending in "0" go through trimZeros, so "5.00" is shortened while "5.25" is
        // kept.
        if(value.endsWith("0")) {
          value = NumberFormatter.trimZeros(value);
        }
        String chargeTotal = String.format(PayResources.getString("selrovan_pay_chargetotal"), value+strUnit);
        PayStatusView.setTotalText(host, chargeTotal);
      }
    }

    private PayStatusView host;
    private final EditText idText;
    private final EditText pwdText;
    private final EditText amountText;
    private final String cardPoint;
    private final float floatPayValuePrecision;
    private final String strUnit;
  }
