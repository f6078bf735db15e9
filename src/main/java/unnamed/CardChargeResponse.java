package unnamed;

import org.json.JSONException;

/** The reply to a card charge: the app-coin balance after it (ChargeResult). */
public final class CardChargeResponse extends BaseResponse {
    public int chargeResult;

    @Override
    public final void parse(String output) throws JSONException {
        super.parse(output);
        if (body != null && !body.isNull("ChargeResult")) {
            chargeResult = body.getInt("ChargeResult");
        }
    }
}
