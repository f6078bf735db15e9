/*
 * Help screen that shows two help texts in one inflated layout. show runs onPrepare, adds the
 * layout to the container and fills the sys_help and cp_help views from whichever strings are
 * non-empty. When both are empty it puts a no-help message in the sys_help view instead. The back
 * button is wired to HelpBackClickListener, which hands the click to the subclass's onBackClick.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * 帮助卡片
 */
public abstract class HelpCard
{
    private Activity activity;
    private String sysHelp;
    private String cpHelp;
    private ViewGroup container;
    private TextView sysHelpView;
    private TextView cpHelpView;
    private Button backButton;

    /**
     * 构造函数
     * 
     * @param activity
     *            所在Activity
     * @param container
     *            页面容器
     * @param sysHelp
     *            系统帮助信息
     * @param cpHelp
     *            CP帮助信息
     */
    public HelpCard(Activity activity, ViewGroup container, String sysHelp,
	String cpHelp)
    {
	super();
	this.activity = activity;
	this.container = container;
	this.sysHelp = sysHelp;
	this.cpHelp = cpHelp;
    }

    /**
     * 准备显示帮助内容
     */
    public abstract void onPrepare();

    /**
     * 点击返回
     */
    public abstract void onBackClick();

    /**
     * 显示页面内容
     */
    public final void show()
    {
	// Stays true only if both strings are null or empty; with sysHelp null and cpHelp set, the
	// second check clears it and no fallback text is shown.
	boolean isEmpty = true;
	onPrepare();
	View parentView = ResourceUtil.inflate(activity, "selrovan_pay_helpinfo");
	sysHelpView = (TextView) parentView.findViewById(ResourceUtil.getIdentifier(
	    activity, "id", "sys_help"));
	cpHelpView = (TextView) parentView.findViewById(ResourceUtil.getIdentifier(
	    activity, "id", "cp_help"));
	backButton = (Button) parentView.findViewById(ResourceUtil.getIdentifier(activity,
	    "id", "pay_back_btn"));
	// The layout is attached before its text is set, and the fallback below also writes into a
	// view already in the container.
	container.addView(parentView);
	if (!TextUtils.isEmpty(sysHelp))
	{
	    isEmpty = false;
	    sysHelpView.setText(sysHelp);
	}
	if (!TextUtils.isEmpty(cpHelp))
	{
	    isEmpty = false;
	    cpHelpView.setText(cpHelp);
	}
	if (isEmpty)
	{
	    String messageString = ResourceUtil.getString("selrovan_pay_no_help_info");
	    // The fallback goes into the sys_help view only; the cp_help view keeps whatever text the
	    // layout gives it.
	    sysHelpView.setText(messageString);
	}
	backButton.setOnClickListener(new HelpBackClickListener(this));
    }
}
