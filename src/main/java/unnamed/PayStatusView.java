package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * The charge view that takes the place of the pay screen's second main view: it says what is
 * to be charged, takes the number of the charge card (an empty one is refused) and goes back to
 * the channels with its back button. Below it the charge centre lists the charge types of the
 * config ("charge_type": type:value:name, joined by '#'); a type shows its form in chargeContainer
 * (ChargeTypeItemClickListener). Subclasses switch the main views (showContent, showLoading) and
 * start the charge of a card number (showMessage).
 */
public abstract class PayStatusView {
    /** The result code of a charge left by its back button. */
    public static final int BACK = 0;

    /** The transaction id of the charge in progress. */
    public static String chargeTransId;

    /** The order id of the charge in progress. */
    public static String chargeId;


    public final PayActivity activity;
    final PayActivity context;
    private final ViewGroup root;
    private final String message;
    int price;
    private int chargeAmount;

    /** The charge centre: its types, the form shown and its title, message line and fields. */
    final ArrayList chargeItems = new ArrayList();
    LinearLayout chargeContainer;
    TextView titleView;
    private TextView messageView;
    private final ArrayList<EditText> fields = new ArrayList<EditText>();
    String operatorInfo;
    /** The card form: operator index, amount index, the amounts and their labels, card rules. */
    int selectedIndex;
    int selectedValueIndex;
    ArrayList displayItems = new ArrayList();
    ArrayList valueList = new ArrayList();
    int minCardLen;
    int maxCardLen;
    int minPwdLen;
    int maxPwdLen;
    String cardPattern;
    String pwdPattern;
    /** The operators' pay types of the card charge, by operator index. */
    final Map payTypeMap = new HashMap();
    /** The game card form: its card channel and what was entered. */
    String channel;
    String channelName;
    String cardNumber;
    String cardPassword;
    String amount;

    public PayStatusView(PayActivity activity, ViewGroup root, String message) {
        this.activity = activity;
        this.context = activity;
        this.root = root;
        this.message = message;
        payTypeMap.put(0, "SZX");
        payTypeMap.put(1, "UNICOM");
        payTypeMap.put(2, "TELECOM");
    }

    public abstract void showContent();

    public abstract void showLoading();

    public abstract void showMessage(String text);

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setAmount(int amount) {
        this.chargeAmount = amount;
    }

