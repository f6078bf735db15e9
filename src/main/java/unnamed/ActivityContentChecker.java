/*
 * Supplies a login-path content view for one activity and content type. Creation goes to
 * ContentFactory.createLoginContent, and availability to ContentFactory.isCommonContent.
 */
package unnamed;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class ActivityContentChecker implements ContentCreator {
	
	ActivityContentChecker(Activity activity, int contentType) {
		this.activity = activity;
		this.contentType = contentType;
		return;
	}

	// 通过 ContentFactory.createLoginContent() 创建登录相关内容
	@Override
	public NdFrameInnerContent createContent() {
		return ContentFactory.createLoginContent(this.activity, this.contentType);
	}

	// 检查指定的内容类型是否可用
	@Override
	public boolean isAvailable() {
		// True for a type such as 1004 and false for one such as 112, following the fixed list in
		// isCommonContent.
		return ContentFactory.isCommonContent(contentType);
	}

	final Activity activity; // 表示当前活动的上下文
	final int contentType; // contentType表示要创建或查找的内容类型
}
