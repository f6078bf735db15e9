/*
 * Marker response given retCode -1 when an exchange returns no reply.
 */
package unnamed;

final class EmptyResponse extends BaseResponse
{
	private RequestAsyncTask owner;

	EmptyResponse( final RequestAsyncTask requestAsyncTask )
	{
		super();
		owner = requestAsyncTask;
	}
}
