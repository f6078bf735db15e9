package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds and shows a non-cancelable dialog with a name field and a value field when run executes.
 * Because it is a Runnable, it can be posted to the UI thread, where Android views must be
 * created. Both buttons report to the same listener, which can tell them apart by the which
 * argument (BUTTON_POSITIVE or BUTTON_NEGATIVE). The getters read the fields as typed.
 */
public class TwoFieldInputDialog implements Runnable {
    private Context context;
    private String initialName;
    private String initialValue;
    private DialogInterface.OnClickListener listener;
    private EditText nameInput;
    private EditText valueInput;

    public TwoFieldInputDialog(Activity activity, DialogInterface.OnClickListener listener, String initialName, String initialValue) {
        this.context = activity;
        this.initialName = initialName;
        this.initialValue = initialValue;
        this.listener = listener;
    }

    public String getNameText() {
        // The fields are created only in run, so both getters throw NullPointerException if called
        // before run.
        return this.nameInput.getText().toString();
    }

    public String getValueText() {
        return this.valueInput.getText().toString();
    }

    @Override
    public void run() {
        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        this.nameInput = new EditText(this.context);
        this.nameInput.setText(this.initialName);
        TextView nameLabel = new TextView(this.context);
        nameLabel.setText(LocalizedStrings2.getString(55));
        // Only the name field gets a label; the value field follows with no caption.
        layout.addView(nameLabel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(this.nameInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.valueInput = new EditText(this.context);
        this.valueInput.setText(this.initialValue);
        // The value field takes MATCH_PARENT height, so it fills the rest of the layout.
        layout.addView(this.valueInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(LocalizedStrings2.getString(56));
        builder.setView(layout);
        builder.setPositiveButton(LocalizedStrings2.getString(57), this.listener);
        builder.setNegativeButton(LocalizedStrings2.getString(58), this.listener);
        // With cancelling off, back presses and outside taps do not close the dialog; only the two
        // buttons do.
        builder.setCancelable(false);
        builder.create();
        builder.show();
        // Focus goes to the value field, not the first field, once the dialog is shown.
        this.valueInput.requestFocus();
    }
}
