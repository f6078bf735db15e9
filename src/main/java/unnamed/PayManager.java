/*
 * Singleton entry point that sends each kind of request to the server. Most overloads stamp the
 * request with PayActivity's cache path and a wrapping sequence number. Each overload then pairs
 * the request with a fresh response object of the matching type and a service path ("account",
 * "charge" or "passport"). It runs the pair on a new RequestAsyncTask, whose callback gets the
 * parsed reply. The two preference stores are shared with that task, which may create them while
 * signing.
 */
package unnamed;

import android.content.Context;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.concurrent.atomic.AtomicInteger;

public final class PayManager
{
	/**
	 * Shared by every overload through nextSequence; the first value handed out is 1.
	 */
	private static AtomicInteger sequence = new AtomicInteger( 1 );

	/**
	 * Created eagerly when the class loads; getInstance just returns it.
	 */
	private static PayManager instance = new PayManager();
	/**
	 * Left null here and created by RequestAsyncTask when it first signs a type 1 request.
	 */
	PrefStore defaultPrefs;
	/**
	 * Reassigned by most sends and again by every RequestAsyncTask constructor, so it points at
	 * the temporary key file of the latest context.
	 */
	PrefStore tmpKeyPrefs;

	private PayManager()
	{
		this.defaultPrefs = null;
		this.tmpKeyPrefs = null;
	}

	public static synchronized PayManager getInstance()
	{
		return instance;
	}

	// Sequence numbers wrap back to 1 after 10000
	private static synchronized int nextSequence()
	{
		// Check and increment run under the class lock. The counter holds the next value: after
		// 10000 is returned it holds 10001, which fails the check and is reset, so the next number
		// is 1. A negative value after overflow is reset the same way.
		if ( (sequence.get() > 10000) || (sequence.get() <= 0) )
		{
			sequence.set( 1 );
		}
		// Returns the current value and advances the counter by one.
		return sequence.getAndIncrement();
	}

	public final void send( final Context context, final CardChargeRequest carReq,
			final ResponseCallback cb )
	{
		// The RequestAsyncTask constructor repeats this assignment for the same context and file
		// name.
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		// cachePath is read from PayActivity's static field at send time, so a request gets
		// whatever value it holds then.
		carReq.cachePath = PayActivity.cachePath;
		carReq.seqNo = nextSequence();
		// execute returns at once; cb is called later from the task's onPreExecute or
		// onPostExecute, both on the main thread.
		new RequestAsyncTask( this, new RequestTask( context, "account", carReq,
				new CardChargeResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PayOrder request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// Sent by CardChargeCallback for type 0 cards.
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new PayOrderResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ChargeQueryRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// Charge queries go to the "charge" path.
		new RequestAsyncTask( this, new RequestTask( context, "charge", request,
				new ChargeQueryResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final UserInfoRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new UserInfoResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PassportCheckRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		// The sequence number is taken before the cache-path check, so a dropped request still
		// uses one.
		request.seqNo = nextSequence();
		request.cachePath = PayActivity.cachePath;
		// With no cache path, nothing is sent and cb is never called, not even onStart.
		if ( (request.cachePath == null) || ("".equals( request.cachePath )) )
			return;
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new PassportCheckResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PayRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// PayRequest replies are parsed as a TokenResponse.
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new TokenResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ConfigRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		// The reply is a ConfigResponse, whose cfgMap ConfigCallback copies into the session
		// cache.
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new ConfigResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final CardPayRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// Sent by CardChargeCallback for type 1 cards.
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new CardPayResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ChargeRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// ChargeRequest, MobAccParams and ChargeParams all parse into ChargeResponse, whose
		// chargeTransId the charge callbacks store.
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new ChargeResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PayConfirmRequest request1,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request1.cachePath = PayActivity.cachePath;
		request1.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "charge", request1,
				new PayConfirmResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PassportPayConfirmRequest payPasspordConfirm,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		payPasspordConfirm.cachePath = PayActivity.cachePath;
		payPasspordConfirm.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", payPasspordConfirm,
				new PassportPayConfirmResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final AccountInfoRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new AccountInfoResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PricingRequest pricingIntent,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		pricingIntent.cachePath = PayActivity.cachePath;
		pricingIntent.seqNo = nextSequence();
		// Pricing requests are parsed as a FeeQueryResponse.
		new RequestAsyncTask( this, new RequestTask( context, "charge", pricingIntent,
				new FeeQueryResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PassportQueryRequest request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new PassportQueryResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PaymentParams params,
			final ResponseCallback cb )
	{
		// Unlike most overloads, this one leaves tmpKeyPrefs to the RequestAsyncTask constructor.
		params.cachePath = PayActivity.cachePath;
		params.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "account", params,
				new PaymentParamsResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ConfigVersionRequest request,
			final ResponseCallback cb )
	{
		// Version checks carry no cache path; the reply is a ConfigVersionResponse, whose
		// cfgVersion ConfigVersionThread copies into the session.
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new ConfigVersionResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final RefreshSessionRequest refreshSession,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		// No cache path is set; the reply is a KeyResponse, and RequestAsyncTask signs type 769
		// requests with this request's token.
		refreshSession.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", refreshSession,
				new KeyResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final CszInfoRequest getCszInfoReq,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		getCszInfoReq.cachePath = PayActivity.cachePath;
		getCszInfoReq.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "account", getCszInfoReq,
				new CszInfoResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final PayFormData request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "charge", request,
				new PayFormResponse(), cb ) ).execute();
	}

	public final void send(
			final Context context, final PayRequest2 request, final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// payFlag is always overwritten with "0" before sending.
		request.payFlag = "0";
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new PayResponse2(), cb ) ).execute();
	}

	public final void send( final Context context, final QuickRegisterRequest request,
			final ResponseCallback cb )
	{
		// Quick registration shares UserInfoResponse with UserInfoRequest and sets no cache path.
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new UserInfoResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ServerConfigRequest request,
			final ResponseCallback cb )
	{
		request.seqNo = nextSequence();
		// The reply is parsed into a plain BaseResponse, so cb sees only the base fields.
		new RequestAsyncTask( this, new RequestTask( context, "passport", request,
				new BaseResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final TransIdRequest request,
			final ResponseCallback cb )
	{
		// Transaction id checks parse into a PayCheckResponse on the "charge" path.
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "charge", request,
				new PayCheckResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final MobAccParams request,
			final ResponseCallback cb )
	{
		this.tmpKeyPrefs = new PrefStore( context, "selrovan_pay_tmpkeyfile" );
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		// MobAccParams goes to "charge" while ChargeRequest goes to "account", though both parse
		// as ChargeResponse.
		new RequestAsyncTask( this, new RequestTask( context, "charge", request,
				new ChargeResponse(), cb ) ).execute();
	}

	public final void send( final Context context, final ChargeParams request,
			final ResponseCallback cb )
	{
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "charge", request,
				new ChargeResponse(), cb ) ).execute();
	}

	/**
	 * Named apart from the send overloads but built the same way, on the "account" path with a
	 * HistoryResponse.
	 */
	public final void queryConsumeHistory( final Context context, final HistoryQuery request,
			final ResponseCallback cb )
	{
		request.cachePath = PayActivity.cachePath;
		request.seqNo = nextSequence();
		new RequestAsyncTask( this, new RequestTask( context, "account", request,
				new HistoryResponse(), cb ) ).execute();
	}
}
