package unnamed;

import org.json.JSONException;

/** The reply to an app-coin payment: the balance left (Balance). */
public final class PayResponse2 extends BaseResponse {
    public int balance;

    @Override
    public final void parse(String output) throws JSONException {
        super.parse(output);
        if (body != null && !body.isNull("Balance")) {
            balance = body.getInt("Balance");
        }
    }
}
