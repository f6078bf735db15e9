/*
 * Holds a NavWebView; run exposes an instance to page scripts as celes.
 */
package unnamed;

public class JsBridge {
	
	final NavWebView owner;
	public JsBridge(NavWebView navWebView){
		owner = navWebView;
	}
}
