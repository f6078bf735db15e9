/*
 * Loads a URL image into one ImageView on a background ImageFetchThread and applies it through
 * LoadImageHandler. Each loader runs one load at a time: a new load cancels the old thread and
 * queued messages, then shows the placeholder. Drawables are shared across loaders in a static
 * WeakHashMap read and written only through the synchronized accessors, so entries may vanish and
 * callers refetch on null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.WeakHashMap;

/**
 * 封装图片加载的过程
 */
class UrlImageLoader {

	private static WeakHashMap drawableCache = new WeakHashMap();

	Handler handler;
	String currentUrl;
	ImageView imageView;
	int loadState = 1; // 1 - start load; 0 - load done;

	private Thread loadThread;

	public UrlImageLoader(ImageView v) {
		super();
		handler = new LoadImageHandler(this);
		this.imageView = v;
	}

	private void cancelLoad() {
		currentUrl = null;
		loadState = 1;
		handler.removeMessages(0);
		handler.removeMessages(1);

		if (loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
		loadThread = null;
	}

	private void showPlaceholder() {
		imageView.setImageResource(DrawableRes.defaultAvatar);
	}

	public void reset() {
		cancelLoad();
		showPlaceholder();
	}

	/**
	 * Returns true when nothing needs loading: either a null URL, which leaves the image as it is,
	 * or the same URL already finished. Example: the first load(u) returns false, and a second
	 * call after that load completes returns true.
	 */
	public boolean load(String url) {
		boolean loadDone = false;
		if (url == null) {
			Log.d("LoadImageUrlHelper", "load error: null url.");
			return true;
		}

		if (url != null && url.equals(currentUrl) && loadState == 0) {
			// 图片已经显示了
			loadDone = true;
			return loadDone;
		}

		cancelLoad();
		showPlaceholder();
		startLoad(url);
		return loadDone;
	}

	private void startLoad(String url) {
		currentUrl = url;

		loadThread = new ImageFetchThread(this, url);
		loadThread.start();
	}

	static synchronized Drawable getCachedDrawable(String url) {
		return (Drawable) drawableCache.get(url);
	}

	static synchronized void cacheDrawable(String url, Drawable drawable) {
		drawableCache.put(new String(url), drawable);
	}

	static Drawable fetchDrawable(String url) throws IOException {
		URL aURL = new URL(url);
		InputStream is = (InputStream) aURL.getContent();
		try {
			return Drawable.createFromStream(is, "name");
		} finally {
			is.close();
		}
	}
}
