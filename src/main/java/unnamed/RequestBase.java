package unnamed;

/** A login request to the platform server (see {@link BaseRequest}). */
public class RequestBase extends BaseRequest {
}
