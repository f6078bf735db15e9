package unnamed;

/** The pay server's reply with its header and return code. */
public final class PayConfirmResponse extends BaseResponse {
}
