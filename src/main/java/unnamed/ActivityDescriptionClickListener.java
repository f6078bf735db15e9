/*
 * Opens the links of an activity description view when it is clicked. With exactly one link it
 * opens that link at once; otherwise it shows a list dialog with one row per entry of
 * getLinks(view).
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public final class ActivityDescriptionClickListener implements View.OnClickListener {
  final NdActivityDescriptionExtView view;

  public ActivityDescriptionClickListener(NdActivityDescriptionExtView outer) {
    view = outer;
  }

  @Override
  public void onClick(View clicked) {
    // A single entry is opened directly; several are offered in a chooser dialog
    if(NdActivityDescriptionExtView.getLinks(view).length == 1) {
      NdActivityDescriptionExtView.openLink(view, (String)NdActivityDescriptionExtView.getLinks(view)[0]);
    } else {
      AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
      // The rows are the values of getLinks(view), and the chosen row is handled by an
      // ActivityDescriptionItemClickListener that is given this listener.
      builder.setItems(NdActivityDescriptionExtView.getLinks(view), new ActivityDescriptionItemClickListener(this));
      // Touching outside the dialog does not close it.
      builder.show().setCanceledOnTouchOutside(false);
    }
  }
}
