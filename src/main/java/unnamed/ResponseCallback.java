/*
 * Callback contract with an onStart hook and an onResponse that receives the parsed BaseResponse.
 */
package unnamed;

public abstract interface ResponseCallback {
	public abstract void onStart();

	public abstract void onResponse(BaseResponse response);
}
