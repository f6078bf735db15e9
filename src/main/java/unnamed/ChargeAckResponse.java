/*
 * Reply to command 33301 that carries only the base header fields.
 */
package unnamed;

public final class ChargeAckResponse extends BaseResponse {

	public ChargeAckResponse() {
		super();
		commandId = 33301;
	}
}
