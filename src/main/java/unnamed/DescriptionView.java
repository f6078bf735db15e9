/*
 * Pairs a description widget with a ContentSource; bind writes the source's title text as the
 * widget title and its subtitle text into the widget's a field.
 */
package unnamed;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class DescriptionView {
	
	protected NdActivityDescriptionExtView view;
	
	protected ContentSource source;
	
	public DescriptionView(NdActivityDescriptionExtView view, 
			ContentSource source){
		this.view = view;
		this.source = source;
	}
	
	public void bind(){
		view.setTitle(source.getTitleText());
		view.a.setText(source.getSubtitleText());
	}
}
