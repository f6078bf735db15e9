package unnamed;

import android.app.ProgressDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.ArrayList;

/**
 * The Yeepay phone card pay of a price and order: the card's carrier (its denominations and the rules of
 * its number and password), the card type, number and password; the paid card asks for the pay
 * result again (reload). Subclasses switch the main views (showContent, showLoading).
 */
public abstract class PayBaseView {
    final PayActivity payActivity;
    private final ViewGroup root;
    private final int price;
    private final String orderId;
    private ProgressDialog loading;
    int carrierIndex;
    int typeIndex;
    ArrayList denominationValues = new ArrayList();
    final ArrayList denominationLabels = new ArrayList();
    Spinner denominationSpinner;
    int cardNoMin;
    int cardNoMax;
    int cardPwdMin;
    int cardPwdMax;
    String cardNoInputType;
    String cardPwdInputType;

    public PayBaseView(PayActivity payActivity, ViewGroup root, int price, String orderId) {
        this.payActivity = payActivity;
        this.root = root;
        this.price = price;
        this.orderId = orderId;
    }

    public abstract void reload();

    public abstract void showContent();

    public abstract void showLoading();

    public final void show() {
        root.removeAllViews();
        LinearLayout layout = new LinearLayout(payActivity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(payActivity);
        titleView.setText(NumberFormatter.format(price, PayResources.getString("selrovan_pay_unit")));
        layout.addView(titleView);
        int spinnerLayout = PayResources.id(payActivity, "layout", "selrovan_pay_pay_spinner_selected_view");
        Spinner carriers = new Spinner(payActivity);
        carriers.setAdapter(new ArrayAdapter(payActivity, spinnerLayout, new String[] {"SZX", "UNICOM", "TELECOM"}));
        denominationSpinner = new Spinner(payActivity);
        carriers.setOnItemSelectedListener(new CarrierSelectedListener(this));
        Spinner types = new Spinner(payActivity);
        ArrayList typeNames = PayConfig.getInstance(payActivity).getCardTypeNames();
        types.setAdapter(new ArrayAdapter(payActivity, spinnerLayout, typeNames == null ? new ArrayList() : typeNames));
        types.setOnItemSelectedListener(new TypeIndexSelectedListener(this));
        final EditText card = new EditText(payActivity);
        card.setHint(PayResources.getString("selrovan_pay_pleast_input_id"));
        final EditText password = new EditText(payActivity);
        password.setHint(PayResources.getString("selrovan_pay_pleast_input_pwd"));
        Button submit = new Button(payActivity);
        submit.setText(PayResources.getString("selrovan_pay_btn_sure"));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(card.getText().toString().trim(), password.getText().toString().trim());
            }
        });
        Button back = new Button(payActivity);
        back.setText(PayResources.getString("selrovan_pay_btn_back"));
        back.setOnClickListener(new KeyboardHideClickListener(this));
        for (View view : new View[] {carriers, denominationSpinner, types, card, password, submit, back}) {
            layout.addView(view);
        }
        root.addView(layout);
        showContent();
    }

    private void submit(String card, String password) {
        int index = denominationSpinner.getSelectedItemPosition();
        String error = card.length() < cardNoMin || card.length() > cardNoMax || !card.matches(cardNoInputType)
                ? "selrovan_pay_error_cardno"
                : password.length() < cardPwdMin || password.length() > cardPwdMax || !password.matches(cardPwdInputType)
                        ? "selrovan_pay_error_cardpassword" : index < 0 ? "selrovan_pay_input_correct_deno" : null;
        if (error != null) {
            Toast.makeText(payActivity, PayResources.getString(error), Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoftInput();
        CardPayRequest request = new CardPayRequest();
        request.cardNumber = card;
        request.cardPassword = password;
        request.faceValue = Integer.parseInt((String) denominationValues.get(index));
        request.payAmount = price;
        request.payType = (String) PayConfig.getInstance(payActivity).getCardTypeValues().get(typeIndex);
        request.chargeTransId = orderId;
        loading = ProgressDialog.show(payActivity, null, PayResources.getString("szfcard_charging"));
        PayManager.getInstance().send(payActivity, request, new ResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onResponse(BaseResponse response) {
                dismissLoading();
                if (response.retCode == 0) {
                    reload();
                }
            }
        });
    }

    final void hideSoftInput() {
        View focus = payActivity.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) payActivity.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The loading of a card in progress closes, and the channels show again. */
    final void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
        }
        showLoading();
    }
}
