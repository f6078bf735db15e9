/*
 * Runnable run on ActivityCard's worker thread: it downloads the picture at imageUrl, decodes it
 * into a Drawable, closes the stream and posts an ImageSizeTask through the handler, so the view
 * changes run on the handler's thread.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片加载任务
 */
final class ImageLoadTask implements Runnable
{
    final ActivityCard card;
    private final Handler handler;
    private final String imageUrl;

    ImageLoadTask(ActivityCard card, String imageUrl, Handler handler)
    {
	super();
	this.card = card;
	this.imageUrl = imageUrl;
	this.handler = handler;
    }

    @Override
    public final void run()
    {
	try
	{
	    InputStream stream = new URL(imageUrl).openStream();
	    Drawable drawable;
	    try
	    {
		// createFromStream returns null for data it cannot decode; ImageSizeTask checks for that.
		drawable = Drawable.createFromStream(stream, "image.png");
	    }
	    finally
	    {
		stream.close();
	    }

	    handler.post(new ImageSizeTask(this, drawable));
	}
	catch (Exception e)
	{
	    // The failure is rethrown unchecked, and because the task was given to
	    // ExecutorService.submit, it is caught in the returned Future instead of reaching the
	    // thread.
	    throw new RuntimeException(e);
	}
    }
}
