/*
 * Lazily created singleton that the host app calls for setup, login, logout, payments, queries and
 * the message service. Most calls delegate to AccountManager2, UserManager, StatisticsReporter and
 * EventDispatcher. Purchases run as callback chains: buyProduct fetches the currency balance,
 * VirtualCurrencyCallback then calls pay or payWithInfo, and the later callbacks report through
 * notifyPayResult. The int-returning methods give 0 on success, -5 when required arguments are
 * missing and -11 when no user is logged in.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.nd.commplatform.entry.NdBaseProductInfo;
import com.nd.commplatform.entry.NdLoginStatus;
import com.nd.commplatform.entry.NdVirtualPayResult;
import com.nd.commplatform.service.NdNewMessageNotification;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * SDK门面管理器
 */
public class SdkFacade {

	/**
	 * Application context saved by a successful init; it is null until then, and the
	 * message-service methods check it.
	 */
	private Context appContext;

	private SdkFacade() {
	}

	private static SdkFacade instance = null;

	/**
	 * 获取SdkFacade实例
	 * @return SdkFacade
	 */
	public static SdkFacade getInstance() {
		if( instance == null ) {
			instance = new SdkFacade();
		}

		return instance;
	}

    /**
     * Virtual-currency payment: passes the product fields and the amount to payVirtual. Its
     * VirtualPayCallback reports to callback and keeps productId as the request code that the
     * recharge dialog checks.
     */
    final void pay( int productId, NdBaseProductInfo info, int amount, Context context, ResultCallback callback ) {
        VirtualPayCallback payCallback = new VirtualPayCallback( this, context, callback, productId );
        AccountManager2.getInstance().payVirtual( info.a(), amount, info.b(), context, payCallback );
    }

