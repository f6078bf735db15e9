package unnamed;

import org.json.JSONException;

/** The reply to a charge status query: the status (0 done, 1 waiting, 2 failed) and balance. */
public final class ChargeQueryResponse extends BaseResponse {
    public int status;
    public int balance;

    @Override
    public final void parse(String output) throws JSONException {
        super.parse(output);
        if (body != null && !body.isNull("Status")) {
            status = body.getInt("Status");
        }
        if (body != null && !body.isNull("Balance")) {
            balance = body.getInt("Balance");
        }
    }
}
