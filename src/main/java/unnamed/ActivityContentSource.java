/*
 * Supplies the regular content view for one activity and content type through
 * ContentFactory.createContent, which yields null for any type it does not map.
 */
package unnamed;

import android.app.Activity;

import com.nd.commplatform.widget.NdFrameInnerContent;

final class ActivityContentSource implements ContentCreator { // 用于获取指定内容的实例
	
	// 两个参数，即一个 Activity 类型的参数和一个 int 类型的参数
	ActivityContentSource(Activity activity, int contentType) {
		this.activity = activity;
		this.contentType = contentType;
		return;
	}

	// 传递了两个参数，分别是 activity 和 contentType
	@Override
	public NdFrameInnerContent createContent() {
		return ContentFactory.createContent(this.activity, this.contentType);
	}

	@Override
	public boolean isAvailable() {
		// Unconditional, so this creator reports itself available for every type, including ones
		// createContent maps to null.
		return true;
	}

	// 实例变量均为 final，创建后不可更改
   
	final Activity activity;
	final int contentType;
}
