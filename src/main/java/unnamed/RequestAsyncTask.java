/*
 * Runs one RequestTask off the main thread and delivers its reply. onPreExecute checks the network
 * and either reports offline at once or calls the callback's onStart. doInBackground serializes
 * the request, signs the body one of three ways by request type, and posts it with a Body-Sign
 * header. It then parses the reply into the task's response and verifies its signature.
 * onPostExecute passes success and a fixed set of codes straight to the callback; the rest get an
 * error dialog whose button forwards the response too.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.utils.DesProxy;

import java.util.Hashtable;

final class RequestAsyncTask extends AsyncTask
{
	/**
	 * Set in onPreExecute and read by both later steps; false skips sending and delivery.
	 */
	private boolean connected = false;
	RequestTask task;
	private PayManager manager;

	public RequestAsyncTask(
			final PayManager payManager,
			final RequestTask payTask )
	{
		super();
		manager = payManager;
		task = payTask;

		// Also points the manager's shared temporary key store at this task's context.
		payManager.tmpKeyPrefs = new PrefStore(
				payTask.context, "selrovan_pay_tmpkeyfile" );
	}

	private Void sendRequest()
	{
		try
		{
			// Offline, nothing is sent and the response set in onPreExecute is kept.
			if ( connected )
			{
				final PayHttpClient http = new PayHttpClient(
						task.context );

				String body = null;
				try
				{
					// A serialization failure is only printed, and body stays null for the signing
					// and request below.
					body = task.request.toJson();
				} catch ( final Exception e )
				{
					System.out.println( e );
				}

				SignedMessage response = null;
				try
				{
					final Hashtable headers = new Hashtable();
					String sign = null;
					// The body signature depends on the request type
					if ( 1 == task.request.type )
					{
						// Type 1 bodies go through DesProxy.a first, then are encrypted with the
						// stored public key and modulus.
						final String encodeResult = DesProxy
								.a( body );

						if ( manager.defaultPrefs == null )
						{
							manager.defaultPrefs = new PrefStore(
									task.context );
						}

						sign = DesProxy.encrypt(
								encodeResult,
								CardInfoStore.getInstance()
										.getPublicKey(),
								CardInfoStore.getInstance()
										.getModKey() );
					} else
					{
						if ( 769 == task.request.type )
						{
							// Type 769 requests are cast to RefreshSessionRequest, whose token
							// keys the signature; a failed cast is caught below like any send
							// error.
							final RefreshSessionRequest tmpReq = (RefreshSessionRequest) task.request;
							sign = DesProxy.encrypt(
									DesProxy.a( body ),
									tmpReq.token );
						} else
						{
							if ( manager.tmpKeyPrefs == null )
							{
								manager.tmpKeyPrefs = new PrefStore(
										task.context,
										"selrovan_pay_tmpkeyfile" );
							}

							// Other types hash or encode the body wrapped on both sides by
							// PayActivity.desKey.
							sign = DesProxy
									.a( PayActivity.desKey
											+ body
											+ PayActivity.desKey );
						}
					}

					headers.put(
							"Body-Sign", sign );

					response = http.request( task.path,
							body, headers, task.request.type );
				} catch ( final Exception localException )
				{
					// Any failure while signing or sending leaves response null, which becomes an
					// EmptyResponse below.
					localException.toString();
				}

				if ( response != null )
				{
					final String respContent = response.getContent();
					// parse fills the response object chosen in PayManager, so the callback
					// receives that concrete type.
					task.response.parse( respContent );
					// The mode comes from the parsed command id, so parse must run first.
					response.setMode( task.response.commandId );
					// Successful responses are signature-checked, except for these commands
					if ( 33793 != task.response.commandId
							&& 33794 != task.response.commandId
							&& 32785 != task.response.commandId
							&& 32792 != task.response.commandId
							&& 32787 != task.response.commandId
							&& task.response.retCode == 0
							&& !response
									.verify( PayActivity.desKey ) )
					{
						// A reply that fails verification is replaced by a SignatureErrorResponse
						// with retCode 996, which onPostExecute reports in its dialog.
						task.response = new SignatureErrorResponse( this );
						task.response.retCode = 996;
					}
				} else
				{
					// No reply at all maps to retCode -1, the same code used for thrown errors.
					task.response = new EmptyResponse( this );
					task.response.retCode = -1;
				}
			}
		} catch ( final Exception localException )
		{
			// An exception outside the inner try blocks, for instance from parse, also ends as
			// retCode -1.
			task.response = new RequestErrorResponse( this );
			task.response.retCode = -1;
		}
		return null;
	}

	@Override
	protected final Object doInBackground( final Object... params )
	{
		return sendRequest();
	}

	@Override
	protected final void onPostExecute( final Object result )
	{
		super.onPostExecute( (Void) result );
		// Offline, onPreExecute has already handled the result, so nothing is delivered twice.
		if ( !this.connected )
		{
			return;
		}

		if ( task != null && task.callback != null )
		{
			final int retCode = task.response.retCode;
			// Success goes straight to the callback with no dialog.
			if ( retCode == 0 )
			{
				task.callback.onResponse( task.response );
				return;
			}

			// These error codes are handled by the callback itself
			if ( 309 == retCode
					|| 102 == retCode
					|| 1 == retCode
					|| 108 == retCode
					|| 115 == retCode
					|| 116 == retCode
					|| 15 == retCode
					|| 4 == retCode )
			{
				// e.g. retCode 108 reaches UserInfoCallback, which asks for the password again.
				task.callback.onResponse( task.response );
				return;
			}

			// Other codes get a dialog only when the context is an Activity; otherwise the
			// callback is not called.
			if ( task.context instanceof Activity )
			{
				final AlertDialog.Builder builder = new AlertDialog.Builder(
						task.context );
				builder.setTitle(
						PayResources
								.getString( "selrovan_pay_client_title" ) )
						.setIcon(
								PayResources
										.getDrawableId( "selrovan_pay_title_icon" ) )
						.setCancelable( false ).setNeutralButton(
								PayResources
										.getString( "selrovan_pay_btn_sure" ),
								new ErrorDialogClickListener( this ) );

				// -1 and 996 use fixed messages; other codes show the server's errorMsg when it is
				// non-empty, else a fixed fallback.
				if ( -1 == task.response.retCode )
					builder.setMessage( "网络连接失败，请稍后重试..." );
				else if ( 996 == task.response.retCode )
					builder.setMessage( "应答包签名异常，请稍后重\ufffd?.." );
				else
				{
					if ( (task.response.errorMsg != null)
							&& (!"".equals( task.response.errorMsg )) )
						builder.setMessage( task.response.errorMsg );
					else
						builder.setMessage( "网络连接失败，请稍后再试..." );
				}
				// If the activity is finishing, no dialog is shown and the callback is not
				// reached.
				if ( !((Activity) task.context).isFinishing() )
					builder.create().show();
			}
		}
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		// Runs on the main thread before doInBackground, so connected is known before sending.
		this.connected = DeviceUtil
				.isNetworkAvailable( task.context );
		if ( !this.connected )
		{
			// Type 2 requests report offline quietly with retCode -2; others show a non-cancelable
			// dialog whose button reports -2 through NoNetworkClickListener.
			if ( task.request.type == 2 )
			{
				task.response = new OfflineResponse( this );
				task.response.retCode = -2;
				task.callback.onResponse( task.response );
			} else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(
						task.context );
				builder.setTitle( PayResources
						.getString( "selrovan_pay_client_title" ) );
				builder.setIcon( PayResources
						.getDrawableId( "selrovan_pay_title_icon" ) );
				builder.setMessage( PayResources
						.getString( "selrovan_pay_network_unconnent" ) );
				builder.setCancelable( false );
				builder.setNegativeButton(
						PayResources
								.getString( "selrovan_pay_btn_sure" ),
						new NoNetworkClickListener( this ) );
				builder.create().show();
			}
		} else if ( task != null ){
			// onStart runs only when a network is available.
			if ( task.callback != null )
			{
				this.task.callback.onStart();
			}
		}
	}
}
