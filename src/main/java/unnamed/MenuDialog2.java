/*
 * Shows an AlertDialog whose custom view stacks an empty spacer above an inflated three-button
 * menu layout, with the extra item hidden. Each of the three buttons routes to onClick here.
 * onClick passes the view to the listener set by setOnButtonClickListener, if any, then cancels
 * the dialog, so any button press closes it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

class MenuDialog2 extends AlertDialog implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private LinearLayout container;
    private View.OnClickListener clickListener;


    public MenuDialog2(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);

        View v1 = new LinearLayout(this.context);
        // LinearLayout.LayoutParams sizes are in pixels, so the spacer is 20 pixels tall at every
        // screen density.
        container.addView(v1, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 20));

        LinearLayout layout = (LinearLayout)inflater.inflate(LayoutRes.menuDialog, null);
        layout.findViewById(IdRes.menuDialogTop).setOnClickListener(this);
        layout.findViewById(IdRes.menuDialogMiddle).setOnClickListener(this);
        layout.findViewById(IdRes.menuDialogBottom).setOnClickListener(this);
        // Only menuDialogExtra is hidden; the other three take this dialog as their click
        // listener.
        layout.findViewById(IdRes.menuDialogExtra).setVisibility(View.GONE);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(layout, btnParams);

        setView(container);
    }


    public void setOnButtonClickListener(View.OnClickListener l) {
        clickListener = l;
    }


    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // cancel runs even when no listener is set, and always after the listener returns.
        this.cancel();
    }
}
