/*
 * Marker response type that only keeps the listener that created it.
 */
package unnamed;

final class CancelledResponse extends BaseResponse
{
	private NoNetworkClickListener owner;

	CancelledResponse( final NoNetworkClickListener listener )
	{
		super();
		owner = listener;
	}
}
