package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * The game card's number, password and face value entered: an empty field or a face value out
 * of range (below the price, above 1000 yuan) is refused; otherwise the charge is shown for
 * confirmation.
 */
final class CardSubmitListener implements View.OnClickListener {
    private final CardPayPanel panel;

    CardSubmitListener(CardPayPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        String cardNo = panel.cardIdInput.getText().toString().trim();
        String cardPwd = panel.cardPsdInput.getText().toString().trim();
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(panel.activity, PayResources.getString("selrovan_pay_cardno_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(panel.activity, PayResources.getString("selrovan_pay_cardpwd_empty"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CardPayPanel.isAmountInRange(panel.denominationInput, panel.request.amount)) {
            Toast.makeText(panel.activity, PayResources.getString("selrovan_pay_amount_error"), Toast.LENGTH_SHORT).show();
            return;
        }
        panel.cardNo = cardNo;
        panel.cardPwd = cardPwd;
        CardPayPanel.hideKeyboard(panel);
        CardPayPanel.showConfirmDialog(panel);
    }
}
