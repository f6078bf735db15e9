/*
 * Marker response given retCode -1 when the background request throws.
 */
package unnamed;

final class RequestErrorResponse extends BaseResponse
{
	private RequestAsyncTask owner;

	RequestErrorResponse( final RequestAsyncTask requestAsyncTask )
	{
		super();
		owner = requestAsyncTask;
	}
}
