package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The charge view that takes the place of the pay screen's second main view: it says what is
 * to be charged, takes the number of the charge card (an empty one is refused) and goes back to
 * the channels with its back button. Subclasses switch the main views (showContent,
 * showLoading) and start the charge of a card number (showMessage).
 */
public abstract class PayStatusView {
    /** The result code of a charge left by its back button. */
    public static final int BACK = 0;

    /** The transaction id of the charge in progress. */
    public static String chargeTransId;

    /** The order id of the charge in progress. */
    public static String chargeId;

    /** The card number of a charge that an outside pay service completed. */
    public static String statusOk;

    public final PayActivity activity;
    final PayActivity context;
    private final ViewGroup root;
    private final String message;
    int price;
    int amount;

    public PayStatusView(PayActivity activity, ViewGroup root, String message) {
        this.activity = activity;
        this.context = activity;
        this.root = root;
        this.message = message;
    }

    public abstract void showContent();

    public abstract void showLoading();

    public abstract void showMessage(String text);

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setAmount(int amount) {
        this.amount = amount;
    }

    public final void start() {
        show();
    }

    public final void show() {
        root.removeAllViews();
        View view = PayResources.getLayoutView(activity, "selrovan_pay_charge");
        TextView messageView = (TextView) view.findViewById(PayResources.getResId(activity, "id", "charge_msg"));
        messageView.setText(message != null ? message
                : String.format(PayResources.getString("selrovan_pay_charge_amount"), NumberFormatter.format(amount > 0 ? amount : price, PayResources.getString("selrovan_pay_unit"))));
        Button back = (Button) view.findViewById(PayResources.getResId(activity, "id", "charge_back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
        final EditText cardText = (EditText) view.findViewById(PayResources.getResId(activity, "id", "charge_card"));
        Button submit = (Button) view.findViewById(PayResources.getResId(activity, "id", "charge_submit"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNumber = cardText.getText().toString().trim();
                if (TextUtils.isEmpty(cardNumber)) {
                    Toast.makeText(activity, PayResources.getString("selrovan_pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
                    return;
                }
                showMessage(cardNumber);
            }
        });
        root.addView(view);
        showContent();
    }
}
