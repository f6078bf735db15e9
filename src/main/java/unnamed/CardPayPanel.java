/*
 * Shows a game-card payment form inside a given container. The form has a spinner of card types
 * read from preferences, card number, card password and denomination fields, and submit/cancel
 * buttons. showCardInput builds the form: it calls the subclass's buildInputView first, and calls
 * onNoCards when no card types are stored. Listener objects receive the panel and read its
 * package-visible fields. The static helpers hideKeyboard, isAmountInRange and showConfirmDialog
 * also take the panel or a field as an argument. The confirm dialog repeats the collected card
 * details and the order amount before the final submit.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CardPayPanel {
    PayActivity activity;
    private ViewGroup container;
    PayOrder request;
    String cardType;
    String cardTypeName;
    EditText cardIdInput;
    EditText cardPsdInput;
    EditText denominationInput;
    String cardPwd;
    String cardNo;
    String orderNo;
    private PrefStore prefStore;
    private TextView tipText;
    private Spinner cardSpinner;
    private TextView warnText;
    private Button submitButton;
    private Button cancelButton;

    public abstract void buildInputView();

    public abstract void onNoCards();

    public CardPayPanel(PayActivity activity, ViewGroup viewGroup, PayOrder payOrder) {
        this.activity = activity;
        this.container = viewGroup;
        this.request = payOrder;
        this.prefStore = new PrefStore(this.activity);
    }

    /**
     * Hides the soft keyboard only when a view in the activity has focus, since its window token
     * is what gets passed.
     */
    static void hideKeyboard(CardPayPanel panel) {
        InputMethodManager inputManager = (InputMethodManager) panel.activity.getSystemService("input_method");
        View currentFocus = panel.activity.getCurrentFocus();
        if (currentFocus != null) {
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    /**
     * The entered number is multiplied by 100 before comparison. minNum and the fixed cap of
     * 100000 are therefore on the multiplied scale. Example: "5" gives 500, in range when minNum
     * is 100; "1001" gives 100100, above the cap. Empty, decimal or non-numeric text returns
     * false.
     */
    static boolean isAmountInRange(EditText editText, int minNum) {
        boolean inRange = false;
        String amountText = editText.getText().toString();
        String logText = "numStr " + amountText + "maxnum 100000minNum " + minNum;
        if (!TextUtils.isEmpty(amountText)) {
            try {
                // entered in yuan, compared in fen
                int amount = Integer.parseInt(amountText) * 100;
                if (amount >= minNum && amount <= 100000) {
                    inRange = true;
                }
            } catch (Exception e) {
            }
        }
        return inRange;
    }

    /**
     * Builds a non-cancelable confirmation dialog. It shows the card type name, the typed
     * denomination with a yuan suffix, the formatted order amount, and the card number and
     * password held on the panel. Its submit and cancel listeners receive the panel and the
     * dialog.
     */
    static void showConfirmDialog(CardPayPanel panel) {
        ActivityDialog dialog = new ActivityDialog(panel.activity);
        View contentView = PayResources.getLayoutView(panel.activity, "selrovan_pay_dianka_confirm");
        TextView titleText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "title"));
        TextView typeText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "type"));
        TextView denominationText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "deno"));
        TextView cardIdText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "id"));
        TextView cardPwdText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "pwd"));
        // Makes the price row visible so the order amount shows next to the card details.
        contentView.findViewById(PayResources.id(panel.activity, "id", "price_ly")).setVisibility(View.VISIBLE);
        TextView priceText = (TextView) contentView.findViewById(PayResources.id(panel.activity, "id", "price"));
        typeText.setText(panel.cardTypeName);
        denominationText.setText(new StringBuilder(String.valueOf(panel.denominationInput.getText().toString())).append("元").toString());
        titleText.setText("游戏点卡支付");
        priceText.setText(NumberFormatter.format(panel.request.amount, "元"));
        cardIdText.setText(panel.cardNo);
        cardPwdText.setText(panel.cardPwd);
        ((Button) contentView.findViewById(PayResources.id(panel.activity, "id", "submit"))).setOnClickListener(new CardConfirmSubmitListener(panel, dialog));
        ((Button) contentView.findViewById(PayResources.id(panel.activity, "id", "cancel"))).setOnClickListener(new CardConfirmCancelListener(panel, dialog));
        dialog.setCancelable(false);
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Empty by default; subclasses may override.
     */
    public void onCreate() {
    }

    /**
     * Calls buildInputView before anything else. It then removes every view in the container and
     * inflates a fresh form, so calling it again rebuilds the form and rebinds all listeners.
     */
    public final void showCardInput() {
        buildInputView();
        this.container.removeAllViews();
        View contentView = PayResources.getLayoutView(this.activity, "selrovan_pay_dianka_chargerinput");
        this.tipText = (TextView) contentView.findViewById(PayResources.id(this.activity, "id", "tip"));
        this.warnText = (TextView) contentView.findViewById(PayResources.id(this.activity, "id", "warn_text"));
        this.cardSpinner = (Spinner) contentView.findViewById(PayResources.id(this.activity, "id", "Spinner"));
        this.cardIdInput = (EditText) contentView.findViewById(PayResources.id(this.activity, "id", "cardid"));
        this.cardPsdInput = (EditText) contentView.findViewById(PayResources.id(this.activity, "id", "cardpsd"));
        this.denominationInput = (EditText) contentView.findViewById(PayResources.id(this.activity, "id", "denomination"));
        this.submitButton = (Button) contentView.findViewById(PayResources.id(this.activity, "id", "submit"));
        this.cancelButton = (Button) contentView.findViewById(PayResources.id(this.activity, "id", "cancel"));
        // The tip text is the paytip3 format string filled with the order amount in yuan.
        this.tipText.setText(String.format(PayResources.getString("selrovan_pay_paytip3"), new Object[]{NumberFormatter.format(this.request.amount, "元")}));
        this.denominationInput.setHint("1~1000元");
        this.cardIdInput.setHint("1~32数字或字母");
        this.cardPsdInput.setHint("1~32数字或字母");
        String cardTip = PayResources.getString("szfcard_tip");
        // The layout's own warning text is kept unless the szfcard_tip resource is non-empty.
        if (!TextUtils.isEmpty(cardTip)) {
            this.warnText.setText(cardTip);
        }
        int i = 0;
        // Card types are stored as a count under "dianka_num" plus entries "dianka_0" through
        // "dianka_{count-1}". A missing count reads as "0".
        int cardCount = Integer.parseInt(this.prefStore.getString("dianka_num", "0"));
        List cardCodes = new ArrayList();
        List cardNames = new ArrayList();
        cardCodes.clear();
        cardNames.clear();
        if (cardCount > 0) {
            while (i < cardCount) {
                // stored as "code#name"
                String savedCard = this.prefStore.getString("dianka_" + i, "");
                // Empty entries are skipped. The two lists stay aligned with each other but not
                // with the stored indices. Example: with count 3 and "dianka_1" empty, the spinner
                // gets two items, from entries 0 and 2.
                if (!TextUtils.isEmpty(savedCard)) {
                    String[] split = savedCard.split("#");
                    String cardCode = split[0];
                    String cardName = split[1];
                    cardCodes.add(cardCode);
                    cardNames.add(cardName);
                }
                i++;
            }
            // The spinner shows names only. The selection listener gets both lists so a position
            // can be mapped back to its code.
            ArrayAdapter arrayAdapter = new ArrayAdapter(this.activity, PayResources.id(this.activity, "layout", "selrovan_pay_spinner_selected_view"), cardNames);
            arrayAdapter.setDropDownViewResource(17367049);
            this.cardSpinner.setAdapter(arrayAdapter);
            this.cardSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(this, cardCodes, cardNames));
        } else {
            Toast.makeText(this.activity, "暂不支持游戏卡", Toast.LENGTH_SHORT).show();
            onNoCards();
        }
        this.submitButton.setOnClickListener(new CardSubmitListener(this));
        this.cancelButton.setOnClickListener(new CardCancelListener(this));
        this.container.addView(contentView);
    }
}