	/**
	 * Runs only when auto-login is off. It reads debugUrl.xml from the external storage root,
	 * using /sdcard when the path is empty, and copies the text of known child elements into
	 * UrlConfig. Names match case-insensitively and unknown ones are skipped. Parse and IO
	 * failures are printed and leave earlier values in place.
	 */
	private void loadDebugUrlConfig(Context context) {	
		CommandConfig.reset();
		CommandConfig.setContext(context);		
		if (!PlatformState.autoLogin) {
			String sdState = Environment.getExternalStorageState();
			if (sdState.equals(Environment.MEDIA_MOUNTED)) {
				File sdDir = Environment.getExternalStorageDirectory();
				String sdPath = sdDir.getPath();
				if (sdPath == null || sdPath.equals("")) {
					sdPath = "/sdcard";
				}
				StringBuilder sb = new StringBuilder(sdPath);
				sb.append(File.separator).append("debugUrl.xml");
				File urlFile = new File(sb.toString());
				if (urlFile.exists()) {
					DocumentBuilderFactory df = DocumentBuilderFactory
							.newInstance();
					try {
						DocumentBuilder db = df.newDocumentBuilder();
						Document urlDocument = db.parse(urlFile);
						Element root = urlDocument.getDocumentElement();
						if( root != null ) {
							NodeList configNodes = root.getChildNodes();
							if( configNodes != null ) {
								int count = configNodes.getLength();
								for( int index=0; index<count; index++ ) {
									Node node = configNodes.item( index );
									if( node.getNodeType() == Node.ELEMENT_NODE ) {
										Element news = (Element) node;
										String name = news.getNodeName();
										String url = news.getTextContent();
										if (name.equalsIgnoreCase("ActAppCenterUrl")) {
											UrlConfig.appCenterUrl = url;
											
										} else if (name.equalsIgnoreCase("ActBBSUrl")) {
											UrlConfig.bbsUrl = url;
											
										} else if (name.equalsIgnoreCase("ActSecretSetUrl")) {
											UrlConfig.secretSetUrl = url;
											
										} else if (name.equalsIgnoreCase("ActSecretFindUrl")) {
											UrlConfig.secretFindUrl = url;
											
										} 
									}
								}
								// Debug mode is switched on whenever a root element was read, even
								// if no names matched.
								CommandConfig.reset();
								CommandConfig.setUsingDebug( true );
							}
						}
						
					} catch (ParserConfigurationException e) {
						e.printStackTrace();
						
					} catch (SAXException e) {
						e.printStackTrace();
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Shows hintMsg only when it is positive, and the silent flag picks the callback-aware error
	 * display over a plain one. The callback then gets result and payResult unless it is null or
	 * cancelled, so a message can appear with no one notified.
	 */
	static void notifyPayResult( Context context, ResultCallback callback, int result, NdVirtualPayResult payResult, int hintMsg, boolean silent ) {
        if( hintMsg > 0 ) {
            if( silent ) {
                ErrorToaster.showErrorWithCallback( callback, context, hintMsg );

            } else {
                ErrorToaster.show( context, hintMsg );
            }
        }

        if( callback != null && !callback.isCancelled() ) {
            callback.onResult( result, payResult );
        }
    }

	/**
	 * Coin purchase path: fetches product info first. fetchProductInfoThenPay passes amount as
	 * ProductInfoCallback's requestCode and productId as its quantity.
	 */
	final void payWithInfo( int productId, NdBaseProductInfo info, int amount, Context context, ResultCallback callback ) {
        fetchProductInfoThenPay( productId, info, amount, context, callback );
    }

    private void fetchProductInfoThenPay( int goodsId, NdBaseProductInfo info, int amount, Context context, ResultCallback callback ) {
        ProductInfoCallback productCallback = new ProductInfoCallback( this, callback, amount, info, goodsId, context );
        AccountManager2.getInstance().queryProductInfo( context, info.a(), productCallback );
    }
	
	/**
	 * Ignores timeout and returns 0 after opening the recharge content with the given type.
	 */
	public int prepareEnvironment(int timeout, Context context,
			int unEnoughMoneyType) {
		RechargeWebContent.openRechargeWithKey(context,	unEnoughMoneyType);
		return 0;
	}
	
	/**
	 * Loads debug URLs and runs ContextInitializer whenever a context is given, even if code or
	 * message is bad. Success also needs a non-zero code and a non-null message, and then the
	 * account manager and appContext are set. Example: code 0 returns -5 after the context setup
	 * has already run.
	 */
	public int init(int timeout, ContextParams contextParams) {

        if( contextParams != null && contextParams.context != null ) {
            loadDebugUrlConfig(contextParams.context);

            ContextInitializer.initialize( contextParams.context );
        }

        boolean success = ( contextParams != null && contextParams.context != null
                && contextParams.code != 0 && contextParams.message != null );
        if( success ) {
            AccountManager2.getInstance().setAppCode( contextParams.code );
            AccountManager2.getInstance().setAppSecret( contextParams.message );
            AccountManager2.getInstance().setAppContext( contextParams.context );
            appContext = contextParams.context.getApplicationContext();

            return 0;
        }

		return -5;
	}

	public int openLoginPage(final Context context) {
		if (!isLoggedIn()) {
			return -11;
		}
		// Dispatches event 3 with the value 2 for the given context.
		EventDispatcher.dispatch(context, 2, 3, null);
		
		return 0;
	}

    public int submitOrder(String orderSerial, int amount, String goodsName, Context context) {
        if( !isLoggedIn() ) {
            return -11;
        }
        if( TextUtils.isEmpty(orderSerial) || context == null ) {
            return -5;
        }
        // A negative amount is sent as 0.
        OrderSubmitter.submit(orderSerial, amount < 0 ? 0 : amount, goodsName, context );
        return 0;
    }
	
	public void setEnvironment(int env) {
		// Values 0, 1 and 2 are kept and anything else becomes 2; for example, 5 stores 2.
		switch( env ) {
		case 0:
		case 1:
		case 2:
			break;
		default:
			env = 2;
		}
		UrlConfig.environment = env;
	}
	
	/**
	 * Flushes statistics before the session changes. Type 1 clears the saved session first.
	 * Afterwards, a session that still counts as logged in is refreshed with a callback that
	 * ignores the result; otherwise the local account is reset. The message service is stopped in
	 * every case.
	 */
	public void logout(int logoutType, Context context) {
        StatisticsReporter.flush();

        if( 1 == logoutType ) {
            AccountManager2.getInstance().clearSession( context, false );
        }

        UserManager.getInstance().clear();

        if (isLoggedIn()) {
            AccountManager2.getInstance().refreshSession(context, new NoopCallback( this ));

        } else {
            AccountManager2.getInstance().resetLocalAccount();
        }

        stopMessageService();
    }
	
	public void buyProduct(
			final int productId, 
			final NdBaseProductInfo product, 
			final int amount, 
			final Context context, ResultCallback callback) {

        // The payment starts by fetching the currency balance; VirtualCurrencyCallback picks the
        // payment path from the currency type.
        VirtualCurrencyCallback currencyCallback = new VirtualCurrencyCallback( this, callback, productId, product, amount, context );
        AccountManager2.getInstance().fetchCurrencyBalance( context, currencyCallback );
	}
	
	public void queryVirtualCurrency(
			final Context context, 
			int type, 
			ResultCallback callback) {
		
		AccountManager2.getInstance().queryCurrency( context, type, callback );
	}

	public void login(final Context context, final boolean handleOtherEvent, String custominfo, LoginResultListener loginResultListener) {
        if( loginResultListener != null ) {
            // A null listener is not registered, but it is still passed to the account manager's
            // login below.
            ResultReporter.register( loginResultListener );
        }

		// Non-empty custom info skips the saved-account login and goes straight to the login UI
		// event.
		if( !TextUtils.isEmpty(custominfo) ) {
		    UserManager.getInstance().clear();
            StatisticsReporter.flush();
            StatisticsReporter.report(1, -12);
			EventDispatcher.dispatchLogin(context, handleOtherEvent, custominfo);
			return;
		}
		
		SessionCallback callback;
		callback = new SessionCallback( this, context, handleOtherEvent, custominfo );

        UserManager.getInstance().clear();

		SavedAccount savedAccount;
		savedAccount = AccountManager2.getInstance().getSavedAccount( context );
		// Falls back to the login UI when there is no valid saved account or the account manager's
		// login returns false. Short-circuit order means login runs only for a valid account.
		if( savedAccount == null || !savedAccount.isValid() || !AccountManager2.getInstance().login(context, callback, loginResultListener) ) {
            StatisticsReporter.flush();

            AccountManager2.getInstance().clearLoginState();

			StatisticsReporter.report(1, -12);
			EventDispatcher.dispatchLogin(context, handleOtherEvent, custominfo);
		}
	}
	
	public int getLoginState() {
		return AccountManager2.getInstance().getState();
	}
	
	/**
	 * Ignores contentFilter and returns 0 after opening the recharge content.
	 */
	public int clearCache(int contentFilter, Context context) {
        RechargeWebContent.openRecharge(context);
		return 0;
	}
	
	public void setTimeout(int timeout) {
		AccountManager2.getInstance().setTimeout( timeout );
	}
	
	public void queryUserInfo(
			final Context context, 
			int flag, 
			ResultCallback callback) {
		AccountManager2.getInstance().queryInfo( context, flag, callback );
	}
	
	public String getSessionId() {
		return AccountManager2.getInstance().getSession();
	}
	
	public String getUserId() {
		// Null when not logged in; otherwise the login uin.
		return ( !AccountManager2.getInstance().isLoggedIn() )
				? null : AccountManager2.getInstance().getLoginUin();
	}
	
	public boolean isLoggedIn() {
		return AccountManager2.getInstance().isLoggedIn();
	}
	
	public void destroy() {
        UserManager.getInstance().clear();

        StatisticsReporter.flush();

        AccountManager2.getInstance().clearLoginState();

        stopMessageService();
	}

	/**
	 * Does nothing before init has stored appContext.
	 */
	public void startMessageService() {
        if( appContext != null ) {
            Intent intent = new Intent();
            intent.setClass(appContext, NdNewMessageNotification.class);
            appContext.startService(intent);
        }
	}

	/**
	 * Called by logout and destroy, and skipped before init.
	 */
	public void stopMessageService() {
        if( appContext != null ) {
            Intent intent = new Intent();
            intent.setClass(appContext, NdNewMessageNotification.class);
            appContext.stopService(intent);
        }
	}
	
    public NdLoginStatus getLoginStatus() {
        return AccountManager2.getInstance().getLoginStatus();
    }

    /**
     * Same check as isLoggedIn.
     */
    public boolean isOnline() {
        return AccountManager2.getInstance().isLoggedIn();
    }
}
