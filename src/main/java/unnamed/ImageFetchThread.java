/*
 * Background worker for UrlImageLoader: it takes the drawable from the shared cache, or downloads
 * and caches it, then posts the outcome to the loader's handler. Code 0 carries the drawable,
 * which may be null; code 1 marks a malformed URL or a read failure.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.io.IOException;
import java.net.MalformedURLException;

final class ImageFetchThread extends Thread {
	final UrlImageLoader owner;
	final String url;

	ImageFetchThread(UrlImageLoader owner, String url) {
		super();
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void run() {
		Message message = owner.handler.obtainMessage();
		try {
			Drawable drawable = UrlImageLoader.getCachedDrawable(url);
			if (drawable == null) {
				drawable = UrlImageLoader.fetchDrawable(url);
				UrlImageLoader.cacheDrawable(url, drawable);
			}

			message.what = 0;
			message.obj = drawable;
		} catch (MalformedURLException e) {
			message.what = 1;
		} catch (IOException e) {
			message.what = 1;
		}

		owner.handler.sendMessage(message);
	}
}
