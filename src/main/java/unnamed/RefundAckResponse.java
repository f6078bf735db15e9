/*
 * Reply to command 33305 that carries only the base header fields.
 */
package unnamed;

public final class RefundAckResponse extends BaseResponse {

	public RefundAckResponse() {
		super();
		commandId = 33305;
	}
}
