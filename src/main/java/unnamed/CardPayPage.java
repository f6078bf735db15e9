/*
 * Base for a prepaid card payment screen. show() clears the container, inflates the input layout,
 * binds its widgets and fills the card-type spinner; subclasses supply onBeforeShow,
 * dismissLoading and onPaySuccess. Choosing a card type hands control to CardTypeSelectedListener,
 * which writes the length limits, patterns and denomination lists held in the package-visible
 * fields, and choosing a denomination sets selectedPrice. SubmitClickListener later reads all of
 * that state, together with payOrder, to validate and send the order.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public abstract class CardPayPage {
    Spinner denominationSpinner;
    EditText cardNoInput;
    EditText cardPwdInput;
    /**
     * Length bounds and regex patterns for the two inputs are set by the card-type listener and
     * keep their defaults until a type is selected.
     */
    int cardNoMin;
    int cardNoMax;
    int cardPwdMin;
    int cardPwdMax;
    String cardNoInputType;
    String cardPwdInputType;
    /**
     * These two lists run in parallel: label i is the spinner text for config value i, so one
     * denomination spinner position indexes both.
     */
    ArrayList denominationLabels = new ArrayList();
    ArrayList denominationValues = new ArrayList();
    /**
     * Holds the card type codes in the same order as cardTypeNames, so a card-type spinner
     * position maps back to its code here.
     */
    ArrayList cardTypeValues = new ArrayList();
    /**
     * The value parsed from the selected denomination entry; submission is refused while it is
     * below the order price.
     */
    int selectedPrice = 0;
    PayOrder payOrder;
    PayActivity payActivity;
    private ViewGroup container;
    private Spinner cardTypeSpinner;
    private Button submitButton;
    private Button cancelButton;
    private Map cardTypeMap;
    private ArrayList cardTypeNames = new ArrayList();
    private TextView warnText;
    private PrefStore storage;

    public CardPayPage(PayActivity activity, ViewGroup container, PayOrder order) {
        this.payActivity = activity;
        this.container = container;
        this.payOrder = order;
        this.storage = new PrefStore(activity);
        // Creates the shared config instance with this activity if none exists yet.
        PayConfig.getInstance(activity);
        this.cardTypeMap = PayConfig.getCardTypeMap();
    }

    public abstract void onPaySuccess();

    public abstract void onBeforeShow();

    public abstract void dismissLoading();

    public final void show() {
        onBeforeShow();
        this.container.removeAllViews();
        View pageView = PayResources.getLayoutView(this.payActivity, "selrovan_pay_szf_chargerinput");
        this.warnText = (TextView) pageView.findViewById(PayResources.id(this.payActivity, "id", "warn_text"));
        this.cardTypeSpinner = (Spinner) pageView.findViewById(PayResources.id(this.payActivity, "id", "szf_card_type"));
        this.cardNoInput = (EditText) pageView.findViewById(PayResources.id(this.payActivity, "id", "szf_card_no"));
        this.cardPwdInput = (EditText) pageView.findViewById(PayResources.id(this.payActivity, "id", "szf_card_psd"));
        this.denominationSpinner = (Spinner) pageView.findViewById(PayResources.id(this.payActivity, "id", "szf_card_deno"));
        this.submitButton = (Button) pageView.findViewById(PayResources.id(this.payActivity, "id", "submit"));
        this.cancelButton = (Button) pageView.findViewById(PayResources.id(this.payActivity, "id", "cancel"));
        // TreeMap keys come out in ascending order, and codes and names are appended in the same
        // loop, so both lists line up by position.
        for (Integer index : (Set<Integer>) cardTypeMap.keySet()) {
            cardTypeValues.add(index);
            cardTypeNames.add((String) cardTypeMap.get(index));
        }
        ArrayAdapter<String> cardTypeAdapter = new ArrayAdapter<String>(this.payActivity,
                PayResources.id(this.payActivity, "layout", "selrovan_pay_pay_spinner_selected_view"), cardTypeNames);
        cardTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cardTypeSpinner.setAdapter(cardTypeAdapter);
        this.cardTypeSpinner.setOnItemSelectedListener(new CardTypeSelectedListener(this));
        // The order price is formatted by NumberFormatter and placed into the tip template shown
        // above the form.
        String text = String.format(PayResources.getString("yeepayphone_paytip"), new Object[]{NumberFormatter.format(this.payOrder.price, "元") });
        this.warnText.setText(text);
        this.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.cancelButton.setOnClickListener(new CancelClickListener(this));
        this.container.addView(pageView);
    }
}
