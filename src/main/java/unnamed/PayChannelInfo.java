package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pay channel of the pricing reply: its type, name, discount percent, bank code and, for the
 * app-coin channel (type 7), the balance.
 */
public final class PayChannelInfo {
    /** The pay types that this client can handle. */
    private static final int[] SUPPORTED = {1, 2, 3, 4, 5, 7, 8, 9, 14, 15};

    private int type;
    private String name;
    private int percent = 100;
    private int balance;
    private String bankCode;

    public static boolean isSupported(int type) {
        for (int supported : SUPPORTED) {
            if (supported == type) {
                return true;
            }
        }
        return false;
    }

    public final void parse(JSONObject json) throws JSONException {
        if (!json.isNull("PayType")) {
            type = json.getInt("PayType");
        }
        if (!json.isNull("PayName")) {
            name = json.getString("PayName");
        }
        if (!json.isNull("Percent")) {
            percent = json.getInt("Percent");
        }
        if (!json.isNull("Balance")) {
            balance = json.getInt("Balance");
        }
        if (!json.isNull("BankCode")) {
            bankCode = json.getString("BankCode");
        }
    }

    public final int getType() {
        return type;
    }

    public final String getName() {
        return name;
    }

    public final int getPercent() {
        return percent;
    }

    public final void setPercent(int percent) {
        this.percent = percent;
    }

    public final int getBalance() {
        return balance;
    }

    public final void setBalance(int balance) {
        this.balance = balance;
    }

    public final String getBankCode() {
        return bankCode;
    }

    @Override
    public final String toString() {
        return "PayType:" + type + " PayName:" + name + " Percent:" + percent + " Balance:" + balance;
    }
}
