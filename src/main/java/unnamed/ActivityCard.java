/*
 * Builds a promotion card in a given container for one pay type. show2 first runs the subclass's
 * onPrepare, then takes the first entry in the order's activity list whose payType equals this
 * card's type, and either hands off to onNoActivity or inflates the layout and fills in the title,
 * text, picture and link. The picture is fetched on the card's own worker thread by ImageLoadTask,
 * which posts the result back through a Handler created in show2. The enter button and the link
 * get listeners that hold this card and read its fields, so show2 must have run before either can
 * be clicked.
 */
package unnamed;

import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 活动卡片
 */
public abstract class ActivityCard
{
    /**
     * Package-visible because ImageSizeTask reads its display metrics and LinkOpenListener starts
     * the browse intent from it.
     */
    PayActivity payActivity;
    private ViewGroup container;
    private int activityType;
    private ExecutorService executor;
    private TextView titleView;
    private TextView contentView;
    /**
     * Package-visible so ImageSizeTask can resize this view and set the downloaded drawable on it.
     */
    ImageView imageView;
    private TextView linkView;
    private Button enterButton;
    /**
     * The entry show2 matched to this card's type; it is null until a match is found, and the
     * listeners read it after the card is shown.
     */
    ActivityItem activityInfo;

    /**
     * 构造函数
     * 
     * @param payActivity
     *            所在的Activity
     * @param container
     *            页面容器
     * @param activityType
     *            活动类型
     */
    public ActivityCard(PayActivity payActivity, ViewGroup container,
	int activityType)
    {
	super();
	// A single thread, so this card's image loads run one at a time.
	// The thread ends once it has been idle, so a discarded card is not kept alive.
	ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 1L,
	    TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
	pool.allowCoreThreadTimeOut(true);
	executor = pool;
	this.payActivity = payActivity;
	this.container = container;
	this.activityType = activityType;
    }

    /**
     * 获取活动信息
     */
    public abstract void onPrepare();

    /**
     * 处理无活动信息的情况
     */
    public abstract void onNoActivity();

    /**
     * 显示页面内容
     */
    public final void show2()
    {
	onPrepare();
	// A null list and an empty list both skip the search, so activityInfo stays null and the
	// no-activity path is taken.
	if (payActivity.getOrderInfo().activityList != null
	    && !payActivity.getOrderInfo().activityList.isEmpty())
	{
	    Iterator iterator = payActivity.getOrderInfo().activityList
		.iterator();
	    // The loop stops at the first entry whose payType matches, so later entries of the same
	    // type are ignored; with payTypes 2, 5, 5 and activityType 5 the second entry is picked.
	    do
	    {
		if (!iterator.hasNext())
		    break;
		ActivityItem ai = (ActivityItem) iterator.next();
		if (ai.payType != activityType)
		    continue;
		activityInfo = ai;
		break;
	    } while (true);
	}
	if (activityInfo == null)
	{
	    onNoActivity();
	    return;
	}
	// Views are found through ResourceUtil by resource name, so the layout must define the title,
	// link, image, content and enter_pay_btn ids or the later calls on these fields fail.
	View parentView = ResourceUtil
	    .inflate(payActivity, "selrovan_pay_payactivity");
	titleView = (TextView) parentView.findViewById(ResourceUtil.getIdentifier(payActivity,
	    "id", "title"));
	linkView = (TextView) parentView.findViewById(ResourceUtil.getIdentifier(payActivity,
	    "id", "link"));
	imageView = (ImageView) parentView.findViewById(ResourceUtil.getIdentifier(payActivity,
	    "id", "image"));
	contentView = (TextView) parentView.findViewById(ResourceUtil.getIdentifier(payActivity,
	    "id", "content"));
	enterButton = (Button) parentView.findViewById(ResourceUtil.getIdentifier(payActivity,
	    "id", "enter_pay_btn"));
	// The layout is attached before its views are filled, so the picture's later resize acts on a
	// view already in the container.
	container.addView(parentView);
	enterButton.setText(ResourceUtil.getString("enter_pay"));
	enterButton
	    .setOnClickListener(new ActivityEnterListener(this));
	// A null or empty title hides its view instead of showing blank text; detail, picture and link
	// below follow the same rule.
	if (TextUtils.isEmpty(activityInfo.title))
	    titleView.setVisibility(View.GONE);
	else
	    titleView.setText(activityInfo.title);
	if (TextUtils.isEmpty(activityInfo.detail))
	{
	    contentView.setVisibility(View.GONE);
	}
	else
	{
	    String description = activityInfo.detail;
	    contentView.setText(description);
	}
	if (TextUtils.isEmpty(activityInfo.picUrl))
	{
	    imageView.setVisibility(View.GONE);
	}
	else
	{
	    String imageUrl = activityInfo.picUrl;
	    // new Handler() binds to the looper of the thread running show2, so ImageSizeTask later
	    // runs on that thread; show2 must be called from a thread that has a looper.
	    Handler handler = new Handler();
	    executor.submit(new ImageLoadTask(this, imageUrl, handler));
	}
	if (TextUtils.isEmpty(activityInfo.url))
	{
	    linkView.setVisibility(View.GONE);
	}
	else
	{
	    // The link is made visible explicitly, so the view shows even if the layout starts it
	    // hidden.
	    linkView.setVisibility(View.VISIBLE);
	    // The href in this markup is fixed. A click goes to LinkOpenListener, which opens
	    // activityInfo.url.
	    CharSequence html = Html.fromHtml(String.format(
		"<a href=\"usercharge\">%s",
		new Object[] {
		    ResourceUtil.getString("selrovan_pay_activity_detail")
		}));
	    linkView.setText(html);
	    linkView.setOnClickListener(new LinkOpenListener(this));
	}
    }
}
