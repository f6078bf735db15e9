/*
 * Marker response given retCode -2 when a type 2 request finds no network.
 */
package unnamed;

final class OfflineResponse extends BaseResponse
{
	private RequestAsyncTask owner;

	OfflineResponse( final RequestAsyncTask requestAsyncTask )
	{
		super();
		owner = requestAsyncTask;
	}
}
