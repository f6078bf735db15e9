/*
 * Item for markup type 4 that opens its node's first child in Browser when clicked.
 */
package unnamed;

import com.nd.commplatform.widget.NdFrameInnerContent;

import java.util.List;

public class UrlItem extends BaseItem {
	private String value;

	public UrlItem(ItemBlock paramItemBlock, MarkupNode paramMarkupNode) {
		super(paramItemBlock, paramMarkupNode);
	}

	private void loadValue()
	{
	    List localList = this.node.getChildren();
	    if ((localList != null) && (localList.size() >= 1))
	      this.value = ((String)localList.get(0));
	}
	  
	/**
	 * The value is reloaded on every click; with no children and no earlier value, nothing opens.
	 */
	public void handleClick(NdFrameInnerContent paramNdFrameInnerContent)
	{
		loadValue();
	    if (this.value != null)
	    	Browser.open(this.value);
	}

}
