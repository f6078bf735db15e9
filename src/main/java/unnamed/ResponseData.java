package unnamed;

/** The answer's body of one login request (see {@link RequestManager}). */
public class ResponseData extends PendingRequest {
}
