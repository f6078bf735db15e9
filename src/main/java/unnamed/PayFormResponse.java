package unnamed;

import org.json.JSONException;

/** The reply to a pay result query: the order's pay status (0 paid). */
public final class PayFormResponse extends BaseResponse {
    public int payStatus = -1;

    @Override
    public final void parse(String output) throws JSONException {
        super.parse(output);
        if (body != null && !body.isNull("PayStatus")) {
            payStatus = body.getInt("PayStatus");
        }
    }
}
