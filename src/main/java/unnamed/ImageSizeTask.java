/*
 * Runs on the handler's thread and fits the card's image view to the full screen width, scaling
 * the height by the same factor so the picture keeps its aspect ratio; a null drawable leaves the
 * view unchanged.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

final class ImageSizeTask implements Runnable
{
    private ImageLoadTask task;
    private final Drawable drawable;

    ImageSizeTask(ImageLoadTask task, Drawable drawable)
    {
	super();
	this.task = task;
	this.drawable = drawable;
    }

    @Override
    public final void run()
    {
	if (drawable != null)
	{
	    int imgHeight = drawable.getIntrinsicHeight();
	    int imgWidth = drawable.getIntrinsicWidth();
	    DisplayMetrics dm = task.card.payActivity
		.getApplicationContext().getResources().getDisplayMetrics();
	    int activityWidth = dm.widthPixels;
	    // The cast requires the image view's parent in the layout to be a RelativeLayout.
	    RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) task.card.imageView
		.getLayoutParams();
	    imgParams.width = activityWidth;
	    // A 400 by 200 picture on a screen 1080 pixels wide gives a factor of 2.7 and a height of
	    // 540.
	    imgParams.height = (int) (imgHeight * ((float) activityWidth / imgWidth));
	    task.card.imageView.setLayoutParams(imgParams);
	    task.card.imageView.setImageDrawable(drawable);
	}
    }
}
