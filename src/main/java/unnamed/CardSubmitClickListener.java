/*
 * Checks a typed card number and password, shows a toast for the first check that fails, and on
 * success sends a charge request through PayManager. The checks read shared state on the
 * PayStatusView that the operator spinner sets: selectedIndex, the length bounds and the regex
 * patterns. The amount comes from valueList at selectedValueIndex. When selectedIndex is 0, fixed
 * length pairs replace the min/max bounds. A CardChargeCallback then receives the untrimmed card
 * data.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class CardSubmitClickListener implements android.view.View.OnClickListener {

    CardSubmitClickListener(PayStatusView view, EditText pwdText, EditText cardText, int payType) {
      this.host = view;
      this.pwdText = pwdText;
      this.cardText = cardText;
      this.payType = payType;
    }

    @Override
    public final void onClick(View v) {
      PayStatusView.clearMessages(host);
      // Trimmed copies are used only for the min/max length checks. The untrimmed copies feed the
      // empty checks, the fixed-length checks and the pattern checks, and they are what gets sent,
      // so a field holding only spaces is not empty here.
      String szfPassword = pwdText.getText().toString().trim();
      String szfCardId = cardText.getText().toString().trim();
      String szfId = cardText.getText().toString();
      String szfPassword2 = pwdText.getText().toString();
      boolean bSpc = false;
      // Operator index 0 turns off the min/max bound checks and turns on the fixed-length and
      // pairing checks below.
      if (host.selectedIndex == 0) {
        bSpc = true;
      }
      // The branches run in order, so only the first failing check shows a toast, and nothing is
      // sent when any check fails.
      if (TextUtils.isEmpty(szfId)) {
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_pleast_input_id"), 0).show();
      } else if (TextUtils.isEmpty(szfPassword2)) {
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_pleast_input_pwd"), 0).show();
      } else if ((szfCardId.length() < host.minCardLen || szfCardId.length() > host.maxCardLen)
                 && !bSpc) {
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_error_cardno"), 0).show();
      } else if ((szfPassword.length() < host.minPwdLen || szfPassword.length() > host.maxPwdLen)
                 && !bSpc) {
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_error_cardpassword"), 0).show();
      } else if (bSpc
                 && (szfId.length() != 10 && szfId.length() != 16 && szfId
                     .length() != 17)) {
        // Reached only for operator 0: the card number must be exactly 10, 16 or 17 characters
        // long.
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_error_cardno"), 0).show();
      } else if (bSpc
                 && (szfPassword2.length() != 8
                     && szfPassword2.length() != 17
                     && szfPassword2.length() != 18 && szfPassword2
                     .length() != 21)) {
        // For operator 0 the password length must be 8, 17, 18 or 21.
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_error_cardpassword"), 0).show();
      } else if (bSpc
                 && ((szfId.length() != 17 || szfPassword2.length() != 18)
                     && (szfId.length() != 10 || szfPassword2.length() != 8)
                     && (szfId.length() != 16 || szfPassword2.length() != 17) && (szfId
                         .length() != 16 || szfPassword2.length() != 21))) {
        // Only these card/password length pairs pass: 17/18, 10/8, 16/17 and 16/21. For example, a
        // 16-character card with an 18-character password passes both single checks above but
        // fails here.
        Toast.makeText(host.context, PayResources.getString("selrovan_pay_error_pwd_to_cardno"), 0).show();
      } else if (PayStatusView.validateField(host, host.cardPattern, szfId, PayResources.getString(
                                               "szfcard_card_tip"))
                 && PayStatusView.validateField(host, host.pwdPattern, szfPassword2, PayResources
                     .getString("szfcard_psw_tip"))) {
        // The selected denomination text is parsed as an int, so a non-numeric entry in valueList
        // throws NumberFormatException.
        int amount = Integer.valueOf((String) host.valueList
            .get(host.selectedValueIndex));
        // This request carries fixed codes (type 7, subType 3, payMode 2) and the amount.
        MobAccParams mobParams = new MobAccParams();
        mobParams.amount = amount;
        mobParams.subType = 3;
        mobParams.type = 7;
        mobParams.payMode = 2;
        // The callback receives this listener, payType, the untrimmed id and password, and the
        // parsed amount for the follow-up charge.
        PayManager.getInstance().send(host.context, mobParams, new CardChargeCallback(
                                                 this, host.context, PayResources
                                                 .getString("selrovan_pay_getting_chr_trans_id"),
                                                 payType, szfId, szfPassword2, amount));

      }
    }

    /**
     * This field is package-visible so that the callback built here can reach the view.
     */
    final PayStatusView host;
    private final EditText pwdText;
    private final EditText cardText;
    private final int payType;
  }
