/*
 * Marker response given retCode 996 when reply verification fails.
 */
package unnamed;

final class SignatureErrorResponse extends BaseResponse
{
	private RequestAsyncTask owner;

	SignatureErrorResponse( final RequestAsyncTask requestAsyncTask )
	{
		super();
		owner = requestAsyncTask;
	}
}
