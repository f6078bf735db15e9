/*
 * WebClientBase subclass holding its NavWebView; run installs it as the WebView's client.
 */
package unnamed;

class PageClient extends WebClientBase 
{
	final NavWebView owner;

	PageClient(NavWebView inst)
	{
		super();
		owner = inst;
	}
}
