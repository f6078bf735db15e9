/*
 * Reply to command 33027 that carries only the base header fields.
 */
package unnamed;

public final class ProductAckResponse extends BaseResponse {

	public ProductAckResponse() {
		super();
		commandId = 33027;
	}

}
