/*
 * Validates the card form when the submit button is tapped and, if every check passes, fills the
 * order and sends it. The checks run in a fixed order and stop at the first failure, each showing
 * a short toast. They require both fields to be non-empty, apply length limits for non-zero card
 * types and exact length pairs for type 0, require a denomination of at least the order price,
 * then test the regex patterns. On success, payOrder receives the card number, the DES-encrypted
 * password and the selected face value, and SubmitResultTask handles the reply.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SubmitClickListener implements View.OnClickListener {
    final CardPayPage owner;

    SubmitClickListener(CardPayPage owner) {
        this.owner = owner;
    }

    private static boolean checkInput(CardPayPage page, String regx, String str, String type) {
        // find() is used here, but the stored patterns are anchored with ^ and $, so they must
        // match the whole string.
        Matcher m = Pattern.compile(regx).matcher(str);
        boolean b = m.find();
        if (!b) {
            // The type label is inserted into the error template; a duration of 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(page.payActivity, String.format(PayResources.getString("selrovan_pay_card_input_error"), new Object[]{type }), 0).show();
        }
        return b;
    }

    @Override
    public final void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) owner.payActivity.getSystemService("input_method");
        View v = owner.payActivity.getCurrentFocus();
        if (v != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        String traNo = new StringBuilder("traNo: ")
                .append(this.owner.payOrder.orderNo).toString();
        // Trimmed text is used only for the range checks; the emptiness checks, the type 0 checks,
        // the patterns and the stored number all use the raw text.
        String cardNo1 = this.owner.cardNoInput.getText().toString().trim();
        String cardPwd1 = this.owner.cardPwdInput.getText().toString().trim();
        String cardNo2 = this.owner.cardNoInput.getText().toString();
        String cardPwd2 = this.owner.cardPwdInput.getText().toString();
        boolean isMobailPay = this.owner.payOrder.cardType == 0;
        String cardMsg = new StringBuilder("cardNoMin: ").append(this.owner.cardNoMin)
                .append(" cardNoMax: ").append(this.owner.cardNoMax).append(" cardPwdMin: ").append(this.owner.cardPwdMin)
                .append(" cardPwdMax: ").append(this.owner.cardPwdMax).append(" cardNoInputType: ").append(this.owner.cardNoInputType)
                .append(" cardPwdInputType: ").append(this.owner.cardPwdInputType).append(" cardType: ").append(isMobailPay).toString();
        if (TextUtils.isEmpty(cardNo2)) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_pleast_input_id"), 0).show();
        } else if (TextUtils.isEmpty(cardPwd2)) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_pleast_input_pwd"), 0).show();
        } else if ((cardNo1.length() < this.owner.cardNoMin || cardNo1.length() > this.owner.cardNoMax) && !isMobailPay) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_error_cardno"), 0).show();
        } else if ((cardPwd1.length() < this.owner.cardPwdMin || cardPwd1.length() > this.owner.cardPwdMax) && !isMobailPay) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_error_cardpassword"), 0).show();
        } else if (isMobailPay && !(cardNo2.length() == 10 || cardNo2.length() == 16 || cardNo2.length() == 17)) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_error_cardno"), 0).show();
        } else if (isMobailPay && !(cardPwd2.length() == 8 || cardPwd2.length() == 17 || cardPwd2.length() == 18 || cardPwd2.length() == 21)) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_error_cardpassword"), 0).show();
        } else if (isMobailPay && !((cardNo2.length() == 17 && cardPwd2.length() == 18) || (cardNo2.length() == 10 && cardPwd2.length() == 8) || (cardNo2.length() == 16 && cardPwd2.length() == 17) || (cardNo2.length() == 16 && cardPwd2.length() == 21))) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_error_pwd_to_cardno"), 0).show();
        } else if (this.owner.selectedPrice < this.owner.payOrder.price) {
            Toast.makeText(this.owner.payActivity, PayResources.getString("selrovan_pay_input_deno_error"), 0).show();
        } else if (checkInput(this.owner, this.owner.cardNoInputType, cardNo2, "卡号") && checkInput(this.owner, this.owner.cardPwdInputType, cardPwd2, "密码")) {
            this.owner.payOrder.cardNo = cardNo2;
            // Only the encrypted password is stored in the order.
            this.owner.payOrder.cardPwd = DesProxy.encrypt(cardPwd2, PayActivity.desKey);
            this.owner.payOrder.faceValue = this.owner.selectedPrice;
            PayManager.getInstance().send(this.owner.payActivity, this.owner.payOrder, new SubmitResultTask(this, this.owner.payActivity, PayResources.getString("gamecard_paying")));
        }
    }
}