    public final void show() {
        root.removeAllViews();
        View view = PayResources.getLayoutView(activity, "selrovan_pay_charge");
        TextView messageView = (TextView) view.findViewById(PayResources.id(activity, "id", "charge_msg"));
        messageView.setText(message != null ? message
                : String.format(PayResources.getString("selrovan_pay_charge_amount"), NumberFormatter.format(chargeAmount > 0 ? chargeAmount : price > 0 ? price
                        : Math.max(0, PayActivity.getTotalPrice(activity) - PayActivity.fetchAppCoinCount(activity)),
                        PayResources.getString("selrovan_pay_unit"))));
        Button back = (Button) view.findViewById(PayResources.id(activity, "id", "charge_back"));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
            }
        });
        final EditText cardText = (EditText) view.findViewById(PayResources.id(activity, "id", "charge_card"));
        Button submit = (Button) view.findViewById(PayResources.id(activity, "id", "charge_submit"));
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
        chargeItems.clear();
        ArrayList types = PayConfig.getInstance(activity).getConfigList("charge_type");
        if (types != null) {
            ArrayList names = new ArrayList();
            for (Object type : types) {
                String[] parts = ((String) type).split(":");
                chargeItems.add(new ChargeItem(Integer.parseInt(parts[0]), Integer.parseInt(parts[1])));
                names.add(parts[2]);
            }
            ListView list = new ListView(activity);
            list.setAdapter(new ArrayAdapter(activity, PayResources.id(activity, "layout", "selrovan_pay_spinner_selected_view"), names));
            list.setOnItemClickListener(new ChargeTypeItemClickListener(this));
            root.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60 * names.size()));
        }
        chargeContainer = new LinearLayout(activity);
        root.addView(chargeContainer);
        showContent();
    }

    static void onChargeSuccess(PayStatusView view) {
        view.showMessage(chargeTransId);
    }

    static void clearMessages(PayStatusView view) {
        if (view.messageView != null) {
            view.messageView.setText("");
        }
    }

    final void resetLayout() {
        for (EditText field : fields) {
            field.setText("");
        }
    }

    /** The text must match the pattern; else the message shows and false comes back. */
    static boolean validateField(PayStatusView view, String pattern, String text, String message) {
        if (pattern != null && !text.matches(pattern)) {
            view.messageView.setText(message);
            return false;
        }
        return true;
    }

    static boolean isValidAmount(EditText text) {
        String value = text.getText().toString().trim();
        return value.matches("^[0-9]{1,6}$") && Integer.parseInt(value) > 0;
    }

    /** The total of a game card charge, in a dialog that pays it or closes. */
    static void setTotalText(PayStatusView view, String total) {
        view.messageView.setText(total);
        ActivityDialog dialog = new ActivityDialog(view.activity);
        LinearLayout layout = new LinearLayout(view.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(view.activity);
        text.setText(total);
        layout.addView(text);
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_sure"), new PayButtonClickListener(view, dialog)));
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_cancel"), new DialogDismissClickListener(view, dialog)));
        dialog.setContentView(layout);
        dialog.show();
    }

    final String buildOperatorInfo() {
        TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }

    /** The phone account charge (types 3, 4, 5; value is its pay mode): an amount, then pay. */
    static void showCmccLayout(PayStatusView view, View form, int value) {
        LinearLayout layout = view.form(form);
        layout.addView(view.text(view.operatorInfo));
        Spinner amounts = view.amountSpinner(layout, "mobile_account");
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_sure"), new MobAccPayClickListener(view, amounts, value)));
    }

    /** Alipay (1), TenPay (2), UnionPay (3): an amount, then the order and its pay service. */
    static void showAlipayLayout(PayStatusView view, View form, int payType, int type, int value) {
        LinearLayout layout = view.form(form);
        EditText amount = view.field(layout, PayResources.getString("gamecard_card_amount"), true);
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_sure"), new PayHolder(view, amount, payType, type)));
    }

    /** A phone charge card of Shenzhoufu (channel 0) or Yeepay (1): operator, amount, number, password. */
    static void showSzfLayout(PayStatusView view, View form, int value, int channel) {
        LinearLayout layout = view.form(form);
        Spinner operators = new Spinner(view.activity);
        operators.setAdapter(new ArrayAdapter(view.activity, PayResources.id(view.activity, "layout", "selrovan_pay_spinner_selected_view"),
                new String[] {"SZX", "UNICOM", "TELECOM"}));
        layout.addView(operators);
        Spinner amounts = new Spinner(view.activity);
        layout.addView(amounts);
        TextView total = view.text("");
        layout.addView(total);
        operators.setOnItemSelectedListener(new OperatorSelectedListener(view, channel, amounts, "0", 100f,
                PayResources.getString("selrovan_pay_unit"), total));
        EditText card = view.field(layout, PayResources.getString("selrovan_pay_pleast_input_id"), false);
        EditText password = view.field(layout, PayResources.getString("selrovan_pay_pleast_input_pwd"), false);
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_sure"), new CardSubmitClickListener(view, password, card, channel)));
        layout.addView(view.button(PayResources.getString("selrovan_pay_reset"), new ClearClickListener(view)));
    }

    /** A game card: its kind, number, password and amount. */
    static void showGameCardLayout(PayStatusView view, View form, int value) {
        LinearLayout layout = view.form(form);
        ArrayList channels = new ArrayList();
        ArrayList names = new ArrayList();
        PayConfig config = PayConfig.getInstance(view.activity);
        ArrayList count = config.getConfigList("dianka_num");
        for (int i = 0; count != null && i < Integer.parseInt((String) count.get(0)); i++) {
            ArrayList card = config.getConfigList("dianka_" + i);
            channels.add(card.get(0));
            names.add(card.get(1));
        }
        Spinner kinds = new Spinner(view.activity);
        kinds.setAdapter(new ArrayAdapter(view.activity, PayResources.id(view.activity, "layout", "selrovan_pay_spinner_selected_view"), names));
        kinds.setOnItemSelectedListener(new SpinnerItemSelectedListener(view, channels, names));
        layout.addView(kinds);
        EditText id = view.field(layout, PayResources.getString("gamecard_id_error"), false);
        EditText password = view.field(layout, PayResources.getString("gamecard_pwd_error"), false);
        EditText amount = view.field(layout, PayResources.getString("gamecard_card_amount"), true);
        layout.addView(view.button(PayResources.getString("selrovan_pay_btn_sure"), new ChargeSubmitClickListener(view, id, password, amount, "0", 100f,
                PayResources.getString("selrovan_pay_unit"))));
        layout.addView(view.button(PayResources.getString("selrovan_pay_reset"), new ResetClickListener(view)));
    }

    private LinearLayout form(View form) {
        fields.clear();
        LinearLayout layout = (LinearLayout) form;
        messageView = text("");
        layout.addView(messageView);
        return layout;
    }

    private TextView text(String value) {
        TextView text = new TextView(activity);
        text.setText(value);
        return text;
    }

    private EditText field(LinearLayout layout, String hint, boolean number) {
        EditText field = new EditText(activity);
        field.setHint(hint);
        if (number) {
            field.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        fields.add(field);
        layout.addView(field);
        return field;
    }

    private Spinner amountSpinner(LinearLayout layout, String key) {
        valueList = PayConfig.getInstance(activity).getConfigList(key);
        if (valueList == null) {
            valueList = new ArrayList();
        }
        displayItems.clear();
        for (Object value : valueList) {
            displayItems.add(Integer.parseInt((String) value) / 100 + PayResources.getString("selrovan_pay_unit"));
        }
        Spinner spinner = new Spinner(activity);
        spinner.setAdapter(new ArrayAdapter(activity, PayResources.id(activity, "layout", "selrovan_pay_spinner_selected_view"), displayItems));
        layout.addView(spinner);
        return spinner;
    }

    private Button button(String label, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(label);
        button.setOnClickListener(listener);
        return button;
    }
}
