/*
 * Pairs an integer id with a content view and a count. The constructor sets the count to 1, and no
 * method here changes any field.
 */
package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

class ContentEntry { //用于存储和管理内容项的数据结构
	protected int id; // 内容项的唯一标识符
	protected NdFrameInnerContent content; //表示内容项的具体内容
	protected int count;

	public ContentEntry(int id, NdFrameInnerContent content) {
		this.id = id;
		this.content = content;
		this.count = 1; 
	}

	public int getId() {
		return this.id;
	}

	public NdFrameInnerContent getContent() {
		return this.content;
	}

	public int getCount() {
		return this.count;
	}
}
